/*
 * Three fixed palettes, each with a text, background and border color, one for error, success and
 * pending states; StatusViewTest checks that the status view shows these colors.
 */
package cz.zendavan.sdk.ui

/** Error palette | Chybova paleta */
internal object ErrorColors {
    /**
     * The hex literals have the top alpha byte set, so they are Long values; toInt() wraps them to
     * the signed Int that Android color APIs take.
     */
    val textColor: Int = 0xFFB71C1C.toInt()
    val backgroundColor: Int = 0xFFFDECEA.toInt()
    val borderColor: Int = 0xFFEF9A9A.toInt()
}

/** Success palette | Paleta uspechu */
internal object SuccessColors {
    val textColor: Int = 0xFF1B5E20.toInt()
    val backgroundColor: Int = 0xFFE8F5E9.toInt()
    val borderColor: Int = 0xFFA5D6A7.toInt()
}

/** Pending palette | Paleta cekani */
internal object PendingColors {
    val textColor: Int = 0xFF7A4F01.toInt()
    val backgroundColor: Int = 0xFFFFF8E1.toInt()
    val borderColor: Int = 0xFFFFD54F.toInt()
}
