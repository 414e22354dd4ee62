package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.ServerConfig;
import app.socket.SocketSession;
import app.util.WebSocketClient;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.CertificatePinner;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.liveness.LivenessServer;

@RunWith(RobolectricTestRunner.class)
public class ClientFactoryTest {

    @Test
    public void pinsApplyToTheUrlsHostAndNoPinsLeaveThePlainTlsChecks() {
        ServerConfig.ChannelListener pinned = new ServerConfig.ChannelListener(
                List.of(new ServerConfig.Pin("sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="),
                        new ServerConfig.Pin("sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=")), 15);
        WebSocketClient client = ClientFactory.INSTANCE.createService("wss://liveness.example.org/ws", pinned);
        CertificatePinner pinner = client.getClient().certificatePinner();
        assertEquals(1, pinner.getPins().size());
        assertEquals("liveness.example.org", pinner.getPins().iterator().next().getPattern());
        assertEquals(15_000, client.getClient().connectTimeoutMillis());
        assertEquals("native-face", client.getRequest().header("User-Agent"));

        WebSocketClient local = ClientFactory.INSTANCE.createService("ws://127.0.0.1:1/ws",
                new ServerConfig.ChannelListener(Collections.emptyList(), 5));
        assertTrue(local.getClient().certificatePinner().getPins().isEmpty());
        assertEquals(5_000, local.getClient().connectTimeoutMillis());
    }

    @Test
    public void aSessionForAKnownTokenIsAcknowledgedAndConfigured() throws Exception {
        JSONObject config = new JSONObject().put("assurance_type", "liveness");
        try (LivenessServer server = new LivenessServer(token -> token.equals("t1") ? config : null, 3).start()) {
            LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
            WebSocketClient client = ClientFactory.INSTANCE.createService(server.getUrl(), new ServerConfig.ChannelListener());
            client.start(new SocketSession(new SocketSession.Observer() {
                public void onOpen() { events.add("open"); }
                public void onMessage(String message) { events.add(message); }
                public void onBytes(byte[] bytes) { events.add(new String(bytes)); }
                public void onError(String message) { events.add("error " + message); }
                public void onClose() { events.add("close"); }
            }));
            client.send(new JSONObject().put("type", "start").put("seq", 0).put("token", "t1").toString().getBytes());
            assertEquals("open", events.poll(5, TimeUnit.SECONDS));
            JSONObject ack = new JSONObject(events.poll(5, TimeUnit.SECONDS));
            assertEquals("ack", ack.getString("type"));
            assertEquals(0, ack.getInt("seq"));
            JSONObject answer = new JSONObject(events.poll(5, TimeUnit.SECONDS));
            assertEquals("config", answer.getString("type"));
            assertEquals("liveness", answer.getJSONObject("data").getString("assurance_type"));
            client.stop("done");
        }
    }

    @Test
    public void aRefusedConnectionReachesTheObserverAsAnError() throws Exception {
        LivenessServer server = new LivenessServer(token -> null, 3).start();
        String url = server.getUrl();
        server.close();
        LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        WebSocketClient client = ClientFactory.INSTANCE.createService(url, new ServerConfig.ChannelListener());
        client.start(new SocketSession(new SocketSession.Observer() {
            public void onOpen() { events.add("open"); }
            public void onMessage(String message) { }
            public void onBytes(byte[] bytes) { }
            public void onError(String message) { events.add("error"); }
            public void onClose() { events.add("close"); }
        }));
        assertEquals("error", events.poll(5, TimeUnit.SECONDS));
        assertTrue(events.isEmpty());
    }
}
