package cz.zendavan.sdk.i18n.cs;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** Czech (cs) UI strings. */
public abstract class CzechStrings {

    /** All Czech messages. */
    public static final LocaleStrings messages = new LocaleStrings(
        "Číslo karty",
        "Datum platnosti",
        "CVV",
        "Celé jméno",
        "Číslo karty",
        "MM/RR",
        "CVV",
        "Celé jméno",
        "Chybné číslo karty",
        "Neplatný měsíc",
        "Karta je prošlá",
        "Celé jméno je povinné",
        "Zaplatit",
        "...",
        "Zaplaceno",
        "Autorizováno",
        "Zpracovává se",
        "Zpracovávám platbu…",
        "Platba byla zamítnuta",
        "Ověření platby bylo zrušeno",
        "Časový limit ověření platby vypršel",
        "Ověření totožnosti",
        "Banka vyžaduje potvrzení platby. Jednorázový kód byl odeslán na váš registrovaný kontakt.",
        "Jednorázový kód",
        "Potvrdit",
        "Zrušit",
        "⚠ VÝVOJOVÝ REŽIM — Mock 3DS"
    );
}
