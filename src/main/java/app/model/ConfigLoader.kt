/*
 * Builds a QualityFrameParameters by taking each of five values from the settings store first and
 * falling back to the JSON keys, then classifies the outcome as Missing, Invalid, Rejected or
 * Success.
 */
package app.model

import app.frame.SettingsStore
import org.json.JSONObject

class ConfigLoader(val source: SettingsStore) {
    fun load(json: JSONObject?): LoadResult {
        val root = json ?: JSONObject()
        val mih = source.getMinHeight()?.toInt() ?: root.optInt("mih", -1)
        val mnw = source.getMinWidth()?.toInt() ?: root.optInt("mnw", -1)
        val mah = source.getMinSize()?.toInt() ?: root.optInt("mah", -1)
        val mxw = source.getMaxWidth()?.toInt() ?: root.optInt("mxw", -1)
        val mar = source.getScale()?.toFloat() ?: root.optDouble("mar", -1.0).toFloat()

        // -1 marks a value found neither in the store nor in the JSON
        if (mih == -1 || mnw == -1 || mah == -1 || mxw == -1 || mar.toInt() == -1) {
            // Missing only when all five are absent; a partial set is Invalid.
            return if (mih == -1 && mnw == -1 && mah == -1 && mxw == -1 && mar.toInt() == -1) LoadResult.Missing else LoadResult.Invalid
        }
        // For example, mih 300 with mah 200 is Rejected; mar must also lie within 0 to 1.
        if (mih > mah || mnw > mxw || mar > 1f || mar < 0f) {
            return LoadResult.Rejected
        }
        return LoadResult.Success(QualityFrameParameters(mnw, mih, mxw, mah, mar))
    }
}
