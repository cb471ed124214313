/*
 * Accepts only the TEXT, SINGLE_SELECT and MULTI_SELECT UI types, compared by identity, so null
 * and every other type test false.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.predicate;

import com.dalrivan.threedsecure.sdk.android.message.AcsUiType;

import java.util.function.Predicate;
import java.util.stream.Stream;

public class NativeUITypePredicate implements Predicate<AcsUiType> {
    @Override
    public boolean test(final AcsUiType acsUiType) {
        return Stream.of(AcsUiType.TEXT, AcsUiType.SINGLE_SELECT, AcsUiType.MULTI_SELECT)
                .anyMatch(i -> i == acsUiType);
    }
}
