/*
 * The host calls start to run an endless animator and stop to cancel it. Each animator update
 * writes startAngle and requests a redraw, and draw reads that value. Alpha from setAlpha is kept
 * in paintAlpha and combined with each colour's own alpha on every draw.
 */
package cz.zendavan.sdk.ui

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * Animated indeterminate spinner: a fixed 270° arc rotating over a full-circle track.
 *
 * A single ValueAnimator over [0, 360] drives the arc's start angle.
 */
internal class SpinnerDrawable(
    private var arcColor: Int,
    private var trackColor: Int,
    private var strokeWidth: Float,
) : Drawable() {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcBounds = RectF()
    private var startAngle = 0f
    private val sweepAngle = 270f
    private var animator: ValueAnimator? = null
    private var paintAlpha = 255

    fun start() {
        // Calling start while the animator is running does nothing, so no second animator is
        // created.
        if (animator?.isRunning == true) return
        // After 360 it restarts at 0, which is the same angle, so the rotation looks continuous.
        // One turn takes 1200 ms.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                startAngle = anim.animatedValue as Float
                invalidateSelf()
            }
        }.also { it.start() }
    }

    fun stop() {
        // Cancelling leaves startAngle at its last value, so later draws show the arc frozen where
        // it stopped.
        animator?.cancel()
        animator = null
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The arc is inset by half the stroke width so the stroke stays inside the bounds. For
        // example, bounds 0..48 with stroke 4 give an arc rectangle of 2..46.
        val inset = strokeWidth / 2f
        arcBounds.set(
            b.left + inset, b.top + inset,
            b.right - inset, b.bottom - inset,
        )

        trackPaint.strokeWidth = strokeWidth
        trackPaint.color = trackColor
        // Integer scaling: a track alpha of 128 with paintAlpha 128 gives 64, and with paintAlpha
        // 255 it stays 128.
        trackPaint.alpha = Color.alpha(trackColor) * paintAlpha / 255
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)

        arcPaint.strokeWidth = strokeWidth
        arcPaint.color = arcColor
        arcPaint.alpha = Color.alpha(arcColor) * paintAlpha / 255
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint)
    }

    override fun setAlpha(alpha: Int) {
        // draw sets each colour again, so it scales the colour's own alpha by this one
        paintAlpha = alpha
        trackPaint.alpha = alpha
        arcPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // One filter is applied to both paints, so the track and the arc always share it.
        trackPaint.colorFilter = colorFilter
        arcPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
