/*
 * Supplies the Norwegian text set as a single static LocaleStrings value, created when the class
 * loads and read without any instance.
 */
package cz.zendavan.sdk.i18n.no;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** Norwegian (no) translations. */
public abstract class NorwegianStrings {
    /**
     * Arguments are matched by position, not name, so swapping two strings here would show the
     * wrong text in that slot.
     */
    public static final LocaleStrings strings = new LocaleStrings(
        "Kortnummer", "Utløpsdato", "CVV", "Fullt navn",
        "Kortnummer", "MM/ÅÅ", "CVV", "Fullt navn",
        "Ugyldig kortnummer", "Ugyldig måned", "Kortet er utløpt", "Fullt navn er påkrevd",
        "Betal", "...",
        "Betalt", "Autorisert", "Behandler", "Behandler betaling…",
        "Betalingsautentisering ble avvist", "Betalingsautentisering ble avbrutt", "Betalingsautentisering tidsavbrutt",
        "Identitetsbekreftelse", "Banken din krever betalingsbekreftelse. En engangskode er sendt til din registrerte kontakt.",
        "Engangskode", "Bekreft", "Avbryt",
        "⚠ UTVIKLERMODUS — Mock 3DS"
    );
}
