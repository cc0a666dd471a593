// Stand-in for the app's backend server (every URL of comn.Api, reached through NetworkManager and KooHttpClient): a small working replacement with its state in memory.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side: parses forms (query + url-encoded body) and multipart uploads, hands them to
 * {@link Backend}, writes its reply as JSON, and serves the files under /files/.
 * The seed file is stubs/server/seed.json (relative to the working directory) unless the
 * system property stub.seed names another.
 */
public class StubServer {

    public static final int PORT = 18089;

    private static HttpServer sServer;
    private static Backend sBackend;

    /** Starts afresh from the seed (stopping a running instance first). */
    public static synchronized void start(int port) throws IOException {
        stop();
        sBackend = new Backend(System.getProperty("stub.seed", "stubs/server/seed.json"),
                "http://127.0.0.1:" + port + "/");
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sServer.createContext("/", StubServer::handle);
        sServer.start();
        System.out.println("[stub-server] listening on http://127.0.0.1:" + port + "/");
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** The last verification code sent to this phone (what the SMS would carry), or null. */
    public static String codeFor(String phone) {
        return sBackend.codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        start(PORT);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            System.out.println("[stub-server] " + ex.getRequestMethod() + " /" + path);
            if (path.startsWith("files/")) {
                byte[] file = sBackend.files.get(path.substring(6));
                send(ex, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
                return;
            }
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] file = null;
            if (type != null && type.startsWith("multipart/")) {
                file = multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String version = ex.getRequestHeaders().getFirst("version");
            if (version != null) {
                params.put("version", version);
            }
            Object reply = sBackend.call(path, params, file);
            if (reply == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json;charset=UTF-8",
                        new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * Text parts go into params; the (last) part with a filename is returned, and its field name
     * maps to that filename in params.
     */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                file = content;
                params.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return file;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
