/*
 * Collects up to twenty camera exposure and lens values as nullable Doubles, from either a camera2
 * TotalCaptureResult or an ExifInterface reading of image metadata. The capture-result constructor
 * fills seven values from capture keys and sets the other thirteen to null. The ExifInterface
 * constructor reads each field from its matching tag, passing each raw string through
 * CameraValues.normalize. All fields are final, so an instance does not change after construction.
 * The static get method lets a caller fetch a field through an integer selector over an argument
 * array instead of by name.
 */
package app.camera3;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import common.ValueHelpers;

/**
 * Lombok generates a getter for each field, alongside the public final fields themselves.
 */
@lombok.Getter
public final class ExifData {

    public final Double iso;
    public final Double exposureTime;
    public final Double aperture;
    public final Double fNumber;
    public final Double subjectArea;
    public final Double whiteBalance;
    public final Double meteringMode;
    public final Double colorSpace;
    public final Double sensingMethod;
    public final Double componentsConfiguration;
    public final Double gainControl;
    public final Double brightness;
    public final Double subjectDistance;
    public final Double subjectDistanceRange;
    public final Double focalLength;
    public final Double maxApertureValue;
    public final Double exposureBias;
    public final Double contrast;
    public final Double saturation;
    public final Double spatialFrequencyResponse;

    @Override
    @NonNull
    public final String toString() {
        // Prints all twenty fields, in an order that differs from the declarations; a missing
        // value prints as null.
        return "EXIFData{aperture=" + aperture + ", exposureTime=" + exposureTime + ", iso=" + iso
                + ", fNumber=" + fNumber + ", focalLength=" + focalLength + ", brightness=" + brightness
                + ", subjectDistance=" + subjectDistance + ", exposureBias=" + exposureBias
                + ", subjectArea=" + subjectArea + ", meteringMode=" + meteringMode + ", colorSpace=" + colorSpace
                + ", sensingMethod=" + sensingMethod + ", componentsConfiguration=" + componentsConfiguration
                + ", saturation=" + saturation + ", contrast=" + contrast + ", gainControl=" + gainControl
                + ", whiteBalance=" + whiteBalance + ", subjectDistanceRange=" + subjectDistanceRange
                + ", maxApertureValue=" + maxApertureValue + ", spatialFrequencyResponse=" + spatialFrequencyResponse
                + '}';
    }

    /**
     * Only aperture, fNumber, iso, exposureTime, focalLength, subjectDistance and exposureBias
     * come from the capture result; every other field stays null.
     */
    public ExifData(TotalCaptureResult result) {
        Float fNumberF = (Float) result.get(CaptureResult.LENS_APERTURE);
        this.aperture = CameraValues.normalize(fNumberF);
        // camera2 reports a single lens value, LENS_APERTURE, which is already an f-number, so
        // both fields hold the same Double.
        this.fNumber = this.aperture;
        Integer iso = (Integer) result.get(CaptureResult.SENSOR_SENSITIVITY);
        // A reported sensitivity of 0 is treated like a missing key and becomes null before
        // normalize is reached.
        this.iso = iso == null || iso == 0 ? null : CameraValues.normalize(iso);
        // exposure time is reported in nanoseconds
        Long eTime = (Long) result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        // For example, 33,333,333 ns divides to about 0.0333 s, roughly 1/30 s; a null or zero
        // reading gives null.
        this.exposureTime = eTime == null || eTime == 0 ? null : eTime / 1e9;
        Float mFLen = (Float) result.get(CaptureResult.LENS_FOCAL_LENGTH);
        this.focalLength = CameraValues.normalize(mFLen);
        this.brightness = null;
        // The lens reports its focus distance in diopters; the subject distance is its reciprocal in
        // metres (0 diopters, infinity focus, gives an infinite distance).
        Float farDist = (Float) result.get(CaptureResult.LENS_FOCUS_DISTANCE);
        // For example, 0.5 diopters gives 2.0 m; this is float division, so 0 diopters yields
        // positive infinity and does not throw.
        this.subjectDistance = CameraValues.normalize(farDist == null ? null : 1 / farDist);
        Integer expBias = (Integer) result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
        this.exposureBias = CameraValues.normalize(expBias);

        // The capture result is not read for these values, so they are left null here.
        this.subjectArea = null;
        this.meteringMode = null;
        this.colorSpace = null;
        this.sensingMethod = null;
        this.componentsConfiguration = null;
        this.saturation = null;
        this.contrast = null;
        this.gainControl = null;
        this.whiteBalance = null;
        this.subjectDistanceRange = null;
        this.maxApertureValue = null;
        this.spatialFrequencyResponse = null;

    }

