package cz.zendavan.sdk.ui

import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

/**
 * InputConnection wrapper that filters committed and composing text in-place.
 *
 * InputConnection wrapper ktery filtruje committed a composing text in-place.
 *
 * Prevents IME autocomplete suggestions from injecting disallowed characters.
 * Wraps the original connection and only forwards allowed characters.
 *
 * Zabranuje IME autocomplete navrhum vkladat nepovolene znaky.
 * Obaluje puvodni spojeni a presmerovava jen povolene znaky.
 */
internal class CharFilterConnection(
    baseConnection: InputConnection,
    private val charFilter: (Char) -> Boolean,
) : InputConnectionWrapper(baseConnection, true) {

    /**
     * Intercepts committed text, drops disallowed chars before forwarding to the editor.
     *
     * Zachyti committed text a zahodi nepovolene znaky pred predanim do editoru.
     */
    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        // Null text is never forwarded.
        if (text == null) return false
        val filtered = StringBuilder()
        for (ch in text) {
            if (charFilter(ch)) filtered.append(ch)
        }
        // If every character is rejected, nothing reaches the editor and false is returned.
        return if (filtered.isNotEmpty()) super.commitText(filtered, newCursorPosition) else false
    }

    /**
     * Intercepts composing text (swipe gestures, suggestions), drops disallowed chars.
     *
     * Zachyti composing text (swipe gesta, navrhy), zahodi nepovolene znaky.
     */
    override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
        if (text == null) return false
        val filtered = StringBuilder()
        for (ch in text) {
            if (charFilter(ch)) filtered.append(ch)
        }
        // If everything is filtered out, the composing region is left unchanged.
        return if (filtered.isNotEmpty()) super.setComposingText(filtered, newCursorPosition) else false
    }

    /**
     * Intercepts backspace to delete whole separator chunks (e.g. "9/" or "/3").
     *
     * Zachyti backspace pro smazani celych useku s oddelovacem (napr "9/" nebo "/3").
     */
    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        // Only a single-character backward delete is reshaped; every other range passes through
        // unchanged.
        if (beforeLength == 1 && afterLength == 0) {
            // Only the last 10 characters are inspected, so a longer run of separators is counted
            // only up to that window.
            val textBefore = getTextBeforeCursor(10, 0)
            if (!textBefore.isNullOrEmpty()) {
                if (!textBefore.last().isDigit()) {
                    // End is a separator (e.g. "29/")
                    // Konec je oddelovac (napr "29/").
                    var separatorCount = 0
                    var i = textBefore.length - 1
                    // Counts the trailing run of non-digits, e.g. "12/" gives 1 and deletes "2/",
                    // leaving "1".
                    while (i >= 0 && !textBefore[i].isDigit()) {
                        separatorCount++
                        i--
                    }
                    if (separatorCount > 0) {
                        // Delete the trailing separators and the digit before them
                        // Smaze koncove oddelovace a cislici pred nimi.
                        return super.deleteSurroundingText(separatorCount + 1, 0)
                    }
                } else {
                    // Ends with digit (e.g. "29/3"), check chunk behind
                    // Konci cislici (napr "29/3"), zkontroluje usek vzadu.
                    val textAfter = getTextAfterCursor(1, 0)
                    // Applies only when the cursor is at the end of the text, e.g. "29/3" deletes
                    // "/3" and leaves "29". In mid-text, one character is deleted as usual.
                    if (textAfter.isNullOrEmpty() && textBefore.length >= 2 && !textBefore[textBefore.length - 2].isDigit()) {
                        // Smaze "oddelovac + 1 cislice".
                        return super.deleteSurroundingText(2, 0)
                    }
                }
            }
        }
        return super.deleteSurroundingText(beforeLength, afterLength)
    }

    /**
     * Intercepts hardware backspace key events for custom delete chunks.
     *
     * Zachyti fyzickou tlacitko backspace pro mazani vlastnich useku.
     */
    override fun sendKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down events are handled here; key-up and other keys pass through unchanged.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            val textBefore = getTextBeforeCursor(10, 0)
            if (!textBefore.isNullOrEmpty()) {
                if (!textBefore.last().isDigit()) {
                    var separatorCount = 0
                    var i = textBefore.length - 1
                    while (i >= 0 && !textBefore[i].isDigit()) {
                        separatorCount++
                        i--
                    }
                    if (separatorCount > 0) {
                        // This goes through the override with beforeLength of at least 2, so its
                        // single-character branch is skipped and the range is forwarded as is.
                        return deleteSurroundingText(separatorCount + 1, 0)
                    }
                } else {
                    val textAfter = getTextAfterCursor(1, 0)
                    if (textAfter.isNullOrEmpty() && textBefore.length >= 2 && !textBefore[textBefore.length - 2].isDigit()) {
                        return super.deleteSurroundingText(2, 0)
                    }
                }
            }
        }
        return super.sendKeyEvent(event)
    }
}
