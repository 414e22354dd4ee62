/*
 * Creates a preview CaptureRequest.Builder for a camera device and sets it up in the constructor:
 * each given surface as a target, continuous-picture autofocus, the AE target FPS range from
 * Camera2Info, a crop region when the zoom ratio exceeds 1, AE and AWB unlocked, and one AE
 * metering region. Its static dispatch, keyed like Camera2Info's by the sum of two integers, holds
 * the steps. Sum 0 sets the AE/AWB locks, 1 sets the AE region, 2 turns a normalized rectangle
 * into a MeteringRectangle, 3 builds the request, and 4 removes a surface target. The counters
 * flowState and flowToggle are shared by all instances and rewritten on each call.
 */
package app.camera3;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Range;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.List;

public final class CaptureRequestBuilder {
    public static int flowState;
    public static int flowToggle;
	/**
	 * Created once in the constructor and then changed in place by dispatch, so anyone holding it
	 * sees every later setting.
	 */
	public final CaptureRequest.Builder requestBuilder;

	static {
        flowState = 0;
        flowToggle = 1;
	}

	public CaptureRequestBuilder(
            final CameraDevice cameraDevice,
            final Camera2Info cameraInfoProvider,
            final List<Surface> surfaces,
            @NonNull final ZoomCapabilities zoomCapabilities,
            final RectF meteringRect
    ) throws CameraAccessException {
		// May throw CameraAccessException, which the constructor declares.
		this.requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

		for (final Surface surface : surfaces) {
			requestBuilder.addTarget(surface);
		}

		requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
		// 332052173 and -332052172 sum to 1, selecting the fpsRange case of Camera2Info.dispatch.
		requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
				(Range) Camera2Info.dispatch(new Object[]{cameraInfoProvider}, 332052173, -332052172, System.identityHashCode(cameraInfoProvider)));

		// maxZoom (key sum 2) is converted by toZoomRatio; only a ratio above 1.0 adds a crop
		// region, so at 1.0 or below no SCALER_CROP_REGION is set.
		final double zoomRatio = zoomCapabilities.toZoomRatio(
				(Float) Camera2Info.dispatch(new Object[]{cameraInfoProvider}, -1352897716, 1352897718, System.identityHashCode(cameraInfoProvider)));

		if (zoomRatio > 1.0) {
			final Rect activeArraySize = (Rect) Camera2Info.dispatch(new Object[]{cameraInfoProvider}, 1404947113, -1404947109, System.identityHashCode(cameraInfoProvider));
			final Double d = zoomRatio;
			// The crop is computed from the active array (key sum 4) and the ratio boxed as a
			// Double.
			final Rect rect = CameraValues.cropImage(activeArraySize, d);
			requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
		}

