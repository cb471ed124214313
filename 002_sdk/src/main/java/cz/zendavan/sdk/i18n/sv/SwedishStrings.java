/*
 * Swedish texts for the card payment form, held in one static final LocaleStrings created at class
 * load.
 */
package cz.zendavan.sdk.i18n.sv;

import cz.zendavan.sdk.i18n.LocaleStrings;

public abstract class SwedishStrings {

    /**
     * The entries follow the same positional order as every other locale; shifting one entry would
     * put each later text in the wrong slot without any compile error. Examples are label versus
     * placeholder pairs, errors, statuses and 3DS prompts.
     */
    public static final LocaleStrings labels = new LocaleStrings(
            "Kortnummer",
            "Utgångsdatum",
            "CVV",
            "Fullständigt namn",
            "Kortnummer",
            "MM/ÅÅ",
            "CVV",
            "Fullständigt namn",
            "Ogiltigt kortnummer",
            "Ogiltig månad",
            "Kortet har gått ut",
            "Fullständigt namn krävs",
            "Betala",
            "...",
            "Betalt",
            "Auktoriserat",
            "Bearbetar",
            "Bearbetar betalning…",
            "Betalningsautentisering nekades",
            "Betalningsautentisering avbröts",
            "Betalningsautentisering tidsgräns nådd",
            "Identitetsverifiering",
            "Din bank kräver betalningsbekräftelse. En engångskod har skickats till din registrerade kontakt.",
            "Engångskod",
            "Bekräfta",
            "Avbryt",
            "\u26A0 UTVECKLARLÄGE — Mock 3DS"
    );
}
