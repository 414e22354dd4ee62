package app.frame;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Values are boxed and nullable, so null keeps unset apart from 0 or false. Unboxing a null
 * Integer or Boolean throws NullPointerException.
 */
public interface SettingsStore {
    boolean isEnabled();

    boolean isLocked();

    boolean isDebug();

    @Nullable
    Set<String> getTags();

    /**
     * Takes null as well as a set, and getTags may return null.
     */
    void setTags(@Nullable Set<String> set);

    boolean isVerbose();

    void reset();

    @Nullable
    Integer getWidth();

    @Nullable
    Integer getHeight();

    @Nullable
    Float getScale();

    @Nullable
    Integer getQuality();

    @Nullable
    Integer getRetries();

    @Nullable
    Integer getTimeout();

    @Nullable
    Integer getMinSize();

    @Nullable
    Integer getMaxSize();

    @Nullable
    Integer getStride();

    @Nullable
    Integer getOffset();

    @Nullable
    Boolean isActive();

    @Nullable
    Integer getCount();

    @Nullable
    Boolean isRecording();

    @Nullable
    Boolean isPreview();

    @Nullable
    String getName();

    @Nullable
    String getLabel();

    @Nullable
    String getVersion();

    @Nullable
    String getHost();

    @Nullable
    String getPath();

    @Nullable
    String getToken();

    @Nullable
    String getLocale();

    @Nullable
    String getRegion();

    @Nullable
    Double getThreshold();

    @Nullable
    Integer getAngle();

    @Nullable
    Double getAspect();

    @Nullable
    Double getContrast();

    /**
     * Null and an empty array are separate cases for callers.
     */
    @Nullable
    double[] getBounds();

    @Nullable
    Double getSharpness();

    @Nullable
    Double getExposure();

    @Nullable
    Double getGain();

    @Nullable
    Integer getMode();

    @Nullable
    Integer getLevel();

    @Nullable
    Double getRatio();

    @Nullable
    Double getWeight();

    @Nullable
    Double getBias();

    @Nullable
    Double getSpeed();

    @Nullable
    Boolean isTorch();

    @Nullable
    Integer getIndex();

    @Nullable
    Boolean lock();

    @Nullable
    Integer getMxdOverride();
}
