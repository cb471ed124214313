/*
 * Accepts text in the 8-4-4-4-12 hex-digit UUID layout, with digits in either case.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.predicate;

import java.util.function.Predicate;
import java.util.regex.Pattern;

public class UUIDPredicate implements Predicate<String> {
    private static final Pattern UUID = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    @Override
    public boolean test(final String text) {
        // Null gives false; matches() needs the whole string to fit, so braces or spaces fail.
        return text != null && UUID.matcher(text).matches();
    }
}
