/*
 * Part of the backend stand-in (not the real service): logging in and out, the app's config
 * (the QR picture), and the placeholder pictures under /static/ (stubs/server/data/static).
 */
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class AccountApi implements BackendServer.Api {

    /** The files of stubs/server/data/static that /static/<name> serves. */
    private static final String[] STATIC_FILES = {"avatar.png", "qrcode.png"};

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
        for (String name : STATIC_FILES) {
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
