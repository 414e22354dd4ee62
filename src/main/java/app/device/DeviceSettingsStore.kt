package app.device

import android.content.Context
import app.frame.SettingsStore

/**
 * The device's settings store: the tags set on it, and no override of any capture or gpa
 * parameter, so ConfigParser keeps the server's values.
 */
class DeviceSettingsStore(val context: Context) : SettingsStore {
    private var tags: MutableSet<String>? = null

    override fun getTags(): MutableSet<String>? = tags

    override fun setTags(set: MutableSet<String>?) {
        tags = set
    }

    override fun reset() {
        tags = null
    }

    override fun isEnabled(): Boolean = false
    override fun isLocked(): Boolean = false
    override fun isDebug(): Boolean = false
    override fun isVerbose(): Boolean = false
    override fun getWidth(): Int? = null
    override fun getHeight(): Int? = null
    override fun getScale(): Float? = null
    override fun getQuality(): Int? = null
    override fun getRetries(): Int? = null
    override fun getTimeout(): Int? = null
    override fun getMinSize(): Int? = null
    override fun getMaxSize(): Int? = null
    override fun getStride(): Int? = null
    override fun getOffset(): Int? = null
    override fun isActive(): Boolean? = null
    override fun getCount(): Int? = null
    override fun isRecording(): Boolean? = null
    override fun isPreview(): Boolean? = null
    override fun getName(): String? = null
    override fun getLabel(): String? = null
    override fun getVersion(): String? = null
    override fun getHost(): String? = null
    override fun getPath(): String? = null
    override fun getToken(): String? = null
    override fun getLocale(): String? = null
    override fun getRegion(): String? = null
    override fun getThreshold(): Double? = null
    override fun getAngle(): Int? = null
    override fun getAspect(): Double? = null
    override fun getContrast(): Double? = null
    override fun getBounds(): DoubleArray? = null
    override fun getSharpness(): Double? = null
    override fun getExposure(): Double? = null
    override fun getGain(): Double? = null
    override fun getMode(): Int? = null
    override fun getLevel(): Int? = null
    override fun getRatio(): Double? = null
    override fun getWeight(): Double? = null
    override fun getBias(): Double? = null
    override fun getSpeed(): Double? = null
    override fun isTorch(): Boolean? = null
    override fun getIndex(): Int? = null
    override fun lock(): Boolean? = null
    override fun getMxdOverride(): Int? = null
}
