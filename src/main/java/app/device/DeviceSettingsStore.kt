/*
 * Keeps one piece of mutable state, the tag set, held in memory until reset clears it. Every flag
 * reads false and every tuning getter reads null, whatever tags have been set.
 */
package app.device

import android.content.Context
import app.frame.SettingsStore

/**
 * The device's settings store: the tags set on it, and no override of any capture or gpa
 * parameter, so ConfigParser keeps the server's values.
 */
class DeviceSettingsStore(val context: Context) : SettingsStore {
    /**
     * Null until setTags is called, and null again after reset. The set passed in is stored as
     * given, not copied, so later changes the caller makes to it show through getTags.
     */
    private var tags: MutableSet<String>? = null

    override fun getTags(): MutableSet<String>? = tags

    override fun setTags(set: MutableSet<String>?) {
        tags = set
    }

    /**
     * Only the tags are cleared; no other member here holds state.
     */
    override fun reset() {
        tags = null
    }

    /**
     * These four flags are fixed at false, so neither setTags nor reset changes them.
     */
    override fun isGceEnabled(): Boolean = false
    override fun isLocked(): Boolean = false
    override fun isDebug(): Boolean = false
    override fun isVerbose(): Boolean = false
    /**
     * From here down every getter returns null, meaning this store gives no value for that
     * parameter.
     */
    override fun getWidthScale(): Int? = null
    override fun getFrameCount(): Int? = null
    override fun getScale(): Float? = null
    override fun getMinWidth(): Int? = null
    override fun getMaxWidth(): Int? = null
    override fun getMinHeight(): Int? = null
    override fun getMinSize(): Int? = null
    override fun getSignalRate(): Int? = null
    override fun getTrackRate(): Int? = null
    override fun getPeakPeriod(): Int? = null
    /**
     * These yes/no settings are Boolean? rather than Boolean, so unlike the four flags above they
     * can report no value at all.
     */
    override fun isEmdEnabled(): Boolean? = null
    override fun getMinMeasure(): Int? = null
    override fun isFmpEnabled(): Boolean? = null
    override fun isPreview(): Boolean? = null
    override fun getName(): String? = null
    override fun getLabel(): String? = null
    override fun getVersion(): String? = null
    override fun getHost(): String? = null
    override fun getPath(): String? = null
    override fun getToken(): String? = null
    override fun getLocale(): String? = null
    override fun getRegion(): String? = null
    override fun getLocoUpdateInterval(): Double? = null
    override fun getAngle(): Int? = null
    override fun getAspect(): Double? = null
    override fun getContrast(): Double? = null
    override fun getWeightsVector(): DoubleArray? = null
    override fun getVectorProgressScale(): Double? = null
    override fun getFinalSizeRatio(): Double? = null
    override fun getFinalSizeErrorFromTarget(): Double? = null
    override fun getFrameSelectionWindow(): Int? = null
    override fun getMaximumMotionUpdatesPerCheckpoint(): Int? = null
    override fun getFinalDistanceFromTarget(): Double? = null
    override fun getMinLargerTarget(): Double? = null
    override fun getMaxSmallerTarget(): Double? = null
    override fun getFaceOffset(): Double? = null
    override fun isTorch(): Boolean? = null
    override fun getDurationOfPause(): Int? = null
    override fun getEnableLongerLAPause(): Boolean? = null
    override fun getMxdOverride(): Int? = null
}
