/*
 * Measures and places the owning text field's editText itself, while telling anyone walking the
 * view tree that it has no children. onMeasure works out a vertical padding, writes it to
 * textField.paddingPx, and onLayout reads it back, so a measure pass must come before layout. When
 * the editText is GONE, the container takes only its own padding.
 */
package cz.zendavan.sdk.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Layout container for secure text field | Kontejner pro bezpecne textove pole
 *
 * Vertically centers the EditText, shrinks to its padding when the EditText is gone.
 * Vertikalni vycentrovani EditText, zmenseni na padding pokud je EditText skryty.
 */
internal class SecureFieldLayout(
    context: Context,
    private val textField: SecureTextField,
) : FrameLayout(context) {

    // Reports no children to callers walking the view tree | Nehlasi zadne potomky pri prochazeni stromu
    override fun getChildCount() = 0
    override fun getChildAt(index: Int): View? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val edit = textField.editText
        if (edit.visibility == View.GONE) {
            setMeasuredDimension(
                resolveSize(paddingLeft + paddingRight, widthMeasureSpec),
                resolveSize(paddingTop + paddingBottom, heightMeasureSpec),
            )
            return
        }
        val lp = edit.layoutParams as MarginLayoutParams
        // First pass with an unbounded height gives the editText's natural height, which is the
        // basis for centering.
        measureChildWithMargins(edit, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0)
        val contentH = edit.measuredHeight + lp.topMargin + lp.bottomMargin
        val containerH = MeasureSpec.getSize(heightMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val minPadding = (2 * resources.displayMetrics.density).toInt()

        // Splits the leftover height evenly above and below, clamped to between 2dp and
        // maxPaddingPx. For example, a container of 100 and content of 40 gives 30. An unspecified
        // or zero height falls back to maxPaddingPx.
        textField.paddingPx = if (mode != MeasureSpec.UNSPECIFIED && containerH > 0) {
            ((containerH - contentH) / 2).coerceIn(minPadding, textField.maxPaddingPx)
        } else {
            textField.maxPaddingPx
        }

        // The height left after padding and margins, never below the natural height. The second
        // measure caps the editText at this.
        val availH = (containerH - textField.paddingPx * 2 - lp.topMargin - lp.bottomMargin).coerceAtLeast(contentH)
        val hSpec = if (mode == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        else MeasureSpec.makeMeasureSpec(availH, MeasureSpec.AT_MOST)
        measureChildWithMargins(edit, widthMeasureSpec, 0, hSpec, 0)

        val w = resolveSize(
            paddingLeft + paddingRight + edit.measuredWidth + lp.leftMargin + lp.rightMargin,
            widthMeasureSpec,
        )
        val h = resolveSize(
            edit.measuredHeight + textField.paddingPx * 2 + lp.topMargin + lp.bottomMargin,
            heightMeasureSpec,
        )
        setMeasuredDimension(w, h)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val edit = textField.editText
        if (edit.visibility == View.GONE) return
        val lp = edit.layoutParams as MarginLayoutParams
        val l = paddingLeft + lp.leftMargin
        // The top offset comes from paddingPx set in onMeasure, not from this view's paddingTop.
        val t = textField.paddingPx + lp.topMargin
        edit.layout(l, t, l + edit.measuredWidth, t + edit.measuredHeight)
    }
}