		// The pair sums to 0 and matches no case, so the default case sets both AE lock and AWB
		// lock to false.
		dispatch(new Object[]{this, Boolean.FALSE}, 1770325818, -1770325818, System.identityHashCode(this));
		final Rect rect2 = (Rect) Camera2Info.dispatch(new Object[]{cameraInfoProvider}, 1404947113, -1404947109, System.identityHashCode(cameraInfoProvider));
		// Sum 2: the normalized meteringRect is scaled against the same active array rectangle.
		final MeteringRectangle meteringRectangle = (MeteringRectangle) dispatch(new Object[]{meteringRect, rect2}, -1021156513, 1021156515, (int) System.currentTimeMillis());
		// Sum 1 stores that rectangle as the only AE metering region.
		dispatch(new Object[]{this, meteringRectangle}, -603094880, 603094881, System.identityHashCode(this));
	}

	// The operation is chosen from the sum of the two keys; the seed cancels out.
	public static Object dispatch(Object[] args, int first, int second, int seed) {
		int weighted = second * -864 + first * 866;
		int notSecond;
		int notSecondCopy = notSecond = ~second;
		int notSeed;
		int partial = ~(first | seed) * 865 + ((notSecond | ~(~first | (notSeed = ~seed))) * -865 + weighted);
		Object result;
		switch ((~(notSecondCopy | notSeed) | ~(notSeed | first)) * 865 + partial) {
		case 1:
		{
			final CaptureRequestBuilder builder = (CaptureRequestBuilder) args[0];
			final MeteringRectangle rectangle = (MeteringRectangle) args[1];
			int state;
			int mixed;
			int next = (((mixed = (state = flowState) ^ 0x63) | state & 0x63) << 1) - ~-mixed - 1;
			flowToggle = next % 128;
			if ((next % 2 == 0 ? 1 : 0) != 1) {
				// Replaces any earlier AE regions with a one-element array when the updated
				// flowToggle value is odd.
				builder.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{rectangle});
				break;
			}
			final MeteringRectangle[] rectangles = new MeteringRectangle[0];
			rectangles[1] = rectangle;
			builder.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, rectangles);
			break;
		}
		case 2:
		{
			final RectF area = (RectF) args[0];
			final Rect bounds = (Rect) args[1];
			// Scales fractions by the bounds. For area left 0.25, top 0.25, width 0.5, height 0.5
			// and bounds 4000x3000: x is 1000, y is 750, width is min(4000, 2000) = 2000, height
			// is min(3000, 1500) = 1500, and the weight is 1000. Max(0, ...) clamps negative
			// offsets to 0.
			final MeteringRectangle rectangle = new MeteringRectangle(Math.max(0, (int) (area.left * bounds.width())),
					Math.max(0, (int) (area.top * bounds.height())),
					Math.min(bounds.width(), (int) (area.width() * bounds.width())),
					Math.min(bounds.height(), (int) (area.height() * bounds.height())), 1000);
			int state;
			int shifted;
			int negated;
			int next = ((shifted = ((state = flowState) ^ 0x1b | state & 0x1b) << 1) ^ (negated = -(state & ~0x1b | ~state & 0x1b)))
					+ ((shifted & negated) << 1);
			flowToggle = next % 128;
			int parity = next % 2;
			// Returns directly, so this case skips the trailing result = null.
			return rectangle;
		}
		case 3:
		{
			final CaptureRequestBuilder builder = (CaptureRequestBuilder) args[0];
			int toggle;
			int mixed;
			int shifted;
			int negated;
			int next = ((shifted = ((mixed = (toggle = flowToggle) ^ 0x1d) | toggle & 0x1d) << 1) & (negated = -mixed)) + (shifted | negated);
			flowState = next % 128;
			int parity = next % 2;
			// Key sum 3: build() captures the current settings, and the builder can still be
			// changed and built again.
			result = builder.requestBuilder.build();
			int state;
			int combined;
			int doubled;
			int carry;
			int after = ((doubled = (combined = (state = flowState) | 0x3f) << 1) ^ (carry = -(~(state & 0x3f) & combined)))
					+ ((doubled & carry) << 1);
			flowToggle = after % 128;
			if ((after % 2 == 0 ? 91 : 23) == 23) {
				return result;
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		case 4:
		{
			final CaptureRequestBuilder builder = (CaptureRequestBuilder) args[0];
			final Surface surface = (Surface) args[1];
			int toggle;
			int next = (toggle = flowToggle) - -54 - 1;
			flowState = next % 128;
			if ((next % 2 != 0 ? 21 : 66) == 66) {
				// Key sum 4: a null surface skips the removal.
				if ((surface != null ? 54 : 57) != 57) {
					int inner = (toggle ^ 1) + ((toggle & 1) << 1);
					flowState = inner % 128;
					if ((inner % 2 != 0 ? 61 : 25) == 61) {
						builder.requestBuilder.removeTarget(surface);
						try {
							throw null;
						} catch (Throwable e) {
							throw e;
						}
					}
					builder.requestBuilder.removeTarget(surface);
				}
				int after = flowState + 55;
				flowToggle = after % 128;
				if ((after % 2 == 0 ? 39 : 59) == 59) {
					break;
				}
				try {
					throw null;
				} catch (Throwable e) {
					throw e;
				}
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		default:
		{
			final CaptureRequestBuilder builder = (CaptureRequestBuilder) args[0];
			// Unboxes args[1], so a null there throws NullPointerException.
			final boolean lock = (Boolean) args[1];
			int toggle;
			int mixed;
			int doubled;
			int next = (((mixed = (toggle = flowToggle) & ~0x3b | ~toggle & 0x3b) | (doubled = -(-((toggle & 0x3b) << 1)))) << 1) - (mixed ^ doubled);
			flowState = next % 128;
			if ((next % 2 != 0 ? 0 : 1) != 0) {
				// AE and AWB locks take the same value on both branches.
				builder.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, lock);
				builder.requestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, lock);
				int state;
				int common;
				int after = (~(common = (state = flowState) & 0x75) & (state | 0x75)) - ~(common << 1) - 1;
				flowToggle = after % 128;
				int parity = after % 2;
				break;
			}
			builder.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, lock);
			builder.requestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, lock);
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		}
		// Cases that break out (locks, AE region, target removal) return null; only cases 2 and 3
		// return a value.
		result = null;
		return result;
	}
}
