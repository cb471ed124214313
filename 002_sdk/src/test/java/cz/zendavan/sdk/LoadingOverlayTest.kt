/*
 * Checks SecureLoadingOverlay under Robolectric's paused main looper. After attach the overlay
 * covers the activity content, its spinner keeps invalidating and its shimmer progress moves
 * forward. Its spinner draws two arcs whose alphas scale with the drawable's alpha. Destroying the
 * activity, with a LoadingOverlayDetacher observing it, removes the overlay and freezes both
 * animations. The spinner and shimmer are reached through the views the overlay builds: content,
 * then the overlay root, then the panel, then the spinner view.
 */
package cz.zendavan.sdk

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import cz.zendavan.sdk.ui.LoadingOverlayDetacher
import cz.zendavan.sdk.ui.SecureLoadingOverlay
import cz.zendavan.sdk.ui.ShimmerDrawable
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingOverlayTest {

    /**
     * Counts the spinner drawable's invalidations, which stand for animation frames once this
     * callback is installed; scheduling calls are ignored.
     */
    private var spinnerFrames = 0
    private val frameCounter = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) { spinnerFrames++ }
        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {}
        override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
    }

    /**
     * Moves the main looper's fake clock forward by ms, running the animator frames and posted
     * work that fall due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun overlayAnimatesOverTheContentAndDetachesOnDestroy() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val overlay = SecureLoadingOverlay(activity)
        overlay.attach()
        activity.lifecycle.addObserver(LoadingOverlayDetacher(overlay))

        assertEquals(1, content.childCount)
        // The overlay root is the only child of content, and the panel is the root's first child.
        val panel = (content.getChildAt(0) as ViewGroup).getChildAt(0) as FrameLayout
        val shimmer = panel.foreground as ShimmerDrawable
        panel.getChildAt(0).background.callback = frameCounter
        idle(300)
        assertTrue(spinnerFrames > 0)
        assertTrue(shimmer.shimmerProgress > 0f)

        val drawnAlphas = mutableListOf<Int>()
        // A Canvas subclass that only records the paint alpha of each drawArc call, after the
        // drawable's alpha is set to 128.
        panel.getChildAt(0).background.apply { alpha = 128 }.draw(object : Canvas() {
            override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) {
                drawnAlphas += paint.alpha
            }
        })
        // Each arc's alpha is its color's alpha times 128/255 in integer math: the 0x33 color
        // gives 51*128/255 = 25 and is drawn first, then the opaque one gives 255*128/255 = 128.
        assertEquals(listOf(0x33 * 128 / 255, 128), drawnAlphas)

        // After destroy the overlay must be gone from content. Another 300 ms must change neither
        // the frame count nor the shimmer progress, which shows the animations stopped and were
        // not just hidden.
        controller.pause().stop().destroy()
        assertEquals(0, content.childCount)
        val frames = spinnerFrames
        val progress = shimmer.shimmerProgress
        idle(300)
        assertEquals(frames, spinnerFrames)
        assertEquals(progress, shimmer.shimmerProgress, 0f)
    }
}
