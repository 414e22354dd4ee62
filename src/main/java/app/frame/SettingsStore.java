/*
 * Declares read access to capture settings: four primitive boolean switches, a replaceable tag
 * set, a reset call, and many nullable boxed numbers, flags and strings.
 */
package app.frame;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

public interface SettingsStore {
    /**
     * This getter, isLocked, isDebug and isVerbose return primitive booleans, so they always give
     * a value; any other getter may return null.
     */
    boolean isGceEnabled();

    boolean isLocked();

    boolean isDebug();

    /**
     * Tags are read and replaced as a whole, and both the returned set and the argument to setTags
     * may be null.
     */
    @Nullable
    Set<String> getTags();

    void setTags(@Nullable Set<String> set);

    boolean isVerbose();

    void reset();

    /**
     * Numeric settings come boxed and nullable, so unboxing a null one straight into an int or a
     * double throws NullPointerException.
     */
    @Nullable
    Integer getWidthScale();

    @Nullable
    Integer getFrameCount();

    @Nullable
    Float getScale();

    @Nullable
    Integer getMinWidth();

    @Nullable
    Integer getMaxWidth();

    @Nullable
    Integer getMinHeight();

    @Nullable
    Integer getMinSize();

    @Nullable
    Integer getSignalRate();

    @Nullable
    Integer getTrackRate();

    @Nullable
    Integer getPeakPeriod();

    @Nullable
    Boolean isEmdEnabled();

    @Nullable
    Integer getMinMeasure();

    @Nullable
    Boolean isFmpEnabled();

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
    Double getLocoUpdateInterval();

    @Nullable
    Integer getAngle();

    @Nullable
    Double getAspect();

    @Nullable
    Double getContrast();

    /**
     * The weights are a raw nullable array, the only array getter in this store.
     */
    @Nullable
    double[] getWeightsVector();

    @Nullable
    Double getVectorProgressScale();

    @Nullable
    Double getFinalSizeRatio();

    @Nullable
    Double getFinalSizeErrorFromTarget();

    @Nullable
    Integer getFrameSelectionWindow();

    @Nullable
    Integer getMaximumMotionUpdatesPerCheckpoint();

    @Nullable
    Double getFinalDistanceFromTarget();

    @Nullable
    Double getMinLargerTarget();

    @Nullable
    Double getMaxSmallerTarget();

    @Nullable
    Double getFaceOffset();

    @Nullable
    Boolean isTorch();

    @Nullable
    Integer getDurationOfPause();

    @Nullable
    Boolean getEnableLongerLAPause();

    @Nullable
    Integer getMxdOverride();
}
