/*
 * Tests a string's length against a minimum and a maximum, each ignored when zero or negative;
 * with bounds 2 and 5, "abc" passes while "a" and "abcdef" fail.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.predicate;

import java.util.function.Predicate;

public class StringLengthPredicate implements Predicate<String> {
    private final int minLength;
    private final int maxLength;

    public StringLengthPredicate(final int minLength, final int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public boolean test(final String text) {
        return checkMinLength(text) && checkMaxLength(text);
    }

    private boolean checkMinLength(final String argument) {
        if(minLength > 0) {
            // An active minimum rejects null.
            return argument!=null && argument.length()>=minLength;
        }
        return true;
    }

    private boolean checkMaxLength(final String argument) {
        if(maxLength > 0) {
            // An active maximum lets null through, so null passes when only a maximum is set.
            return argument==null || argument.length()<=maxLength;
        }
        return true;
    }
}
