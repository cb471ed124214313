/*
 * Accepts only the OOB UI type; the identity check gives false for null and for every other type.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.predicate;

import com.dalrivan.threedsecure.sdk.android.message.AcsUiType;

import java.util.function.Predicate;

public class OobUITypePredicate implements Predicate<AcsUiType> {
    @Override
    public boolean test(final AcsUiType acsUiType) {
        return AcsUiType.OOB == acsUiType;
    }
}
