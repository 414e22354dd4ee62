/*
 * Builds an ElementListJson from two BooleanMetric entries and a ConnectionMetric, then checks
 * which keys toJson writes for a given connection state. Each metric writes only when the state is
 * in its own set. The timer also needs its start and end states recorded first.
 */
package app.json.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.checkpoint.FlagState;
import app.checkpoint.TimedGate;
import app.metrics.BooleanMetric;
import app.metrics.ConnectionMetric;
import connection.ConnectionState;
import java.util.EnumSet;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElementListJsonTest {

    @Test
    public void eachStateWritesItsOwnSignalsAndTheConnectionTimerRunsFromConnectedToStreamed() throws Exception {
        FlagState flag = new FlagState();
        flag.enable();
        ConnectionMetric timer = new ConnectionMetric("connection", new TimedGate(), ConnectionState.Connected,
                ConnectionState.Streamed, EnumSet.allOf(ConnectionState.class));
        ElementListJson signals = new ElementListJson(List.of(
                new BooleanMetric("onConnect", flag, EnumSet.of(ConnectionState.Connected)),
                new BooleanMetric("onStream", flag, EnumSet.of(ConnectionState.Streamed)),
                timer));

        // No state has been recorded yet, so the timer is unset and left out even though its set
        // covers Connected.
        JSONObject connected = signals.toJson(ConnectionState.Connected);
        assertTrue(connected.has("onConnect"));
        assertFalse(connected.has("onStream"));
        assertFalse(connected.has("connection"));

        signals.recordConnectionState(ConnectionState.Connected);
        signals.recordConnectionState(ConnectionState.Streamed);
        JSONObject streamed = signals.toJson(ConnectionState.Streamed);
        // The two keys are onStream and connection; onConnect's set lacks Streamed, so it is left
        // out.
        assertEquals(2, streamed.length());
        assertTrue(streamed.has("onStream"));
        // Nothing waits between the two records, so an elapsed time of zero is allowed.
        assertTrue(streamed.getLong("connection") >= 0);
    }
}
