// Stand-in for the eKYC backend's configuration, language and model routes (see BackendServer):
// GET /api/configuration/versions answers {"card_model_version": ...}; /lang/versions?language=
// answers {"data": {"version_id", "language"}} and /lang/get?language= the whole pack (its
// "content" holds the texts by key), both from the packs of the data file languages.json beside
// this one (or the file the system property renrirex.backend.languages names); /lang/get records
// the device metadata headers it received. /api/sdk-model/download?version= answers the model bytes
// held for that version (placeholder bytes, no real model). Tests change versions through `of(server)`.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigRoutes {
    private static final Map<BackendServer, ConfigRoutes> BY_SERVER = new ConcurrentHashMap<>();
    static final String[] METADATA_HEADERS = {"p93337", "x-metadata", "x-device-id", "x-device-model"};

    /** Packs by language: {"version_id", "content"}. */
    public final Map<String, JsonObject> packs = new ConcurrentHashMap<>();
    public volatile String cardModelVersion = "1";
    public final Map<String, byte[]> models = new ConcurrentHashMap<>();
    /** The metadata headers of each /lang/get request, in order. */
    public final List<Map<String, String>> languageRequests = new CopyOnWriteArrayList<>();
    /** How often each path was asked. */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();

    public static void register(BackendServer server) throws IOException {
        ConfigRoutes routes = new ConfigRoutes();
        String file = System.getProperty("renrirex.backend.languages", "stubs/backend/languages.json");
        JsonObject json = new Gson().fromJson(Files.readString(Paths.get(file)), JsonObject.class);
        json.keySet().forEach(language -> routes.packs.put(language, json.getAsJsonObject(language)));
        routes.models.put("1", "idcard_model 1".getBytes(StandardCharsets.UTF_8));
        server.route("/api/configuration/versions", routes::versions);
        server.route("/lang/versions", routes::languageVersion);
        server.route("/lang/get", routes::language);
        server.route("/api/sdk-model/download", routes::model);
        BY_SERVER.put(server, routes);
    }

    public static ConfigRoutes of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    private void count(HttpExchange exchange) {
        hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
    }

    private JsonObject pack(HttpExchange exchange) throws IOException {
        JsonObject pack = packs.get(query(exchange, "language"));
        if (pack == null) BackendServer.answer(exchange, 404, BackendServer.error("No pack for this language"));
        return pack;
    }

    private void versions(HttpExchange exchange) throws IOException {
        count(exchange);
        JsonObject json = new JsonObject();
        json.addProperty("card_model_version", cardModelVersion);
        BackendServer.answer(exchange, 200, json);
    }

    private void languageVersion(HttpExchange exchange) throws IOException {
        count(exchange);
        JsonObject pack = pack(exchange);
        if (pack == null) return;
        JsonObject data = new JsonObject();
        data.add("version_id", pack.get("version_id"));
        data.addProperty("language", query(exchange, "language"));
        JsonObject json = new JsonObject();
        json.add("data", data);
        BackendServer.answer(exchange, 200, json);
    }

    private void language(HttpExchange exchange) throws IOException {
        count(exchange);
        Map<String, String> headers = new ConcurrentHashMap<>();
        for (String name : METADATA_HEADERS) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) headers.put(name, value);
        }
        languageRequests.add(headers);
        JsonObject pack = pack(exchange);
        if (pack == null) return;
        JsonObject data = pack.deepCopy();
        data.addProperty("language", query(exchange, "language"));
        JsonObject json = new JsonObject();
        json.add("data", data);
        BackendServer.answer(exchange, 200, json);
    }

    private void model(HttpExchange exchange) throws IOException {
        count(exchange);
        byte[] bytes = models.get(query(exchange, "version"));
        if (bytes == null) {
            BackendServer.answer(exchange, 404, BackendServer.error("No model of this version"));
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
