package cz.zendavan.sdk.ui

/**
 * Character allowance function | Funkce povoleni znaku
 *
 * Delegates each character check to the owning text field.
 *
 * Deleguje kontrolu kazdeho znaku na vlastnici textove pole.
 */
internal class CharAllowedFilter(private val textField: SecureTextField) : (Char) -> Boolean {
    /**
     * Asked per character at input time, so changes to the field's rules take effect immediately.
     */
    override fun invoke(ch: Char): Boolean = textField.isCharAllowed(ch)
}
