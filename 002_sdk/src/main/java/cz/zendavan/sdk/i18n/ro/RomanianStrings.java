/*
 * Keeps the Romanian wording in one static LocaleStrings field, built once at class load and
 * shared by every caller.
 */
package cz.zendavan.sdk.i18n.ro;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** Romanian (ro) translations. */
public abstract class RomanianStrings {
    /**
     * The order of arguments is fixed by position. The expiry placeholder here is LL/AA rather
     * than MM/YY, because it uses the local abbreviations for month and year.
     */
    public static final LocaleStrings strings = new LocaleStrings(
        "Numărul cardului", "Data expirării", "CVV", "Nume complet",
        "Numărul cardului", "LL/AA", "CVV", "Nume complet",
        "Număr de card invalid", "Lună invalidă", "Cardul a expirat", "Numele complet este obligatoriu",
        "Plătește", "...",
        "Plătit", "Autorizat", "Se procesează", "Se procesează plata…",
        "Autentificarea plății a fost refuzată", "Autentificarea plății a fost anulată", "Autentificarea plății a expirat",
        "Verificarea identității", "Banca dvs. necesită confirmarea plății. Un cod de unică folosință a fost trimis la contactul dvs. înregistrat.",
        "Cod de unică folosință", "Confirmare", "Anulare",
        "⚠ MOD DEV — Mock 3DS"
    );
}
