package cz.zendavan.sdk.i18n.da;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** Danish (da) UI strings. */
public abstract class DanishStrings {

    /** All Danish messages. */
    public static final LocaleStrings messages = new LocaleStrings(
        "Kortnummer",
        "Udløbsdato",
        "CVV",
        "Fuldt navn",
        "Kortnummer",
        "MM/ÅÅ",
        "CVV",
        "Fuldt navn",
        "Ugyldigt kortnummer",
        "Ugyldig måned",
        "Kortet er udløbet",
        "Fuldt navn er påkrævet",
        "Betal",
        "...",
        "Betalt",
        "Autoriseret",
        "Behandles",
        "Behandler betaling…",
        "Betalingsgodkendelse blev afvist",
        "Betalingsgodkendelse blev annulleret",
        "Betalingsgodkendelse udløb",
        "Identitetsbekræftelse",
        "Din bank kræver betalingsbekræftelse. En engangskode er sendt til din registrerede kontakt.",
        "Engangskode",
        "Bekræft",
        "Annuller",
        "⚠ UDVIKLERTILSTAND — Mock 3DS"
    );
}
