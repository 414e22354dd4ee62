/*
 * Checks the OkHttp client that ClientFactory.createClient builds from
 * ServerConfig.ConnectionSettings: its certificate pins, its connect timeout and the request's
 * User-Agent.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.ServerConfig;
import app.util.WebSocketClient;
import java.util.Collections;
import java.util.List;
import okhttp3.CertificatePinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientFactoryTest {

    @Test
    public void pinsApplyToTheUrlsHostAndNoPinsLeaveThePlainTlsChecks() {
        ServerConfig.ConnectionSettings pinned = new ServerConfig.ConnectionSettings(
                List.of(new ServerConfig.Pin("sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="),
                        new ServerConfig.Pin("sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=")), 15);
        WebSocketClient client = ClientFactory.INSTANCE.createClient("wss://liveness.example.org/ws", pinned);
        CertificatePinner pinner = client.getClient().certificatePinner();
        // Both pin entries hold the same string, so the built pinner keeps one pin. Its pattern is
        // the host taken from the URL, not the whole URL.
        assertEquals(1, pinner.getPins().size());
        assertEquals("liveness.example.org", pinner.getPins().iterator().next().getPattern());
        // The settings' 15 becomes 15_000 ms, so the timeout is given in seconds.
        assertEquals(15_000, client.getClient().connectTimeoutMillis());
        assertEquals("native-face", client.getRequest().header("User-Agent"));

        WebSocketClient local = ClientFactory.INSTANCE.createClient("ws://127.0.0.1:1/ws",
                new ServerConfig.ConnectionSettings(Collections.emptyList(), 5));
        // An empty pin list yields a pinner with no pins, and 5 gives 5_000 ms.
        assertTrue(local.getClient().certificatePinner().getPins().isEmpty());
        assertEquals(5_000, local.getClient().connectTimeoutMillis());
    }
}
