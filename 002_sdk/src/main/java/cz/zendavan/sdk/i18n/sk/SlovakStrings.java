/*
 * Carries the Slovak wording as one static LocaleStrings value, created once when the class loads.
 */
package cz.zendavan.sdk.i18n.sk;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** Slovak (sk) translations. */
public abstract class SlovakStrings {
    /**
     * The 27 strings are bound by position, so adding, dropping or reordering one shifts every
     * later slot. The expiry placeholder reads MM/RR.
     */
    public static final LocaleStrings strings = new LocaleStrings(
        "Číslo karty", "Dátum platnosti", "CVV", "Celé meno",
        "Číslo karty", "MM/RR", "CVV", "Celé meno",
        "Neplatné číslo karty", "Neplatný mesiac", "Platnosť karty vypršala", "Celé meno je povinné",
        "Zaplatiť", "...",
        "Zaplatené", "Autorizované", "Spracúva sa", "Spracúvam platbu…",
        "Overenie platby bolo zamietnuté", "Overenie platby bolo zrušené", "Overenie platby vypršalo",
        "Overenie totožnosti", "Banka vyžaduje potvrdenie platby. Jednorazový kód bol odoslaný na váš registrovaný kontakt.",
        "Jednorazový kód", "Potvrdiť", "Zrušiť",
        "⚠ VÝVOJOVÝ REŽIM — Mock 3DS"
    );
}
