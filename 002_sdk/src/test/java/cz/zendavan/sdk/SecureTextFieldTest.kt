/*
 * Drives SecureTextField through the InputConnection a keyboard would use. Characters other than
 * digits and the separator are dropped, both on commit and while composing. Accessibility sees
 * only bullets, flagged as a password, and the inner layout reports no children. A backspace just
 * after a trailing separator removes the separator together with the digit before it, whether it
 * comes as deleteSurroundingText or as a DEL key event. Measuring shows the edit text centred in
 * any extra height.
 */
package cz.zendavan.sdk

import android.view.KeyEvent
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import cz.zendavan.sdk.ui.SecureTextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecureTextFieldTest {

    /**
     * The separator here is '/', so it passes the filter while letters do not.
     */
    private val field = SecureTextField(RuntimeEnvironment.getApplication(), '/')
    private val shown get() = field.editText.text.toString()

    /**
     * Builds a new connection from an empty EditorInfo; the !! requires the edit text to provide
     * one.
     */
    private fun connection(): InputConnection = field.editText.onCreateInputConnection(EditorInfo())!!

    /** Sets [text] with the cursor at [cursor] and returns a fresh input connection. */
    private fun typed(text: String, cursor: Int = text.length): InputConnection {
        field.editText.setText(text)
        field.editText.setSelection(cursor)
        return connection()
    }

    @Test
    fun imeInputIsFilteredAndShownToAccessibilityAsBullets() {
        // 'a' is dropped, so 12a3 commits as 123.
        connection().commitText("12a3", 1)
        assertEquals("123", shown)
        // Composing text is filtered the same way: x goes, while / and 4 stay.
        connection().setComposingText("x/4", 1)
        assertEquals("123/4", shown)

        val info = field.editText.createAccessibilityNodeInfo()
        // The text 123/4 yields four bullets, one per digit, so the separator is not counted.
        assertEquals("••••", info.text.toString())
        assertTrue(info.isPassword)
        // The edit text is hidden from whoever walks the view tree.
        assertEquals(0, (field.getChildAt(0) as ViewGroup).childCount)
    }

    @Test
    fun backspaceRemovesASeparatorWithItsDigit() {
        // With the cursor after a trailing '/', one backspace removes both '/' and '2'.
        typed("12/").deleteSurroundingText(1, 0)
        assertEquals("1", shown)
        // With a digit after the '/', only that digit goes.
        typed("12/3").deleteSurroundingText(1, 0)
        assertEquals("12", shown)
        typed("12/").sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("1", shown)
        typed("12/3").sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("12", shown)
        // Mid-text, one character goes as usual.
        typed("12/34", cursor = 4).deleteSurroundingText(1, 0)
        assertEquals("12/4", shown)
    }

    @Test
    fun fieldIsCentredVerticallyInItsLayout() {
        val width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY)
        // An unspecified height gives the edit text its natural height.
        field.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val natural = field.editText.measuredHeight
        // An exact height of natural + 10 leaves 10 px spare, which is split 5 above and 5 below;
        // for example a natural 40 lays out from 5 to 45.
        field.measure(width, MeasureSpec.makeMeasureSpec(natural + 10, MeasureSpec.EXACTLY))
        field.layout(0, 0, 300, natural + 10)
        assertEquals(5, field.editText.top)
        assertEquals(natural + 5, field.editText.bottom)
    }
}