    /**
     * The annotation allows ExifInterface tag constants that are marked deprecated, such as the
     * ISO speed ratings tag.
     */
    @SuppressWarnings("deprecation")
    public ExifData(ExifInterface e) {
        String temp = null;
        // getAttribute returns null when the tag is absent, and temp is reused for every tag that
        // follows.
        temp = e.getAttribute(ExifInterface.TAG_APERTURE_VALUE);
        // Aperture and f-number are kept in locals first because each field's fallback needs both
        // raw values.
        final Double aperture = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_F_NUMBER);
        final Double fNumber = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
        this.exposureTime = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
        this.iso = CameraValues.normalize(temp);
        // aperture and f-number each fall back to the other when missing
        this.aperture = ValueHelpers.first(aperture, fNumber);

        // Both locals were read before either field was assigned, so each fallback sees the
        // other's raw value and not an already substituted one.
        this.fNumber = ValueHelpers.first(fNumber, aperture);

        temp = e.getAttribute(ExifInterface.TAG_BRIGHTNESS_VALUE);
        this.brightness = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
        this.focalLength = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_SUBJECT_DISTANCE);
        this.subjectDistance = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE);
        this.exposureBias = CameraValues.normalize(temp);

        temp = e.getAttribute(ExifInterface.TAG_SUBJECT_AREA);
        this.subjectArea = CameraValues.normalize(temp);

        temp = e.getAttribute(ExifInterface.TAG_METERING_MODE);
        this.meteringMode = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_COLOR_SPACE);
        this.colorSpace = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_SENSING_METHOD);
        this.sensingMethod = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_COMPONENTS_CONFIGURATION);
        this.componentsConfiguration = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_SATURATION);
        this.saturation = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_CONTRAST);
        this.contrast = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_GAIN_CONTROL);
        this.gainControl = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
        this.whiteBalance = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_SUBJECT_DISTANCE_RANGE);
        this.subjectDistanceRange = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_MAX_APERTURE_VALUE);
        this.maxApertureValue = CameraValues.normalize(temp);
        temp = e.getAttribute(ExifInterface.TAG_SPATIAL_FREQUENCY_RESPONSE);
        this.spatialFrequencyResponse = CameraValues.normalize(temp);
    }

    // The fields by selector (left + right), args {data}: the lighting model loads 14, 5, 12, 18,
    // 15 and 9 and reports the other fourteen in its snapshot.
    public static Object get(Object[] args, int left, int right, int noise) {
        // args[0] must be an ExifData; any other object makes the cast throw ClassCastException,
        // and an empty array throws ArrayIndexOutOfBoundsException.
        ExifData data = (ExifData) args[0];
        // Only the sum of the two selectors matters, so left 3 with right 2 and left 0 with right
        // 5 both give 5 and return iso.
        switch (left + right) {
            case 0: return data.exposureBias;
            case 2: return data.subjectArea;
            case 3: return data.saturation;
            case 4: return data.spatialFrequencyResponse;
            case 5: return data.iso;
            case 6: return data.subjectDistanceRange;
            case 7: return data.meteringMode;
            case 8: return data.componentsConfiguration;
            case 9: return data.focalLength;
            case 10: return data.maxApertureValue;
            case 11: return data.whiteBalance;
            case 12: return data.fNumber;
            case 13: return data.subjectDistance;
            case 14: return data.aperture;
            case 15: return data.exposureTime;
            case 16: return data.contrast;
            case 17: return data.sensingMethod;
            case 18: return data.brightness;
            case 19: return data.gainControl;
            case 20: return data.colorSpace;
            // A sum of 1, any negative sum and any sum above 20 match no field and return null.
            default: return null;
        }
    }

}
