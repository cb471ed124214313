/*
 * Checks how SecurePaymentStatusView renders results. It starts hidden, and each shown result sets
 * the text and text color of its first child TextView and the fill and stroke of its
 * GradientDrawable background from one of three palettes. The tests cover texts per Translation,
 * clear and results that leave the view hidden, custom error text, and how setters and XML
 * attributes replace single palette colors. Colors are read back through Robolectric's shadow of
 * the background.
 */
package cz.zendavan.sdk

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import cz.zendavan.sdk.i18n.Translation
import cz.zendavan.sdk.ui.ErrorColors
import cz.zendavan.sdk.ui.PendingColors
import cz.zendavan.sdk.ui.SecurePaymentStatusView
import cz.zendavan.sdk.ui.SuccessColors
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatusViewTest {

    /**
     * JUnit makes a new instance per test method, so each test starts with a fresh, hidden view.
     */
    private val view = SecurePaymentStatusView(RuntimeEnvironment.getApplication())

    private fun SecurePaymentStatusView.label() = getChildAt(0) as TextView

    /** Asserts the view is visible with [text] in colors text, background, border. */
    private fun SecurePaymentStatusView.assertShows(text: String, colors: List<Int>) {
        // The shadow records the last fill color and stroke color set on the background.
        val bg = shadowOf(background as GradientDrawable)
        assertEquals(View.VISIBLE, visibility)
        assertEquals(text, label().text.toString())
        // The order is text, fill, stroke, the same as the palette lists below.
        assertEquals(colors, listOf(label().currentTextColor, bg.lastSetColor, bg.strokeColor))
    }

    private val success = listOf(SuccessColors.textColor, SuccessColors.backgroundColor, SuccessColors.borderColor)
    private val pending = listOf(PendingColors.textColor, PendingColors.backgroundColor, PendingColors.borderColor)
    private val error = listOf(ErrorColors.textColor, ErrorColors.backgroundColor, ErrorColors.borderColor)

    @Test
    fun showsEachResultInItsPaletteAndText() {
        assertEquals(View.GONE, view.visibility)
        view.showStatus(PaymentResult.Paid)
        view.assertShows("Paid", success)
        view.showStatus(PaymentResult.Pending)
        view.assertShows("Processing", pending)
        // Paid and Authorized share the success palette; Pending has its own, and Cancelled,
        // Failed and ThreeDSDenied use the error one.
        view.showStatus(PaymentResult.Authorized)
        view.assertShows("Authorized", success)
        // A cancel shows its reason and a failure its exception message unchanged.
        view.showStatus(PaymentResult.Cancelled("INSUFFICIENT_FUNDS"))
        view.assertShows("INSUFFICIENT_FUNDS", error)
        view.showStatus(PaymentResult.Failed(IOException("offline")))
        view.assertShows("offline", error)
        view.showStatus(PaymentResult.ThreeDSDenied)
        view.assertShows("Payment authentication was declined", error)
        // The three backgrounds differ, so showing the wrong palette cannot pass unnoticed.
        assertEquals(3, setOf(success[1], pending[1], error[1]).size)

        // clear hides the view and empties the label.
        view.clear()
        assertEquals(View.GONE, view.visibility)
        assertEquals("", view.label().text.toString())
        // ThreeDSChallengeCompleted leaves the cleared view hidden.
        view.showStatus(PaymentResult.ThreeDSChallengeCompleted)
        assertEquals(View.GONE, view.visibility)
        // showError shows any given text in the error palette.
        view.showError("Declined")
        view.assertShows("Declined", error)
    }

    @Test
    fun eachTranslationShowsItsOwnTexts() {
        // Before translation is set, Paid shows the English text.
        view.showStatus(PaymentResult.Paid)
        assertEquals("Paid", view.label().text.toString())
        val pendingTexts = mapOf(
            Translation.English to "Processing", Translation.Bulgarian to "Обработва се",
            Translation.Czech to "Zpracovává se", Translation.Danish to "Behandles",
            Translation.German to "Wird verarbeitet", Translation.Greek to "Σε επεξεργασία",
            Translation.Dutch to "Verwerking", Translation.Norwegian to "Behandler",
            Translation.Polish to "Przetwarzanie", Translation.Portuguese to "A processar",
            Translation.Romanian to "Se procesează", Translation.Russian to "Обработка",
            Translation.Slovak to "Spracúva sa", Translation.Slovenian to "Obdelava",
            Translation.Swedish to "Bearbetar", Translation.Ukrainian to "Обробляється",
            Translation.Vietnamese to "Đang xử lý",
        )
        // Every Translation value needs an entry here, so a new language without a pending text
        // fails this check.
        assertEquals(Translation.values().toSet(), pendingTexts.keys)
        for ((translation, text) in pendingTexts) {
            view.translation = translation
            view.showStatus(PaymentResult.Pending)
            // The translation's name is the failure message, so a failure names the language whose
            // text differs.
            assertEquals(translation.name, text, view.label().text.toString())
        }
        // Results other than Pending follow the translation too.
        view.translation = Translation.German
        view.showStatus(PaymentResult.Paid)
        assertEquals("Bezahlt", view.label().text.toString())
        view.showStatus(PaymentResult.ThreeDSDenied)
        assertEquals("Zahlungsauthentifizierung wurde abgelehnt", view.label().text.toString())
    }

    @Test
    fun stylingSettersAndXmlAttributesOverrideThePalette() {
        // The text and background setters override every palette. The border keeps the success
        // palette until setBorderColor, after which the error palette's border is replaced as
        // well.
        view.setTextColor(Color.BLUE)
        view.setStatusBackgroundColor(Color.BLACK)
        view.showStatus(PaymentResult.Paid)
        view.assertShows("Paid", listOf(Color.BLUE, Color.BLACK, SuccessColors.borderColor))
        view.setBorderColor(Color.RED)
        view.showError("x")
        view.assertShows("x", listOf(Color.BLUE, Color.BLACK, Color.RED))

        // statusViewText sets the label's initial text. The two color attributes act like the
        // setters, so Pending keeps its own background but takes the XML text and border colors.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.statusViewText, "Hello")
            .addAttribute(R.attr.statusViewTextColor, "#FF112233")
            .addAttribute(R.attr.statusViewBorderColor, "#FF445566")
            .build()
        val styled = SecurePaymentStatusView(RuntimeEnvironment.getApplication(), attrs)
        assertEquals("Hello", styled.label().text.toString())
        styled.showStatus(PaymentResult.Pending)
        styled.assertShows("Processing", listOf(0xFF112233.toInt(), PendingColors.backgroundColor, 0xFF445566.toInt()))
    }
}
