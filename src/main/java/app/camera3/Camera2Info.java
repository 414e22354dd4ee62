/*
 * Reads a camera's characteristics once at construction (sensor orientation, active array
 * rectangle, every SurfaceTexture output size, a chosen preview size and FPS range) and keeps them
 * in fields next to the id, facing and max zoom passed in. Reads go through the static dispatch
 * method, which picks a field by the sum of its two integer keys. The interface getters and
 * CaptureRequestBuilder call it with pairs summing to 5 (orientation), 2 (max zoom), 0 (facing), 1
 * (FPS range) or 4 (active array). Each dispatch call also rewrites the shared static counters
 * flowState and flowToggle.
 */
package app.camera3;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class Camera2Info implements CameraInfoProvider {
	/**
	 * Shared by every instance and every dispatch call. Both start at 0 and 1 in the static block,
	 * and each dispatch case overwrites one or both with a value reduced modulo 128, whose parity
	 * then picks the branch.
	 */
	public static int flowState;
	public static int flowToggle;
	@NonNull
    public final String cameraId;
	@NonNull
    public final LensFacing facing;
	@NonNull
    public final Size previewSize;
	/**
	 * Stored as given and may be null; getFocalLength returns this value through dispatch case 2.
	 */
	public final Float maxZoom;
    public Integer sensorOrientation;
	/**
	 * Holds copies of the sizes from getOutputSizes(SurfaceTexture.class), in the order the map
	 * returns them.
	 */
	public final ArrayList supportedSizes;
	public final Range<Integer> fpsRange;
	public final Rect activeArraySize;

	static {
        flowState = 0;
        flowToggle = 1;
	}

	/**
	 * Fails with CameraError when the sensor orientation or the stream configuration map is
	 * missing. Any throwable, checked or not, leaves through rethrowUnchecked, so the constructor
	 * declares no checked exception.
	 */
	public Camera2Info(@NonNull final String cameraId, @NonNull final LensFacing facing, @NonNull final CameraCharacteristics cameraCharacteristics, final Float maxZoom, @NonNull final PreviewSizeSelector sizeSelector) {
		try {
			this.cameraId = cameraId;
			this.facing = facing;
			this.maxZoom = maxZoom;

			final StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			final Integer sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

			// Orientation is checked before the map, so a camera missing both reports the rotation
			// error.
			if (sensorOrientation == null) {
				throw new CameraError("Camera rotation unavailable");
			}

			this.sensorOrientation = sensorOrientation;
			// Not null-checked; a missing active array is stored as null.
			this.activeArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

			if (map != null) {
				final ArrayList<Size> arrayList = new ArrayList<>();
				final Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
				final int length = outputSizes.length;
				int index = 0;
				int shifted;
				int mixed;
				int negated;
				while (index < length) {
					final Size size = outputSizes[index];
					arrayList.add(new Size(size.getWidth(), size.getHeight()));
					// Advances the index by one. For index 0, shifted is 95, mixed is -2 and
					// negated is 3, summing to 1; for index 1 the same steps give -60 + 62 = 2.
					index = ((mixed = ((shifted = (index ^ 0x60) + ((index & 0x60) << 1) - 1) ^ 0xffffffa2
							| shifted & ~0x5d) << 1) & (negated = -(shifted & 0x5d | ~shifted & ~0x5d))) + (mixed | negated);
				}
				this.supportedSizes = arrayList;
				// The selector gets the full copied list; 0.7f, 640 and 480 are passed through
				// unchanged.
				this.previewSize = sizeSelector.selectSize(0.7f, 640, 480, arrayList);
				// The characteristics go in wrapped in an Object array, and the result is cast to
				// a raw Range with no check here.
				this.fpsRange = (Range) FpsRangeSelector.selectFpsRange(new Object[]{cameraCharacteristics}, -733063883, 733063883, (int) System.currentTimeMillis());
				return;
			}

			// Reached only when the stream configuration map is null.
			throw new CameraError("StreamConfiguration unavailable");
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// The operation is chosen from the sum of the two keys; the seed cancels out.
	public static Object dispatch(Object[] args, int first, int second, int seed) {
		Object result;
		// Worked: getOrientation passes -1592721868 and 1592721873, which sum to 5, so case 5 runs
		// whatever the identity hash is.
		switch ((~(~seed | second) | ~(first | seed)) * 627
				+ ((first | ~(~second | seed)) * -627 + ((second | seed | ~first) * -627 + (second * 628 + first * 628)))) {
		case 1:
		{
			// Key sum 1 returns fpsRange; CaptureRequestBuilder uses it for the AE target FPS
			// range.
			final Camera2Info info = (Camera2Info) args[0];
			int toggle;
			int savedToggle = toggle = flowToggle;
			int common;
			int doubled;
			int carry;
			int next = ((doubled = (toggle ^ 0x2f | (common = toggle & 0x2f)) << 1) ^ (carry = -(~common & (toggle | 0x2f)))) + ((doubled & carry) << 1);
			flowState = next % 128;
			int parity = next % 2;
			result = info.fpsRange;
			int raised;
			int after = (((raised = savedToggle - -4) | 0xffffffff) << 1) - ~raised;
			flowState = after % 128;
			if ((after % 2 != 0 ? 1 : 0) != 1) {
				break;
			}
			try {
				int crash = 13 / 0;
				break;
			} catch (Throwable e) {
				throw e;
			}
		}
		case 2:
		{
			// Key sum 2 returns maxZoom when flowState + 123 is odd and the follow-up value is
			// even.
			final Camera2Info info = (Camera2Info) args[0];
			int next = flowState + 123;
			int toggle;
			flowToggle = toggle = next % 128;
			if ((next % 2 == 0 ? 1 : 0) == 0) {
				final Float zoom = info.maxZoom;
				int mixed;
				int after = (((mixed = toggle ^ 0x1d) | toggle & 0x1d) << 1) - mixed;
				flowState = after % 128;
				if ((after % 2 != 0 ? 49 : 43) != 49) {
					result = zoom;
					break;
				}
				try {
					throw null;
				} catch (Throwable e) {
					throw e;
				}
			}
			final Float zoom = info.maxZoom;
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		case 3:
		{
			// Key sum 3 returns cameraId after two counter updates whose parity values are not
			// used.
			final Camera2Info info = (Camera2Info) args[0];
			int toggle;
			int savedToggle = toggle = flowToggle;
			int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of((toggle | 0x36) << 1, toggle ^ 0x36, 0, 1);
			flowState = mixed % 128;
			int parity = mixed % 2;
			final String id = info.cameraId;
			int common;
			int negated;
			int after = ((common = savedToggle & 0x15) ^ (negated = -(-(toggle ^ 0x15 | common)))) + ((common & negated) << 1);
			flowState = after % 128;
			int afterParity = after % 2;
			result = id;
			break;
		}
		case 4:
		{
			// Key sum 4 returns activeArraySize, which CaptureRequestBuilder reads for both the
			// crop region and the metering bounds.
			final Camera2Info info = (Camera2Info) args[0];
			int toggle;
			int common;
			int combined;
			int sum;
			int reduced;
			int savedReduced = reduced = (sum = ((common = (toggle = flowToggle) & 0x43) & (combined = toggle ^ 0x43 | common)) + (common | combined)) % 128;
			flowState = reduced;
			int parity = sum % 2;
			result = info.activeArraySize;
			int mixed;
			int doubled;
			int after = ((mixed = savedReduced & ~0x37 | ~reduced & 0x37) ^ (doubled = -(-((reduced & 0x37) << 1)))) + ((mixed & doubled) << 1);
			flowToggle = after % 128;
			int afterParity = after % 2;
			break;
		}
		case 5:
		{
			// Key sum 5 returns sensorOrientation when the updated flowToggle value is odd.
			final Camera2Info info = (Camera2Info) args[0];
			int state;
			int raised;
			int next = (((raised = (((state = flowState) | 0x18) << 1) - (state ^ 0x18)) | 0xffffffff) << 1) - ~raised;
			flowToggle = next % 128;
			if ((next % 2 == 0 ? 1 : 0) != 1) {
				final Integer orientation = info.sensorOrientation;
				int common;
				int mixed;
				int doubled;
				int after = (((mixed = ~(common = state & 0x71) & (state | 0x71)) | (doubled = common << 1)) << 1) - (mixed ^ doubled);
				flowToggle = after % 128;
				int parity = after % 2;
				result = orientation;
				break;
			}
			final Integer orientation = info.sensorOrientation;
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		case 6:
		{
			// Key sums 6 and 7 build a new Size from the preview width and height instead of
			// handing out the stored object.
			final Camera2Info info = (Camera2Info) args[0];
			result = new Size(info.previewSize.getWidth(), info.previewSize.getHeight());
			int next = flowState - -104 - 1;
			flowToggle = next % 128;
			if ((next % 2 == 0 ? 93 : 29) != 29) {
				try {
					int crash = 17 / 0;
					break;
				} catch (Throwable e) {
					throw e;
				}
			}
			break;
		}
		case 7:
		{
			final Camera2Info info = (Camera2Info) args[0];
			result = new Size(info.previewSize.getWidth(), info.previewSize.getHeight());
			int toggle;
			int common = (toggle = flowToggle) & 7;
			int next = common - ~(toggle ^ 7 | common) - 1;
			flowState = next % 128;
			if ((next % 2 != 0 ? 34 : 56) != 56) {
				try {
					int crash = 34 / 0;
					break;
				} catch (Throwable e) {
					throw e;
				}
			}
			break;
		}
		default:
		{
			// Any other key sum, including 0 from getLensFacing, lands here and returns facing
			// when the updated flowState value is even.
			final Camera2Info info = (Camera2Info) args[0];
			int toggle;
			int mixed;
			int next = (((mixed = (toggle = flowToggle) ^ 0x7b) | toggle & 0x7b) << 1) - ~-mixed - 1;
			flowState = next % 128;
			if ((next % 2 != 0 ? 0 : 1) == 1) {
				result = info.facing;
				break;
			}
			final LensFacing lensFacing = info.facing;
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		}
		return result;
	}

	@Override
	@NonNull
    public final Integer getOrientation() {
		return (Integer) dispatch(new Object[]{this}, -1592721868, 1592721873, System.identityHashCode(this));
	}

	@Override
	public final Float getFocalLength() {
		// -1352897716 + 1352897718 = 2, so this returns maxZoom.
		return (Float) dispatch(new Object[]{this}, -1352897716, 1352897718, System.identityHashCode(this));
	}

	@Override
    public final LensFacing getLensFacing() {
		return (LensFacing) dispatch(new Object[]{this}, -893037007, 893037007, System.identityHashCode(this));
	}

	/**
	 * T is erased at runtime, so the cast checks nothing and the original throwable is thrown
	 * unchanged, checked or not. The RuntimeException return type lets callers write throw
	 * rethrowUnchecked(...) so the compiler sees the path end.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
