package cz.zendavan.sdk.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Loading overlay over an activity's content | Nacitaci vrstva pres obsah aktivity
 *
 * Shows an animated spinner on a shimmering panel until [detach].
 */
public class SecureLoadingOverlay(private val activity: Activity) {

    private val density = activity.resources.displayMetrics.density
    private val spinner = SpinnerDrawable(0xFF1E88E5.toInt(), 0x331E88E5, 4 * density)
    private val shimmer = ShimmerDrawable(12 * density)
    private var shimmerAnimator: ValueAnimator? = null

    private val root = FrameLayout(activity).apply {
        setBackgroundColor(0x99000000.toInt())
        // Takes the touches so the content below cannot be used while loading.
        isClickable = true
        val panel = FrameLayout(activity).apply {
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
            foreground = shimmer
        }
        val spinnerSize = (48 * density).toInt()
        panel.addView(View(activity).apply { background = spinner }, FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER))
        val panelSize = (96 * density).toInt()
        addView(panel, FrameLayout.LayoutParams(panelSize, panelSize, Gravity.CENTER))
    }

    /** Attach over the content and start animating | Pripojit pres obsah a spustit animaci */
    public fun attach() {
        if (root.parent != null) return
        activity.findViewById<ViewGroup>(android.R.id.content)!!
            .addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        spinner.start()
        shimmerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                shimmer.shimmerProgress = it.animatedValue as Float
                shimmer.invalidateSelf()
            }
            start()
        }
    }

    /** Stop the animation and remove the overlay | Zastavit animaci a odebrat vrstvu */
    public fun detach() {
        spinner.stop()
        shimmerAnimator?.cancel()
        shimmerAnimator = null
        (root.parent as? ViewGroup)?.removeView(root)
    }
}
