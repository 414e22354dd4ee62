// Stand-in for the eKYC backend (the servers cannot be had): an HTTP server on 127.0.0.1 that serves
// every call the SDK makes and keeps each session's uploads, answering from them. OCR and face
// matching are not rebuilt: the card's fields come from the card profile (`card`: the defaults below,
// or the JSON file that the system property renrirex.backend.card names; card_type "passport" makes a
// one-page document), and confirm approves a session that holds its card sides and a face (a selfie
// upload, or a strict-liveness token that was not reported failed), or whose chip check passed (the
// chip stands for both; the answer carries its ID number). Strict-liveness tokens ask for the
// assurance type that the system property renrirex.backend.assurance names: liveness unless it says
// genuine_presence, which gives the flashing sequence its colours and parameters.
//
// Own routes: POST /api/ekyc/card, /api/ekyc/liveness, /api/ekyc/leftover, /api/ekyc/confirm,
// /api/strict-liveness/token, /api/strict-liveness/result; bodies and answers are JSON, and an error
// answer is {"message": "..."} with a 4xx code.
// More routes: `route(path, handler)` adds a plain HttpHandler; a class of this package with
// `public static void register(BackendServer server)`, named in ROUTE_CLASSES, is registered at start.
// `session(id)` gives a route the session's record; `body` and `answer` read and write JSON.
// Run alone: java backend.BackendServer [port] (prints its base URL).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class BackendServer {
    /** Route classes of other stand-ins, registered at start (see the top of this file). */
    static final String[] ROUTE_CLASSES = {"backend.ConfigRoutes", "backend.NfcQrRoutes"};

    private static final Gson GSON = new Gson();
    /** Card pictures narrower or lower than this (pixels) are refused. */
    static final int MIN_CARD_SIDE = 200;

    public final Map<String, String> card = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        card.put("card_type", "eid24");
        card.put("id", "001099012345");
        card.put("name", "NGUYEN VAN A");
        card.put("dob", "01/01/1990");
        card.put("raw_mrz", "IDVNM0990123451001099012345<<1\n9001014M3001011VNM<<<<<<<<<<<0\nNGUYEN<<VAN<A<<<<<<<<<<<<<<<<<");
        String profile = System.getProperty("renrirex.backend.card", "");
        if (!profile.isEmpty()) {
            JsonObject json = GSON.fromJson(Files.readString(Paths.get(profile)), JsonObject.class);
            json.keySet().forEach(key -> card.put(key, json.get(key).getAsString()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/api/ekyc/card", this::card);
        route("/api/ekyc/liveness", this::liveness);
        route("/api/ekyc/leftover", this::leftover);
        route("/api/ekyc/confirm", this::confirm);
        route("/api/strict-liveness/token", this::token);
        route("/api/strict-liveness/result", this::strictResult);
        for (String name : ROUTE_CLASSES) {
            try {
                Class.forName(name).getMethod("register", BackendServer.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Route class " + name + " cannot be registered", e);
            }
        }
        server.start();
    }

    /** Starts on a free port of 127.0.0.1 (port 0) or the one given. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                answer(exchange, 400, error(String.valueOf(e.getMessage())));
            }
        });
    }

    /** The record of a session: its uploads and what was answered, by name. */
    public Map<String, Object> session(String id) {
        return sessions.computeIfAbsent(id, key -> new ConcurrentHashMap<>());
    }

    public static JsonObject body(HttpExchange exchange) throws IOException {
        JsonObject json = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        return json == null ? new JsonObject() : json;
    }

    public static void answer(HttpExchange exchange, int code, Object json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static Map<String, Object> error(String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("message", message);
        return json;
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    /** The picture's size as "WxH", or null when the upload is no picture. */
    private static String picture(String base64) {
        try {
            var image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            return image == null ? null : image.getWidth() + "x" + image.getHeight();
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    private void card(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        String type = text(body, "type");
        String size = picture(text(body, "image"));
        if (size == null) {
            answer(exchange, 400, error("The picture of the card could not be read."));
            return;
        }
        String[] wh = size.split("x");
        if (Integer.parseInt(wh[0]) < MIN_CARD_SIDE || Integer.parseInt(wh[1]) < MIN_CARD_SIDE) {
            answer(exchange, 400, error("The picture of the card is too small."));
            return;
        }
        Map<String, Object> session = session(text(body, "session"));
        session.put(type, size);
        Map<String, Object> result = new LinkedHashMap<>();
        if (type.equals("BACK")) {
            result.put("card_type", card.get("card_type") + "_back");
            result.put("raw_mrz", card.get("raw_mrz"));
        } else {
            boolean passport = type.equals("PASSPORT") || card.get("card_type").equals("passport");
            result.put("card_type", passport ? "passport" : card.get("card_type") + "_front");
            result.put("id", card.get("id"));
            result.put("name", card.get("name"));
            result.put("dob", card.get("dob"));
        }
        session.put(type + "_result", result);
        answer(exchange, 200, result);
    }

    private void liveness(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        String size = picture(text(body, "image"));
        if (size == null) {
            answer(exchange, 400, error("The picture of the face could not be read."));
            return;
        }
        session(text(body, "session")).put("PORTRAIT", size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("liveness", "passed");
        answer(exchange, 200, result);
    }

    private void leftover(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        Map<String, Object> leftover = sessions.get(text(body, "leftover_session"));
        Object back = leftover == null ? null : leftover.get("BACK_result");
        if (back == null) {
            answer(exchange, 404, error("The session has no card to go on from."));
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("raw_mrz", ((Map<?, ?>) back).get("raw_mrz"));
        answer(exchange, 200, result);
    }

    private void token(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        String session = text(body, "session");
        // The claims are the liveness session's configuration as app.codec2.ConfigParser reads it
        // (the liveness server stand-in hands them back as its config): an onboarding enrols the face.
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("type", "enrol");
        String assurance = System.getProperty("renrirex.backend.assurance", "liveness");
        claims.put("assurance_type", assurance);
        if (assurance.equals("genuine_presence")) {
            claims.put("flash_code", "rgb");
            claims.put("gpa_parameters", Map.of("pfc", 1, "afc", 1, "lfd", 80));
        }
        claims.put("session", session);
        claims.put("purpose", text(body, "type"));
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String token = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(Long.toString(System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        session(session).put("strict_token", token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        answer(exchange, 200, result);
    }

    private void strictResult(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        Map<String, Object> session = session(text(body, "session"));
        String token = text(body, "token");
        if (!token.equals(session.get("strict_token"))) {
            answer(exchange, 400, error("The liveness token is not this session's."));
            return;
        }
        @SuppressWarnings("unchecked")
        List<String> failed = (List<String>) session.computeIfAbsent("strict_failed", key -> new ArrayList<String>());
        failed.add(token);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("attempts_failed", failed.size());
        answer(exchange, 200, result);
    }

    private void confirm(HttpExchange exchange) throws IOException {
        JsonObject body = body(exchange);
        String id = text(body, "session");
        Map<String, Object> session = session(id);
        List<String> missing = new ArrayList<>();
        Object chipId = session.get("NFC_ID");
        boolean passport = session.containsKey("PASSPORT") || card.get("card_type").equals("passport");
        if (!passport && chipId == null && !session.containsKey("FRONT")) missing.add("front side");
        if (!passport && chipId == null && !session.containsKey("BACK")) missing.add("back side");
        boolean strictPassed = session.containsKey("strict_token")
                && !((List<?>) session.getOrDefault("strict_failed", List.of())).contains(session.get("strict_token"));
        if (!session.containsKey("PORTRAIT") && !strictPassed && chipId == null) missing.add("face");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("session", id);
        if (chipId != null) result.put("id", chipId);
        result.put("decision", missing.isEmpty() ? "approved" : "rejected");
        result.put("decision_detail", missing.isEmpty() ? "card and face received" : "missing: " + String.join(", ", missing));
        @SuppressWarnings("unchecked")
        Map<String, Object> front = (Map<String, Object>) session.getOrDefault(session.containsKey("PASSPORT") ? "PASSPORT_result" : "FRONT_result", Map.of());
        front.forEach(result::putIfAbsent);
        session.put("confirmed", result);
        answer(exchange, 200, result);
    }
}
