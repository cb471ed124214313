/*
 * Seventeen languages; StringsResolver maps each to its table, English through its default branch.
 */
package cz.zendavan.sdk.i18n;

/** Languages of the UI strings. */
public enum Translation {
    English,
    Bulgarian,
    Czech,
    Danish,
    German,
    Greek,
    Dutch,
    Norwegian,
    Polish,
    Portuguese,
    Romanian,
    Russian,
    Slovak,
    Slovenian,
    Swedish,
    Ukrainian,
    Vietnamese
}
