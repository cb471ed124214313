/*
 * Returns the shared LocaleStrings constant of the language table for a Translation. The same
 * static instance comes back on every call. The language tables name their constant messages,
 * strings or labels, and each case reads whichever one that class declares.
 */
package cz.zendavan.sdk.i18n;

import cz.zendavan.sdk.i18n.bg.BulgarianStrings;
import cz.zendavan.sdk.i18n.cs.CzechStrings;
import cz.zendavan.sdk.i18n.da.DanishStrings;
import cz.zendavan.sdk.i18n.de.GermanStrings;
import cz.zendavan.sdk.i18n.el.GreekStrings;
import cz.zendavan.sdk.i18n.en.EnglishStrings;
import cz.zendavan.sdk.i18n.nl.DutchStrings;
import cz.zendavan.sdk.i18n.no.NorwegianStrings;
import cz.zendavan.sdk.i18n.pl.PolishStrings;
import cz.zendavan.sdk.i18n.pt.PortugueseStrings;
import cz.zendavan.sdk.i18n.ro.RomanianStrings;
import cz.zendavan.sdk.i18n.ru.RussianStrings;
import cz.zendavan.sdk.i18n.sk.SlovakStrings;
import cz.zendavan.sdk.i18n.sl.SlovenianStrings;
import cz.zendavan.sdk.i18n.sv.SwedishStrings;
import cz.zendavan.sdk.i18n.uk.UkrainianStrings;
import cz.zendavan.sdk.i18n.vi.VietnameseStrings;

/** Maps a translation to its locale table. */
public final class StringsResolver {

    private StringsResolver() {
    }

    /**
     * A null translation throws NullPointerException from the enum switch before any case is
     * reached.
     */
    public static LocaleStrings resolve(Translation translation) {
        switch (translation) {
            case Bulgarian: return BulgarianStrings.messages;
            case Czech: return CzechStrings.messages;
            case Danish: return DanishStrings.messages;
            case German: return GermanStrings.messages;
            case Greek: return GreekStrings.messages;
            case Dutch: return DutchStrings.strings;
            case Norwegian: return NorwegianStrings.strings;
            case Polish: return PolishStrings.strings;
            case Portuguese: return PortugueseStrings.strings;
            case Romanian: return RomanianStrings.strings;
            case Russian: return RussianStrings.strings;
            case Slovak: return SlovakStrings.strings;
            case Slovenian: return SlovenianStrings.labels;
            case Swedish: return SwedishStrings.labels;
            case Ukrainian: return UkrainianStrings.labels;
            case Vietnamese: return VietnameseStrings.labels;
            // English has no case of its own and arrives here. Any constant later added to
            // Translation without a case would also get English.
            default: return EnglishStrings.messages;
        }
    }
}
