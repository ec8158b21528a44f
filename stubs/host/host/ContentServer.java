// Stand-in for the content and ad-configuration server: answers from the files under stubs/host/data on 127.0.0.1.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdManager;

/**
 * A request for path P answers the first file that exists of: data/P/C.json (when the form field
 * category=C is posted), data/P.json, data/P. In .json files the text {base} becomes base().
 * pointAdManager() sends the app's settings here: adsConfigUrl to /config, the four suit URLs to
 * /suits/men, /suits/women, /suits/child, /suits/army, stickerUrl to /sticker, stickerListUrl to
 * /sticker_list, mixFilterUrl to /mixfilter, stickerBaseUrl (sticker paths are appended) to base().
 */
public class ContentServer {
    private final File data;
    private HttpServer server;

    public ContentServer() {
        this(new File(System.getProperty("content.data", "stubs/host/data")));
    }

    public ContentServer(File data) {
        this.data = data;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void pointAdManager() {
        String base = base();
        AdManager.adsConfigUrl = base + "/config";
        AdManager.policeSuitUrl = base + "/suits/men";
        AdManager.womenSuitUrl = base + "/suits/women";
        AdManager.childSuitUrl = base + "/suits/child";
        AdManager.armySuitUrl = base + "/suits/army";
        AdManager.stickerUrl = base + "/sticker";
        AdManager.stickerListUrl = base + "/sticker_list";
        AdManager.mixFilterUrl = base + "/mixfilter";
        AdManager.stickerBaseUrl = base;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replace("..", "");
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) continue;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        File file = null;
        String category = form.get("category");
        for (String name : new String[]{category == null ? null : path + "/" + category + ".json", path + ".json", path}) {
            if (name != null && new File(data, name).isFile()) {
                file = new File(data, name);
                break;
            }
        }
        byte[] bytes;
        if (file == null) {
            bytes = ("no data for " + path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, bytes.length);
        } else {
            bytes = Files.readAllBytes(file.toPath());
            String type = file.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
            if (file.getName().endsWith(".json")) {
                bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
