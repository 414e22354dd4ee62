/*
 * Runs KineticModel.recompute twice around a reset, with cl given as 0/0 and every other term as
 * 0. The first pass checks filterA after a NaN term. The second checks which outputs follow the
 * new rateB and which hold the one in force at reset.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.capture.ScoreEvaluator;
import app.device.DeviceSettingsStore;
import app.frame.CameraZoom;
import app.geometry.ExponentialSmoother;

@RunWith(RobolectricTestRunner.class)
public class KineticModelTest {

    /** A cl term that is no number stays out of filterA; "vo" keeps the value the last reset captured. */
    @Test
    public void recomputeKeepsNaNOutAndTheResetReference() throws Exception {
        JSONObject terms = new JSONObject().put("cl", "0/0");
        // Zeroing the other seven terms leaves cl as the only source of NaN.
        for (String term : new String[]{"tc", "tf", "tb", "sd", "ev", "su", "sl"}) {
            terms.put(term, "0");
        }
        KineticModel model = new KineticModel(new ExtraParams(new DeviceSettingsStore(RuntimeEnvironment.getApplication()),
                terms), new ScoreEvaluator(new CameraZoom(null)));
        model.rateB = 2.0;
        model.recompute(false);
        assertNull(ExponentialSmoother.dispatch(new Object[]{model.filterA}, -508254371, 508254371, 0));
        model.reset();
        model.rateB = 5.0;
        model.recompute(false);
        assertEquals(5.0, model.valueY, 0);
        // reset ran while rateB was 2.0, so valueZ keeps 2.0 while valueY takes the new 5.0.
        assertEquals(2.0, model.valueZ, 0);
    }
}
