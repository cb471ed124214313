/*
 * Slovenian text set for the card payment form, built once when the class loads as a single shared
 * LocaleStrings instance.
 */
package cz.zendavan.sdk.i18n.sl;

import cz.zendavan.sdk.i18n.LocaleStrings;

public abstract class SlovenianStrings {

    /**
     * Arguments are positional, so their order must match the LocaleStrings constructor. That
     * order is field labels, then input placeholders (hence the repeated card number and CVV),
     * validation errors, pay button and status texts, 3DS authentication messages and the dev-mode
     * banner.
     */
    public static final LocaleStrings labels = new LocaleStrings(
            "Številka kartice",
            "Datum poteka",
            "CVV",
            "Polno ime",
            "Številka kartice",
            "MM/LL",
            "CVV",
            "Polno ime",
            "Neveljavna številka kartice",
            "Neveljaven mesec",
            "Kartica je potekla",
            "Polno ime je obvezno",
            "Plačaj",
            "...",
            "Plačano",
            "Odobreno",
            "Obdelava",
            "Obdelava plačila…",
            "Avtentikacija plačila je bila zavrnjena",
            "Avtentikacija plačila je bila preklicana",
            "Avtentikacija plačila je potekla",
            "Preverjanje identitete",
            "Vaša banka zahteva potrditev plačila. Enkratna koda je bila poslana na vaš registriran kontakt.",
            "Enkratna koda",
            "Potrdi",
            "Prekliči",
            "\u26A0 RAZVIJALSKI NAČIN — Mock 3DS"
    );
}
