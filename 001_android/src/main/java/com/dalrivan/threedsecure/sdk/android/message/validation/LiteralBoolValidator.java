package com.dalrivan.threedsecure.sdk.android.message.validation;

import com.dalrivan.threedsecure.sdk.android.message.LiteralBoolean;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Java bean validator for [LiteralBoolean] elements
 *
 */
public class LiteralBoolValidator implements ConstraintValidator<LiteralBool, LiteralBoolean> {
    @Override
    public void initialize(LiteralBool constraintAnnotation) {}

    /**
     * Implementation of the validation method
     *
     * @param value The object that needs to be validated
     * @param context The validation context
     *
     * @return boolean value that indicates if the object is valid
     */
    @Override
    public boolean isValid(LiteralBoolean value, ConstraintValidatorContext context) {
        // Only EMPTY is rejected; null counts as valid here, so presence must be checked by a
        // separate constraint.
        return LiteralBoolean.EMPTY != value;
    }
}
