package cz.zendavan.sdk.i18n.de;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** German (de) UI strings. */
public abstract class GermanStrings {

    /** All German messages. */
    public static final LocaleStrings messages = new LocaleStrings(
        "Kartennummer",
        "Ablaufdatum",
        "CVV",
        "Vollständiger Name",
        "Kartennummer",
        "MM/JJ",
        "CVV",
        "Vollständiger Name",
        "Ungültige Kartennummer",
        "Ungültiger Monat",
        "Karte ist abgelaufen",
        "Vollständiger Name ist erforderlich",
        "Bezahlen",
        "...",
        "Bezahlt",
        "Autorisiert",
        "Wird verarbeitet",
        "Zahlung wird verarbeitet…",
        "Zahlungsauthentifizierung wurde abgelehnt",
        "Zahlungsauthentifizierung wurde abgebrochen",
        "Zahlungsauthentifizierung ist abgelaufen",
        "Identitätsprüfung",
        "Ihre Bank erfordert eine Zahlungsbestätigung. Ein Einmalcode wurde an Ihren registrierten Kontakt gesendet.",
        "Einmalcode",
        "Bestätigen",
        "Abbrechen",
        "⚠ ENTWICKLUNGSMODUS — Mock 3DS"
    );
}
