/*
 * Serves canned theme data over the JDK's built-in HTTP server. start builds one ThemeServer from
 * the themes folder and registers its handle method on both the HTTPS root context and the HTTP
 * uploads context, so both ports share one parsed theme array. handle routes by path: theme lists
 * go through themeList, and files go through byFile, which matches the last path segment against
 * each theme's package name plus the extension. The finally block in handle closes each exchange,
 * whichever branch answered it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the theme server (themes.example), which can't be had here. It listens on
 * 127.0.0.2 with HTTPS on port 443 (the self-signed certificate in stubs/server.p12) and HTTP on
 * port 80 (uploads only), and answers from stubs/themes/themes.json:
 * POST keyboard_theme/Api_keyboard_theme/theme_list with form field filter gives {"info":[...]},
 * the themes whose flag for that filter is on (none for an unknown filter);
 * GET keyboard_theme/uploads/themeicon/PACKAGE.png gives a theme's icon, and
 * GET keyboard_theme/uploads/themeimg/PACKAGE.zip a zip made from the files the data lists for it,
 * with an entry for each folder a file's name holds.
 */
public class ThemeServer {

    static final String HOST = "themes.example";
    static final Map<String, String> FLAGS = new HashMap<>();

    static {
        FLAGS.put("top hot", "theme_top_hot");
        FLAGS.put("new free", "theme_new_free");
        FLAGS.put("popular", "theme_popular");
        FLAGS.put("top mix", "theme_top_mix");
        FLAGS.put("featured", "theme_featured");
        FLAGS.put("top10", "theme_top10");
    }

    private static HttpServer server;

    private final File dir;
    private final JsonArray themes;

    ThemeServer(File dir) throws IOException {
        this.dir = dir;
        this.themes = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "themes.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Starts the server once per JVM, on 127.0.0.2 ports 443 and 80. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        ThemeServer themes = new ThemeServer(new File(System.getProperty("stubs.dir", "stubs"), "themes"));
        InetAddress address = InetAddress.getByName("127.0.0.2");
        HttpsServer secureServer = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        secureServer.createContext("/", themes::handle);
        secureServer.start();
        server = HttpServer.create(new InetSocketAddress(address, 80), 0);
        server.createContext("/keyboard_theme/uploads/", themes::handle);
        server.start();
    }

    /** The TLS context of the stand-in servers, with the certificate for all their names. */
    static SSLContext ssl() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(System.getProperty("stubs.dir", "stubs"), "server.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/keyboard_theme/Api_keyboard_theme/theme_list") && exchange.getRequestMethod().equals("POST")) {
                String filter = form(exchange.getRequestBody()).get("filter");
                reply(exchange, 200, "application/json", themeList(filter).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject theme;
            if (path.startsWith("/keyboard_theme/uploads/themeicon/") && (theme = byFile(path, ".png")) != null) {
                reply(exchange, 200, "image/png", Files.readAllBytes(new File(dir, theme.get("icon").getAsString()).toPath()));
                return;
            }
            if (path.startsWith("/keyboard_theme/uploads/themeimg/") && (theme = byFile(path, ".zip")) != null) {
                reply(exchange, 200, "application/zip", zip(theme));
                return;
            }
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    String themeList(String filter) {
        String flag = FLAGS.get(filter);
        JsonArray info = new JsonArray();
        for (int i = 0; i < themes.size(); i++) {
            JsonObject theme = themes.get(i).getAsJsonObject();
            JsonArray flags = theme.getAsJsonArray("flags");
            if (flag == null || !flags.contains(new JsonPrimitive(flag))) {
                continue;
            }
            String pkg = theme.get("package").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("theme_id", theme.get("id").getAsString());
            item.addProperty("theme_name", theme.get("name").getAsString());
            item.addProperty("theme_package_name", pkg);
            item.addProperty("theme_icon", "//" + HOST + "/keyboard_theme/uploads/themeicon/" + pkg + ".png");
            item.addProperty("theme_img_zip", "http://" + HOST + "/keyboard_theme/uploads/themeimg/" + pkg + ".zip");
            for (String name : FLAGS.values()) {
                item.addProperty(name, flags.contains(new JsonPrimitive(name)) ? "1" : "0");
            }
            info.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        return new Gson().toJson(reply);
    }

    private JsonObject byFile(String path, String extension) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        for (int i = 0; i < themes.size(); i++) {
            JsonObject theme = themes.get(i).getAsJsonObject();
            if (file.equals(theme.get("package").getAsString() + extension)) {
                return theme;
            }
        }
        return null;
    }

    private byte[] zip(JsonObject theme) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            Set<String> folders = new HashSet<>();
            for (Map.Entry<String, JsonElement> file : theme.getAsJsonObject("files").entrySet()) {
                String folder = file.getKey().substring(0, file.getKey().lastIndexOf('/') + 1);
                if (!folder.isEmpty() && !folder.startsWith("../") && folders.add(folder)) {
                    zip.putNextEntry(new ZipEntry(folder));
                    zip.closeEntry();
                }
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(Files.readAllBytes(new File(dir, file.getValue().getAsString()).toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = body.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
