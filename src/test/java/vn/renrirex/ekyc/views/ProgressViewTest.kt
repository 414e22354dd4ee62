package vn.renrirex.ekyc.views

import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProgressViewTest {
    @Test
    fun indicatorShownAgainWithinTheFirstSecondStaysUntilItIsItselfHidden() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A first forced round loads the dialog's classes, so the next hide comes within the second.
        ProgressView.showProgress(activity)
        ProgressView.hideProgress(true)
        ProgressView.showProgress(activity)
        ProgressView.hideProgress()
        ProgressView.showProgress(activity)
        val second = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(second.isShowing)

        // A third show replaces the second, which then goes after its own minimum second.
        ProgressView.showProgress(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(second.isShowing)
        ProgressView.hideProgress(true)
    }
}
