package cz.zendavan.sdk.ui

import android.content.Context
import android.widget.FrameLayout

/**
 * Secure text field | Bezpecne textove pole
 *
 * Accepts digits and [separator]; its SecureEditText sits in a SecureFieldLayout.
 * Prijima cislice a [separator]; jeho SecureEditText lezi v SecureFieldLayout.
 */
public class SecureTextField(
    context: Context,
    private val separator: Char,
) : FrameLayout(context) {

    internal val editText: SecureEditText = SecureEditText(context, this)

    /** Vertical padding set by SecureFieldLayout on measure | Svisly padding nastaveny pri mereni */
    internal var paddingPx: Int = 0

    internal val maxPaddingPx: Int = (12 * resources.displayMetrics.density).toInt()

    init {
        val layout = SecureFieldLayout(context, this)
        layout.addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    internal fun isCharAllowed(ch: Char): Boolean = ch.isDigit() || ch == separator

    /** Digits entered, without separators | Zadane cislice bez oddelovacu */
    public fun getChars(): CharArray {
        val text = editText.text ?: return CharArray(0)
        val digits = CharArray(text.count { it.isDigit() })
        var n = 0
        for (ch in text) {
            if (ch.isDigit()) digits[n++] = ch
        }
        return digits
    }
}
