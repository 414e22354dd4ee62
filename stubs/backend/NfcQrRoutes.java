// Routes of the backend stand-in for the QR and NFC steps (see BackendServer): the QR submit, and the
// NFC backend's chip check with the chip's face picture. The chip check reads the document's MRZ in
// DG1 and refuses a chip whose ID number (the TD1 optional data up to its first filler) is not the session's card's, with the
// NFC backend's code 51; a chip without the face group (DG2) gets code 400. Its answer carries code
// "200", the ID number and where the chip's face picture is served; the session keeps the ID number
// (NFC_ID), which confirm counts as the session's document and face.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NfcQrRoutes {
    private NfcQrRoutes() {
    }

    public static void register(BackendServer server) {
        server.route("/api/ekyc/qrcode", exchange -> qrCode(server, exchange));
        server.route("/real-id/v1/api-gateway/check-nfc-objdg", exchange -> checkChip(server, exchange));
        server.route("/real-id/v1/nfc/face/", exchange -> face(server, exchange));
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    /** The card's QR code holds "id|old id|name|date of birth|sex|address|issue date". */
    private static void qrCode(BackendServer server, HttpExchange exchange) throws IOException {
        JsonObject body = BackendServer.body(exchange);
        String[] fields = text(body, "qr_code").split("\\|", -1);
        if (fields.length < 7 || !fields[0].equals(server.card.get("id"))) {
            BackendServer.answer(exchange, 400, BackendServer.error("The QR code is not this card's."));
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", fields[0]);
        result.put("name", fields[2]);
        result.put("dob", fields[3]);
        server.session(text(body, "session")).put("QR", result);
        BackendServer.answer(exchange, 200, result);
    }

    private static void checkChip(BackendServer server, HttpExchange exchange) throws IOException {
        JsonObject body = BackendServer.body(exchange);
        String session = text(body, "session");
        String mrz = new String(Base64.getMimeDecoder().decode(text(body, "dg1")), StandardCharsets.ISO_8859_1);
        String id = mrz.length() >= 30 ? mrz.substring(15, 30).split("<", 2)[0] : "";
        Map<String, Object> result = new LinkedHashMap<>();
        if (!id.equals(server.card.get("id"))) {
            result.put("code", "51");
        } else if (text(body, "dg2").isEmpty()) {
            result.put("code", "400");
        } else {
            server.session(session).put("NFC_FACE", Base64.getMimeDecoder().decode(text(body, "dg2")));
            server.session(session).put("NFC_ID", id);
            result.put("code", "200");
            result.put("id_card_number", id);
            result.put("face_image", "/real-id/v1/nfc/face/" + session);
        }
        BackendServer.answer(exchange, 200, result);
    }

    private static void face(BackendServer server, HttpExchange exchange) throws IOException {
        String session = exchange.getRequestURI().getPath().substring("/real-id/v1/nfc/face/".length());
        byte[] face = (byte[]) server.session(session).get("NFC_FACE");
        if (face == null) {
            BackendServer.answer(exchange, 404, BackendServer.error("The session has no chip face."));
            return;
        }
        exchange.sendResponseHeaders(200, face.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(face);
        }
    }
}
