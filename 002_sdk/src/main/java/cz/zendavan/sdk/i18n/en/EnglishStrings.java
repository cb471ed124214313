package cz.zendavan.sdk.i18n.en;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** English (en) UI strings. */
public abstract class EnglishStrings {

    /** All English messages. */
    public static final LocaleStrings messages = new LocaleStrings(
        "Card number",
        "Expiry date",
        "CVV",
        "Full name",
        "Card number",
        "MM/YY",
        "CVV",
        "Full name",
        "Invalid card number",
        "Invalid month",
        "Card has expired",
        "Full name is required",
        "Pay",
        "...",
        "Paid",
        "Authorized",
        "Processing",
        "Processing payment…",
        "Payment authentication was declined",
        "Payment authentication was cancelled",
        "Payment authentication timed out",
        "Identity verification",
        "Your bank requires payment confirmation. A one-time code has been sent to your registered contact.",
        "One-time code",
        "Confirm",
        "Cancel",
        "⚠ DEVELOPMENT MODE — Mock 3DS"
    );
}
