/*
 * Checks that ConfigLoader.load turns a token's frame bounds into a successful
 * QualityFrameParameters result.
 */
package app.model

import app.device.DeviceSettingsStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigLoaderTest {
    /** The token's height and width bounds land on the frame's height and width. */
    @Test
    fun keepsHeightsAndWidthsApart() {
        val json = JSONObject().put("mih", 480).put("mnw", 640).put("mah", 1080).put("mxw", 1920).put("mar", 0.5)
        val result = ConfigLoader(DeviceSettingsStore(RuntimeEnvironment.getApplication())).load(json)
        // The expected arguments run width before height: mnw 640, mih 480, mxw 1920, mah 1080,
        // then mar 0.5 as a float. Because each axis has distinct values, any swap fails.
        assertEquals(LoadResult.Success(QualityFrameParameters(640, 480, 1920, 1080, 0.5f)), result)
    }
}
