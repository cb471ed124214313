/*
 * Draws a soft white highlight band that sweeps left to right across the drawable, clipped to a
 * rounded rectangle. The caller sets shimmerProgress from 0 to 1 and must then invalidate, because
 * changing that field does not trigger a redraw.
 */
package cz.zendavan.sdk.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

internal class ShimmerDrawable(private val cornerRadius: Float) : Drawable() {

    private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var shimmerProgress = 0f

    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        // With an empty width or height there is nothing to draw.
        if (width == 0f || height == 0f) return

        val shimmerWidth = width * SHIMMER_WIDTH_FRACTION
        // With width 100 the band is 35 wide and the range is 170. At progress 0, x is -35 and the
        // band spans -70..0, just off the left edge. At progress 1, x is 135 and the band spans
        // 100..170, just off the right edge.
        val totalRange = width + shimmerWidth * 2
        val x = totalRange * shimmerProgress - shimmerWidth

        // The gradient is rebuilt on every draw because its position follows x. CLAMP extends the
        // transparent end colours beyond the band.
        shimmerPaint.shader = LinearGradient(
            x - shimmerWidth, 0f,
            x + shimmerWidth, 0f,
            intArrayOf(
                0x00FFFFFF,
                0x28FFFFFF,
                0x60FFFFFF.toInt(),
                0x28FFFFFF,
                0x00FFFFFF
            ),
            floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1f),
            Shader.TileMode.CLAMP
        )

        // The clip keeps the rectangle fill inside the rounded corners.
        val clipPath = Path().apply {
            addRoundRect(RectF(bounds), cornerRadius, cornerRadius, Path.Direction.CW)
        }
        canvas.save()
        canvas.clipPath(clipPath)
        canvas.drawRect(RectF(bounds), shimmerPaint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) { shimmerPaint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { shimmerPaint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val SHIMMER_WIDTH_FRACTION = 0.35f
    }
}
