/*
 * The backend stand-in's in-memory store: one table of JSON objects per file in
 * stubs/server/data (users.json is the table "users"), loaded from the classpath and reset to
 * that seed on demand.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    /** The rows of a table, loaded from its seed file on first use; changes stay until reset. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            try (InputStream in = Store.class.getResourceAsStream("/" + name + ".json")) {
                if (in != null) {
                    JsonArray seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
                    for (JsonElement row : seed) {
                        rows.add(row.getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field has this value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field has this value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** A new id for a row of this table: one more than the largest numeric value of field. */
    public String nextId(String table, String field) {
        long max = 0;
        for (JsonObject row : table(table)) {
            if (row.has(field)) {
                try {
                    max = Math.max(max, Long.parseLong(row.get(field).getAsString()));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part
                }
            }
        }
        return String.valueOf(max + 1);
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** Drops every change: the next read of each table loads its seed again. */
    public synchronized void reset() {
        tables.clear();
    }
}
