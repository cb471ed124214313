/*
 * Defines the Polish wording as one static LocaleStrings constant; the class is abstract and
 * serves only as a holder for that field.
 */
package cz.zendavan.sdk.i18n.pl;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** Polish (pl) translations. */
public abstract class PolishStrings {
    /**
     * Each row groups related texts: field labels, placeholders, validation errors, pay button,
     * statuses, authentication errors, the code dialog and the development banner.
     */
    public static final LocaleStrings strings = new LocaleStrings(
        "Numer karty", "Data ważności", "CVV", "Imię i nazwisko",
        "Numer karty", "MM/RR", "CVV", "Imię i nazwisko",
        "Nieprawidłowy numer karty", "Nieprawidłowy miesiąc", "Karta wygasła", "Imię i nazwisko jest wymagane",
        "Zapłać", "...",
        "Zapłacono", "Autoryzowano", "Przetwarzanie", "Przetwarzanie płatności…",
        "Uwierzytelnienie płatności zostało odrzucone", "Uwierzytelnienie płatności zostało anulowane", "Uwierzytelnienie płatności przekroczyło limit czasu",
        "Weryfikacja tożsamości", "Twój bank wymaga potwierdzenia płatności. Jednorazowy kod został wysłany na zarejestrowany kontakt.",
        "Jednorazowy kod", "Potwierdź", "Anuluj",
        "⚠ TRYB DEWELOPERSKI — Mock 3DS"
    );
}
