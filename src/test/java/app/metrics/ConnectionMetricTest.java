/*
 * Tests two metrics that write into one JSONObject through onResponse. ConnectionMetric times the
 * span from its start state to its end state and writes its key only once that span is fixed.
 * StatMetric reads a Point3D state flow and writes its chosen aggregate once the flow holds a
 * sample.
 */
package app.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.checkpoint.TimedGate;
import app.geometry.Point3D;
import connection.ConnectionState;
import java.util.EnumSet;
import kotlinx.coroutines.flow.StateFlowKt;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionMetricTest {
    @Test
    public void timerRunsFromConnectedToStreamedAndIsReportedOnlyOnceSet() throws Exception {
        TimedGate gate = new TimedGate();
        ConnectionMetric metric = new ConnectionMetric("connect_time", gate, ConnectionState.Connected,
                ConnectionState.Streamed, EnumSet.allOf(ConnectionState.class));
        JSONObject json = new JSONObject();

        metric.recordConnectionType(ConnectionState.Connected);
        metric.onResponse(json);
        // Only the start state has been seen, so the timer is still running and no key is written.
        assertFalse(json.has("connect_time"));

        Thread.sleep(20);
        metric.recordConnectionType(ConnectionState.Streamed);
        metric.onResponse(json);
        long elapsed = json.getLong("connect_time");
        // The 20 ms sleep sets the lower bound; a value in micro- or nanoseconds would exceed
        // 5000.
        assertTrue(elapsed >= 20 && elapsed < 5000);

        // Once set, later states leave the timer alone.
        metric.recordConnectionType(ConnectionState.Connected);
        metric.recordConnectionType(ConnectionState.Streamed);
        metric.onResponse(json);
        assertEquals(elapsed, json.getLong("connect_time"));
    }

    @Test
    public void statMetricReportsItsAggregateOnceThereIsASample() throws Exception {
        // The initial point has a count of zero, which counts as no sample.
        kotlinx.coroutines.flow.MutableStateFlow<Point3D> flow = StateFlowKt.MutableStateFlow(new Point3D(0, 0, 0, 0));
        StatMetric average = new StatMetric("frame_time", flow, StatMetric.Aggregation.Average,
                StatMetric.DurationUnit.MILLISECONDS, EnumSet.allOf(ConnectionState.class));
        StatMetric count = new StatMetric("frames", flow, StatMetric.Aggregation.Count,
                StatMetric.DurationUnit.MILLISECONDS, EnumSet.allOf(ConnectionState.class));
        JSONObject json = new JSONObject();
        average.onResponse(json);
        assertFalse(json.has("frame_time"));

        // Average takes the first component, 0.016, and MILLISECONDS scales it by 1000 to 16.0;
        // Count takes the fourth, 12, unscaled.
        flow.setValue(new Point3D(0.016, 0.01, 0.03, 12));
        average.onResponse(json);
        count.onResponse(json);
        assertEquals(16.0, json.getDouble("frame_time"), 1e-9);
        assertEquals(12, json.getInt("frames"));
    }
}
