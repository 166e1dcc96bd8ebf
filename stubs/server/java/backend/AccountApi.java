/*
 * Part of the backend stand-in (not the real service): logging in and out, the app's config
 * (the QR picture), and the placeholder pictures under /static/ (stubs/server/data/static).
 */
package backend;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.UUID;

public class AccountApi implements BackendServer.Api {

    @Override
    public void register(BackendServer s) {
        s.api("/app/login", call -> {
            JsonObject user = call.store.find("users", "phoneNum", call.param("phone"));
            if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                throw new BackendServer.Refusal(400, "手机号或密码错误");
            }
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            JsonObject answer = user.deepCopy();
            answer.remove("password");
            return answer;
        });
        s.api("/app/loginOut", call -> {
            // An unknown (stale) token logs out all the same, so the app never gets stuck logged in.
            if (call.user != null) {
                call.user.addProperty("token", "");
            }
            return null;
        });
        s.api("/app/queryConfig", call -> {
            JsonObject config = call.store.find("config", "type", call.param("type"));
            if (config == null) {
                throw new BackendServer.Refusal(404, "没有此配置");
            }
            return config;
        });
        // Every file of the classpath folder static/ (stubs/server/data/static) at /static/<name>.
        URL folder = AccountApi.class.getResource("/static/");
        String[] names = folder == null ? new String[0] : new File(URI.create(folder.toString())).list();
        for (String name : names) {
            s.page("/static/" + name, call -> file(name));
        }
    }

    /** The bytes of a file in the classpath folder static/. */
    private static byte[] file(String name) throws BackendServer.Refusal {
        try (InputStream in = AccountApi.class.getResourceAsStream("/static/" + name)) {
            if (in == null) {
                throw new BackendServer.Refusal(404, "没有此文件");
            }
            return BackendServer.readAll(in);
        } catch (IOException e) {
            throw new BackendServer.Refusal(404, e.getMessage());
        }
    }
}
