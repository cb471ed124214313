/*
 * Holds the Dutch text set as one shared LocaleStrings constant built at class load; the abstract
 * class only carries it.
 */
package cz.zendavan.sdk.i18n.nl;

import cz.zendavan.sdk.i18n.LocaleStrings;

/** Dutch (nl) translations. */
public abstract class DutchStrings {
    /**
     * The 27 arguments are positional, so each row must keep the order used by the other locale
     * files. The expiry placeholder reads MM/JJ.
     */
    public static final LocaleStrings strings = new LocaleStrings(
        "Kaartnummer", "Vervaldatum", "CVV", "Volledige naam",
        "Kaartnummer", "MM/JJ", "CVV", "Volledige naam",
        "Ongeldig kaartnummer", "Ongeldige maand", "Kaart is verlopen", "Volledige naam is verplicht",
        "Betalen", "...",
        "Betaald", "Geautoriseerd", "Verwerking", "Betaling verwerken…",
        "Betalingsauthenticatie geweigerd", "Betalingsauthenticatie geannuleerd", "Betalingsauthenticatie verlopen",
        "Identiteitsverificatie", "Uw bank vereist betalingsbevestiging. Een eenmalige code is verzonden naar uw geregistreerde contactpersoon.",
        "Eenmalige code", "Bevestigen", "Annuleren",
        "⚠ ONTWIKKELMODUS — Mock 3DS"
    );
}
