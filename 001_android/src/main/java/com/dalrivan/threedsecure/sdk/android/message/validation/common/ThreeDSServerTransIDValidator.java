/*
 * Checks the 3DS Server transaction id of a challenge response against the request it answers.
 * testField first requires a non-null, non-empty id, then one accepted by UUIDPredicate, then one
 * equal to the request's id. Each step throws FieldValidationException with its own error code, so
 * a blank id never reaches the format or match check.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.UUIDPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class ThreeDSServerTransIDValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        checkNotNull(response);
        checkFormat(response);
        checkValue(request, response);
    }

    private void checkValue(CReq request, CRes response) {
        Optional.ofNullable(response.getThreeDSServerTransID())
                .filter(request.getThreeDSServerTransID()::equals)
                .orElseThrow(() -> new FieldValidationException(getFieldName(),"invalid field value", ErrorCode.TRANSACTION_IDNOT_RECOGNISED));
    }

    private void checkFormat(CRes response) {
        Optional.ofNullable(response.getThreeDSServerTransID())
                .filter(new UUIDPredicate())
                .orElseThrow(() -> new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT));
    }

    private void checkNotNull(CRes response) {
        Optional.ofNullable(response.getThreeDSServerTransID())
                .filter(value -> !value.isEmpty())
                .orElseThrow(() -> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING));
    }

    @Override
    public String getFieldName() {
        return "threeDSServerTransID";
    }

}
