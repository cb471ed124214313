/*
 * Immutable bundle of every UI text for one language; each constructor parameter is stored
 * unchanged in the final field of the same name. Locale tables build one instance as a static
 * constant, and StringsResolver hands that shared instance out. All 27 parameters are Strings, so
 * arguments passed in the wrong order still compile and only show up as misplaced text. No
 * parameter is checked for null.
 */
package cz.zendavan.sdk.i18n;

/**
 * UI strings of one locale, built from 27 positional arguments in the order below.
 */
public final class LocaleStrings {

    public final String cardNumberLabel;
    public final String expiryLabel;
    public final String cvvLabel;
    public final String cardholderNameLabel;
    public final String cardNumberHint;
    public final String expiryHint;
    public final String cvvHint;
    public final String cardholderNameHint;
    public final String invalidCardNumber;
    public final String invalidMonth;
    public final String cardExpired;
    public final String cardholderNameRequired;
    public final String payButton;
    public final String loadingEllipsis;
    /**
     * Status texts. In the English table pending reads "Processing", which is shorter than
     * processingPayment.
     */
    public final String paid;
    public final String authorized;
    public final String pending;
    public final String processingPayment;
    /**
     * Texts for the three ways payment authentication can end without success: declined, cancelled
     * and timed out.
     */
    public final String threeDsDenied;
    public final String threeDsCancelled;
    public final String threeDsTimeout;
    public final String challengeTitle;
    public final String challengeMessage;
    public final String oneTimeCodeLabel;
    public final String confirmButton;
    public final String cancelButton;
    public final String devModeBanner;

    /**
     * Arguments follow field order. In the English table the sixth argument "MM/YY" lands in
     * expiryHint and the fourteenth "..." in loadingEllipsis. A label and its hint may share text,
     * as "Card number" does for the first and fifth.
     */
    public LocaleStrings(
            String cardNumberLabel,
            String expiryLabel,
            String cvvLabel,
            String cardholderNameLabel,
            String cardNumberHint,
            String expiryHint,
            String cvvHint,
            String cardholderNameHint,
            String invalidCardNumber,
            String invalidMonth,
            String cardExpired,
            String cardholderNameRequired,
            String payButton,
            String loadingEllipsis,
            String paid,
            String authorized,
            String pending,
            String processingPayment,
            String threeDsDenied,
            String threeDsCancelled,
            String threeDsTimeout,
            String challengeTitle,
            String challengeMessage,
            String oneTimeCodeLabel,
            String confirmButton,
            String cancelButton,
            String devModeBanner) {
        this.cardNumberLabel = cardNumberLabel;
        this.expiryLabel = expiryLabel;
        this.cvvLabel = cvvLabel;
        this.cardholderNameLabel = cardholderNameLabel;
        this.cardNumberHint = cardNumberHint;
        this.expiryHint = expiryHint;
        this.cvvHint = cvvHint;
        this.cardholderNameHint = cardholderNameHint;
        this.invalidCardNumber = invalidCardNumber;
        this.invalidMonth = invalidMonth;
        this.cardExpired = cardExpired;
        this.cardholderNameRequired = cardholderNameRequired;
        this.payButton = payButton;
        this.loadingEllipsis = loadingEllipsis;
        this.paid = paid;
        this.authorized = authorized;
        this.pending = pending;
        this.processingPayment = processingPayment;
        this.threeDsDenied = threeDsDenied;
        this.threeDsCancelled = threeDsCancelled;
        this.threeDsTimeout = threeDsTimeout;
        this.challengeTitle = challengeTitle;
        this.challengeMessage = challengeMessage;
        this.oneTimeCodeLabel = oneTimeCodeLabel;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.devModeBanner = devModeBanner;
    }
}
