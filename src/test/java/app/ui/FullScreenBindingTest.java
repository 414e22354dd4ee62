/*
 * Inflates the capture screen's binding under an AppCompat theme and checks that each screen view
 * is bound. It also lays out the oval view at 600x800, sets its progress to half, and checks that
 * the progress path is half the length of the full outline within 1%.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.anim.AnimatedPathView;
import app.anim.PathBuilder;
import app.ui.binding.FullScreenBinding;

/**
 * NATIVE graphics gives Path and PathMeasure real geometry, which the length comparison below
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenBindingTest {

    private FullScreenBinding inflate() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return FullScreenBinding.inflate(LayoutInflater.from(context));
    }

    @Test
    public void theCaptureLayoutBindsEveryViewOfTheScreen() {
        FullScreenBinding binding = inflate();
        assertNotNull(binding.hovalView);
        assertNotNull(binding.rendererView);
        assertNotNull(binding.promptText);
        assertNotNull(binding.titleText);
        // The binding hands the root over as the content layout as well.
        assertSame(binding.rootView, binding.contentLayout);
    }

    @Test
    public void theOvalsProgressPathCoversThatShareOfTheOutline() {
        AnimatedPathView oval = inflate().hovalView;
        // The oval needs a measured size and a layout before its outline has a length.
        oval.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        oval.layout(0, 0, 600, 800);
        // The full outline is measured with forceClosed true, as one closed loop.
        float outline = new PathMeasure((Path) PathBuilder.dispatchPath(new Object[]{oval.getPathBuilder()}, 0, 3, 0), true).getLength();

        oval.setProgress(0.5f);
        Path half = oval.getPathBuilder().path(0.5f);
        // The tolerance is 1% of the outline; for example, an outline of 2200 allows a half of
        // 1100 ± 22.
        assertEquals(outline / 2, new PathMeasure(half, false).getLength(), outline * 0.01f);
        // The progress, rounded to a percentage, must read back as 50.
        assertEquals(50, Math.round(oval.getProgress() * 100));
    }
}
