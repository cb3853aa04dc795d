package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the promoted-apps server (https://notify.example, also named apps.example), which
 * can't be had here. It listens with HTTPS on 127.0.0.1 port 443, with the self-signed certificate
 * in stubs/server.p12, and answers from stubs/notify/apps.json:
 * POST and_lib_exitapp/Api_exitapp/get_noti_app_list with form field group_id gives status_code 1
 * and that group's apps, or status_code 0 for an unknown group; GET and_lib_exitapp/uploads/NAME
 * gives the logo or banner image NAME.
 */
public class NotifyServer {

    static final String UPLOADS = "/and_lib_exitapp/uploads/";

    private static HttpsServer server;
    private static final AtomicInteger listRequests = new AtomicInteger();

    private final File dir;
    private final JsonObject groups;

    NotifyServer(File dir) throws IOException {
        this.dir = dir;
        this.groups = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "apps.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the server once per JVM, on 127.0.0.1 port 443. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        NotifyServer apps = new NotifyServer(new File(System.getProperty("stubs.dir", "stubs"), "notify"));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ThemeServer.ssl()));
        server.createContext("/", apps::handle);
        server.start();
    }

    /** How many app lists have been asked for since the server started. */
    public static int listRequests() {
        return listRequests.get();
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/and_lib_exitapp/Api_exitapp/get_noti_app_list") && exchange.getRequestMethod().equals("POST")) {
                String group = ThemeServer.form(exchange.getRequestBody()).get("group_id");
                byte[] body = appList(group).getBytes(StandardCharsets.UTF_8);
                listRequests.incrementAndGet();
                ThemeServer.reply(exchange, 200, "application/json", body);
                return;
            }
            File image = new File(new File(dir, "images"), path.substring(path.lastIndexOf('/') + 1));
            if (path.startsWith(UPLOADS) && image.isFile()) {
                ThemeServer.reply(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                return;
            }
            ThemeServer.reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    String appList(String group) {
        JsonObject reply = new JsonObject();
        JsonArray appData = new JsonArray();
        JsonArray apps = group == null || !groups.has(group) ? null : groups.getAsJsonArray(group);
        if (apps == null) {
            reply.addProperty("status_code", 0);
            reply.addProperty("msg", "no apps for group " + group);
        } else {
            for (JsonElement element : apps) {
                JsonObject app = element.getAsJsonObject().deepCopy();
                app.addProperty("na_logo", "//notify.example" + UPLOADS + app.get("na_logo").getAsString());
                app.addProperty("na_banner", "https://notify.example" + UPLOADS + app.get("na_banner").getAsString());
                appData.add(app);
            }
            reply.addProperty("status_code", 1);
            reply.addProperty("msg", "ok");
        }
        reply.add("app_data", appData);
        return reply.toString();
    }
}
