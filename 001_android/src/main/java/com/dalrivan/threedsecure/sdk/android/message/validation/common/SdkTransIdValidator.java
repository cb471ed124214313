/*
 * Checks the SDK transaction id of a challenge response in three steps, each throwing
 * FieldValidationException on failure. The id must be non-null and non-empty, must be accepted by
 * UUIDPredicate, and must equal the request's id. The steps run in that order, so a blank id is
 * reported as missing before any format or match check.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.UUIDPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class SdkTransIdValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        checkNotNull(response);
        checkFormat(response);
        checkValue(request, response);
    }

    private void checkValue(CReq request, CRes response) {
        Optional.ofNullable(response.getSdkTransID())
                .filter(request.getSdkTransID()::equals)
                .orElseThrow(() -> new FieldValidationException(getFieldName(), getFieldName() + "invalid field value", ErrorCode.TRANSACTION_IDNOT_RECOGNISED));
    }

    private void checkFormat(CRes response) {
        Optional.ofNullable(response.getSdkTransID())
                .filter(new UUIDPredicate())
                .orElseThrow(()-> new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT));
    }

    private void checkNotNull(CRes response) {
        Optional.ofNullable(response.getSdkTransID())
                .filter(value -> !value.isEmpty())
                .orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING));
    }

    @Override
    public String getFieldName() {
        return "sdkTransId";
    }
}
