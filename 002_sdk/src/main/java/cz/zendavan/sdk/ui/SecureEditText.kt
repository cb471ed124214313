package cz.zendavan.sdk.ui

import android.content.Context
import android.os.Build
import android.view.ViewStructure
import android.view.accessibility.AccessibilityNodeInfo
import android.view.autofill.AutofillValue
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatEditText

/**
 * Secure EditText that filters IME input and hides its text from accessibility and autofill structures.
 *
 * Secure EditText ktery filtruje IME vstup a skryva text z pristupnosti a autofill struktur.
 *
 * - Accessibility hiding | Skryti z pristupnosti
 * - Autofill protection | Ochrana proti autofill
 * - IME filtering | Filtrovani IME
 */
internal class SecureEditText(
    context: Context,
    private val textField: SecureTextField,
) : AppCompatEditText(context) {

    /** Filters IME input to allowed characters. | Filtruje IME vstup na povolene znaky. */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // With no base connection the IME gets none, and nothing is wrapped.
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        return CharFilterConnection(connection, CharAllowedFilter(textField))
    }

    /**
     * Applies the autofill value through the default handling only.
     *
     * Autofill hodnotu zpracuje jen vychozi obsluha.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun autofill(value: AutofillValue?) {
        super.autofill(value)
    }

    /** Hides the field's text from provided view structures. | Skryje text pole z poskytovanych struktur. */
    override fun onProvideStructure(structure: ViewStructure?) {
        super.onProvideStructure(structure)
        // Runs after super so that any text it filled in is replaced with an empty value.
        structure?.setText("", 0, 0)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onProvideAutofillStructure(structure: ViewStructure?, flags: Int) {
        super.onProvideAutofillStructure(structure, flags)
        structure?.setText("", 0, 0)
    }

    /** Exposes only masked bullets to accessibility services. | Pristupnosti ukaze jen maskovane tecky. */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.let {
            // The bullet count comes from the field's chars, not the editor text, so it can differ
            // from the displayed length.
            val digitCount = textField.getChars().size
            it.text = if (digitCount == 0) "" else "\u2022".repeat(digitCount)
        }
        // Set outside the let block so it runs whenever info is non-null.
        info?.isPassword = true
    }
}
