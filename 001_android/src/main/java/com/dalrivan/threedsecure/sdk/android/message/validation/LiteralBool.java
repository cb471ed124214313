/*
 * Runtime retention lets Bean Validation find the annotation on fields, methods and parameters.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint for [LiteralBoolean] elements, checked by LiteralBoolValidator.
 */
@Documented
@Constraint(validatedBy = LiteralBoolValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface LiteralBool {

    // The default violation text, used unless the annotation sets another.
    String message() default "invalid literal boolean";

    // groups and payload are the members the Constraint contract requires; both default to empty.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
