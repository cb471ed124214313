package cz.zendavan.sdk.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import cz.zendavan.sdk.PaymentResult
import cz.zendavan.sdk.R
import cz.zendavan.sdk.i18n.en.EnglishStrings
import cz.zendavan.sdk.i18n.LocaleStrings
import cz.zendavan.sdk.i18n.StringsResolver
import cz.zendavan.sdk.i18n.Translation

/**
 * Status view | Pohled na stav plateb
 */
public class SecurePaymentStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val statusText: TextView
    private val backgroundDrawable: GradientDrawable
    private var borderWidthPx: Int
    private var cornerRadiusPx: Float

    // Styling overrides | Stylove prepsani
    private var textColorOverride: Int? = null
    /**
     * A null override means the status palette decides; a non-null one wins over every status in
     * applyStatusColors.
     */
    private var backgroundColorOverride: Int? = null
    private var borderColorOverride: Int? = null

    /** Translation for localized strings | Preklad pro lokalizovane retezce */
    public var translation: Translation = Translation.English
        set(value) {
            field = value
            // Strings are resolved once here, so a new translation applies from the next
            // showStatus or showError; text already shown keeps its old language.
            strings = StringsResolver.resolve(value)
        }

    /**
     * Must stay equal to what StringsResolver gives for Translation.English, because the setter is
     * not run for the property's initial value.
     */
    private var strings: LocaleStrings = EnglishStrings.messages

    init {
        val density = context.resources.displayMetrics.density
        // Pixel values are truncated, e.g. 1dp at density 2.625 gives a 2px border.
        borderWidthPx = (1 * density).toInt()
        cornerRadiusPx = 8 * density

        val paddingH = (16 * density).toInt()
        val paddingV = (10 * density).toInt()

        // Before any status is shown, the view uses the error palette.
        backgroundDrawable = GradientDrawable().apply {
            setColor(ErrorColors.backgroundColor)
            setStroke(borderWidthPx, ErrorColors.borderColor)
            cornerRadius = cornerRadiusPx
        }

        statusText = TextView(context).apply {
            setTextColor(ErrorColors.textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.START
        }

        addView(statusText, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        ))

        background = backgroundDrawable
        setPadding(paddingH, paddingV, paddingH, paddingV)

        // Parse XML attributes | Parsovat XML atributy
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.SecurePaymentStatusView)
            try {
                ta.getString(R.styleable.SecurePaymentStatusView_statusViewText)?.let {
                    statusText.text = it
                }

                // Int.MIN_VALUE marks an absent attribute, so the override stays null and status
                // colors keep control.
                val textColor = ta.getColor(R.styleable.SecurePaymentStatusView_statusViewTextColor, Int.MIN_VALUE)
                if (textColor != Int.MIN_VALUE) {
                    textColorOverride = textColor
                    statusText.setTextColor(textColor)
                }

                // getDimension already returns pixels, hence COMPLEX_UNIT_PX. A size of zero or
                // below is ignored.
                val textSize = ta.getDimension(R.styleable.SecurePaymentStatusView_statusViewTextSize, -1f)
                if (textSize > 0) {
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }

                ta.getString(R.styleable.SecurePaymentStatusView_statusViewFontFamily)?.let {
                    statusText.typeface = Typeface.create(it, Typeface.NORMAL)
                }

                val bgColor = ta.getColor(R.styleable.SecurePaymentStatusView_statusViewBackgroundColor, Int.MIN_VALUE)
                if (bgColor != Int.MIN_VALUE) {
                    backgroundColorOverride = bgColor
                    backgroundDrawable.setColor(bgColor)
                }

                // The border color is read before the width so that the width restroke below picks
                // up this override.
                val borderColor = ta.getColor(R.styleable.SecurePaymentStatusView_statusViewBorderColor, Int.MIN_VALUE)
                if (borderColor != Int.MIN_VALUE) {
                    borderColorOverride = borderColor
                    backgroundDrawable.setStroke(borderWidthPx, borderColor)
                }

                // Unlike text size, zero is accepted here. setStroke needs a color too, so the
                // override or the error border color is reused.
                val borderWidth = ta.getDimension(R.styleable.SecurePaymentStatusView_statusViewBorderWidth, -1f)
                if (borderWidth >= 0) {
                    borderWidthPx = borderWidth.toInt()
                    backgroundDrawable.setStroke(borderWidthPx, borderColorOverride ?: ErrorColors.borderColor)
                }

                val cornerRadius = ta.getDimension(R.styleable.SecurePaymentStatusView_statusViewCornerRadius, -1f)
                if (cornerRadius >= 0) {
                    cornerRadiusPx = cornerRadius
                    backgroundDrawable.cornerRadius = cornerRadius
                }

                // The defaults are the current padding, so padding changes only when one attribute
                // differs. Both sides of each axis get the same value.
                val hPad = ta.getDimensionPixelSize(R.styleable.SecurePaymentStatusView_statusViewPaddingHorizontal, paddingLeft)
                val vPad = ta.getDimensionPixelSize(R.styleable.SecurePaymentStatusView_statusViewPaddingVertical, paddingTop)
                if (hPad != paddingLeft || vPad != paddingTop) {
                    setPadding(hPad, vPad, hPad, vPad)
                }
            } finally {
                ta.recycle()
            }
        }

        // Hidden until a status or error is shown.
        visibility = GONE
    }

    // ============= Public API | Verejne API =============

    /**
     * Show payment status | Zobrazit stav platby
     */
    public fun showStatus(result: PaymentResult) {
        // Paid and Authorized share the success palette and differ only in text.
        when (result) {
            is PaymentResult.Paid -> {
                applyStatusColors(SuccessColors.textColor, SuccessColors.backgroundColor, SuccessColors.borderColor)
                statusText.text = strings.paid
                visibility = VISIBLE
            }
            is PaymentResult.Authorized -> {
                applyStatusColors(SuccessColors.textColor, SuccessColors.backgroundColor, SuccessColors.borderColor)
                statusText.text = strings.authorized
                visibility = VISIBLE
            }
            is PaymentResult.Pending -> {
                applyStatusColors(PendingColors.textColor, PendingColors.backgroundColor, PendingColors.borderColor)
                statusText.text = strings.pending
                visibility = VISIBLE
            }
            is PaymentResult.Cancelled -> {
                // A null reason still shows the view in error colors, with empty text.
                applyErrorText(result.errorReason)
            }
            is PaymentResult.Failed -> {
                applyErrorText(result.error.message)
            }
            is PaymentResult.ThreeDSDenied -> {
                applyErrorText(strings.threeDsDenied)
            }
            is PaymentResult.ThreeDSChallengeCompleted -> {
                // Nothing is shown for this result | Pro tento vysledek se nic nezobrazuje
            }
        }
    }

    /**
     * Show error message | Zobrazit chybovou zpravu
     */
    public fun showError(message: String) {
        applyErrorText(message)
    }

    /**
     * Clear status | Vymazat stav
     */
    public fun clear() {
        // Colors stay as they are; the next show call reapplies a palette.
        visibility = GONE
        statusText.text = ""
    }

    // ============= Individual Styling Methods | Individualni metody stylovani =============

    /**
     * Set status text color | Nastavit barvu statusu
     *
     * @param color ARGB color | ARGB barva
     */
    public fun setTextColor(color: Int) {
        // Kept so later status changes do not replace this color.
        textColorOverride = color
        statusText.setTextColor(color)
    }

    /**
     * Set status font size in SP | Nastavit velikost statusu v SP
     *
     * @param sp Font size in scale-independent pixels | Velikost fontu ve scale-independent pixelech
     */
    public fun setTextSize(sp: Float) {
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
    }

    /**
     * Set font family by name | Nastavit rodinu fontu podle nazvu
     *
     * @param family System font family name | Nazev systemove rodiny fontu
     */
    public fun setFontFamily(family: String) {
        statusText.typeface = Typeface.create(family, Typeface.NORMAL)
    }

    /**
     * Set font typeface | Nastavit typeface fontu
     *
     * @param typeface Custom typeface | Vlastni typeface
     */
    public fun setTypeface(typeface: Typeface) {
        statusText.typeface = typeface
    }

    /**
     * Set background color | Nastavit barvu pozadi
     *
     * @param color ARGB color | ARGB barva
     */
    public fun setStatusBackgroundColor(color: Int) {
        backgroundColorOverride = color
        backgroundDrawable.setColor(color)
    }

    /**
     * Set border color | Nastavit barvu okraje
     *
     * @param color ARGB color | ARGB barva
     */
    public fun setBorderColor(color: Int) {
        borderColorOverride = color
        backgroundDrawable.setStroke(borderWidthPx, color)
    }

    /**
     * Set border width in pixels | Nastavit sirku okraje v pixelech
     *
     * @param widthPx Border width in pixels | Sirka okraje v pixelech
     */
    public fun setBorderWidth(widthPx: Int) {
        // Kept so later restrokes in applyStatusColors reuse this width. Without a color override
        // the stroke is drawn in the error border color until the next status call reapplies its
        // palette.
        borderWidthPx = widthPx
        backgroundDrawable.setStroke(widthPx, borderColorOverride ?: ErrorColors.borderColor)
    }

    /**
     * Set border width in DP | Nastavit sirku okraje v DP
     *
     * @param widthDp Border width in density-independent pixels | Sirka okraje v density-independent pixelech
     */
    public fun setBorderWidthDp(widthDp: Float) {
        // Truncated to whole pixels, e.g. 1.5dp at density 2 gives 3px, and 0.3dp at density 1
        // gives 0px, so no border is drawn.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, context.resources.displayMetrics)
        setBorderWidth(px.toInt())
    }

    /**
     * Set corner radius in pixels | Nastavit polomer rohu v pixelech
     *
     * @param radiusPx Corner radius in pixels | Polomer rohu v pixelech
     */
    public fun setCornerRadius(radiusPx: Float) {
        cornerRadiusPx = radiusPx
        backgroundDrawable.cornerRadius = radiusPx
    }

    /**
     * Set corner radius in DP | Nastavit polomer rohu v DP
     *
     * @param radiusDp Corner radius in density-independent pixels | Polomer rohu v density-independent pixelech
     */
    public fun setCornerRadiusDp(radiusDp: Float) {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, context.resources.displayMetrics)
        setCornerRadius(px)
    }

    /**
     * Set internal padding in pixels | Nastavit vnitrni padding v pixelech
     */
    public fun setStatusPadding(horizontalPx: Int, verticalPx: Int) {
        setPadding(horizontalPx, verticalPx, horizontalPx, verticalPx)
    }

    /**
     * Set internal padding in DP | Nastavit vnitrni padding v DP
     */
    public fun setStatusPaddingDp(horizontalDp: Float, verticalDp: Float) {
        val metrics = context.resources.displayMetrics
        val hPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalDp, metrics).toInt()
        val vPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalDp, metrics).toInt()
        setStatusPadding(hPx, vPx)
    }

    // ============= Internal | Interni =============

    private fun applyStatusColors(textColor: Int, bgColor: Int, borderColor: Int) {
        statusText.setTextColor(textColorOverride ?: textColor)
        backgroundDrawable.setColor(backgroundColorOverride ?: bgColor)
        backgroundDrawable.setStroke(borderWidthPx, borderColorOverride ?: borderColor)
    }

    /**
     * Errors always use the error palette, except where an override is set.
     */
    private fun applyErrorText(message: String?) {
        applyStatusColors(ErrorColors.textColor, ErrorColors.backgroundColor, ErrorColors.borderColor)
        statusText.text = message ?: ""
        visibility = VISIBLE
    }
}
