/*
 * Stand-in for Aliyun OSS storage: not the real service, a small object store on this machine
 * (JDK HttpServer) that the app's real OSS SDK uploads to. The endpoint is an IP, so the SDK
 * uses path-style URLs: PUT http://127.0.0.1:<port>/<bucket>/<key> stores the bytes in memory
 * (no signature is checked) and answers 200 with an ETag; GET of the same URL serves them back
 * with the content type they were put with.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class OssStorage {

    private static OssStorage running;

    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    private static final class StoredObject {
        final byte[] bytes;
        final String contentType;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private OssStorage(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the storage on the port once per process; a later call empties it. */
    public static synchronized OssStorage start(int port) throws IOException {
        if (running == null) {
            running = new OssStorage(port);
        } else {
            running.objects.clear();
        }
        return running;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if (method.equals("PUT") && path.indexOf('/', 1) > 1) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            objects.put(path, new StoredObject(body, type != null ? type : "application/octet-stream"));
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        // Any method but PUT and GET gets this 404 here, even for a stored key, unlike OSS, which
        // deletes the object on DELETE with 204 and answers HEAD with 200 and the object's
        // headers.
        StoredObject object = method.equals("GET") ? objects.get(path) : null;
        if (object == null) {
            byte[] error = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(404, error.length);
            write(exchange, error);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", object.contentType);
        exchange.sendResponseHeaders(200, object.bytes.length);
        write(exchange, object.bytes);
    }

    private static void write(HttpExchange exchange, byte[] bytes) throws IOException {
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
