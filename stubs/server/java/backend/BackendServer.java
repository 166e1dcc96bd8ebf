/*
 * Stand-in for the app's backend server: not the real service, a small working server on this
 * machine (JDK HttpServer + Gson) that answers every endpoint RequestManager declares from an
 * in-memory Store seeded from the JSON files in stubs/server/data.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BackendServer {

    /** The business code of a successful answer; any other code reaches RspCallBack.onError. */
    public static final int OK = 200;

    /** Answers one endpoint; returns the answer's data, or throws Refusal for an error code. */
    public interface Endpoint {
        Object handle(Call call) throws Refusal;
    }

    /** One module of endpoints, registered when the server starts. */
    public interface Api {
        void register(BackendServer server);
    }

    /** An answer with a code other than OK, and the message the app shows. */
    public static class Refusal extends Exception {
        public final int code;
        public final Object data;

        public Refusal(int code, String msg) {
            this(code, msg, null);
        }

        public Refusal(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A successful answer whose message is its own text in place of "success". */
    public static class Said {
        final String msg;
        final Object data;

        public Said(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A request: its form and query parameters, and the user its token belongs to. */
    public static class Call {
        public final Map<String, String> params;
        public final JsonObject user;
        public final Store store;
        public final String baseUrl;

        Call(Map<String, String> params, JsonObject user, Store store, String baseUrl) {
            this.params = params;
            this.user = user;
            this.store = store;
            this.baseUrl = baseUrl;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The logged-in user, or a refusal when the token is missing or unknown. */
        public JsonObject requireUser() throws Refusal {
            if (user == null) {
                throw new Refusal(401, "请先登录");
            }
            return user;
        }
    }

    private static final Gson GSON = new Gson();
    private static BackendServer running;

    public final Store store = new Store();
    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Endpoint> pages = new HashMap<>();

    private BackendServer(int port) throws IOException {
        baseUrl = "http://localhost:" + port + "/";
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        for (Api api : new Api[]{new AccountApi(), new GarageApi(), new UploadApi(), new PlanApi(),
                new Query4sApi(), new ProcessApi()}) {
            api.register(this);
        }
        http.start();
    }

    /** Starts the server on the port once per process; a later call resets its store. */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            running = new BackendServer(port);
        } else {
            running.store.reset();
        }
        return running;
    }

    public void stop() {
        http.stop(0);
        synchronized (BackendServer.class) {
            running = null;
        }
    }

    /** A JSON endpoint at this path, answering {code, msg, data}. */
    public void api(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** An HTML page at this path; the endpoint returns the page's text, or a file's bytes. */
    public void page(String path, Endpoint endpoint) {
        pages.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null) {
            token = params.get("token");
        }
        byte[] body;
        String type;
        int status = 200;
        synchronized (store) {
            Call call = new Call(params, store.userByToken(token), store, baseUrl);
            Endpoint page = pages.get(path);
            Endpoint endpoint = endpoints.get(path);
            if (page != null) {
                type = "text/html; charset=utf-8";
                Object answer;
                try {
                    answer = page.handle(call);
                } catch (Refusal refusal) {
                    answer = "<html><body>" + refusal.getMessage() + "</body></html>";
                    status = 404;
                }
                if (answer instanceof byte[]) {
                    // a file, such as a picture under /static/
                    type = URLConnection.guessContentTypeFromName(path);
                    body = (byte[]) answer;
                } else {
                    body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                }
            } else {
                type = "application/json; charset=utf-8";
                Map<String, Object> answer = new LinkedHashMap<>();
                if (endpoint == null) {
                    status = 404;
                    answer.put("code", 404);
                    answer.put("msg", "no such endpoint: " + path);
                } else {
                    try {
                        Object data = endpoint.handle(call);
                        answer.put("code", OK);
                        answer.put("msg", data instanceof Said ? ((Said) data).msg : "success");
                        answer.put("data", data instanceof Said ? ((Said) data).data : data);
                    } catch (Refusal refusal) {
                        answer.put("code", refusal.code);
                        answer.put("msg", refusal.getMessage());
                        answer.put("data", refusal.data);
                    } catch (RuntimeException e) {
                        answer.put("code", 500);
                        answer.put("msg", String.valueOf(e));
                    }
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
