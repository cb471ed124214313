/*
 * Checks a challenge response's message version against the request it answers. The response must
 * carry a version other than UNKNOWN, and that version must be the same value as the request's.
 * The first failure found decides the error code of the thrown FieldValidationException.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.MessageVersion;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class MessageVersionValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        checkNotNull(response);
        // This runs after checkNotNull, so a null or UNKNOWN version is reported as missing data
        // rather than as an unsupported version.
        checkValue(request, response);
    }

    private void checkNotNull(CRes response) {
        Optional.ofNullable(response.getMessageVersion())
                .filter(version -> version != MessageVersion.UNKNOWN)
                .orElseThrow(() -> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING));
    }

    private void checkValue(CReq request, CRes response) {
        // The comparison uses ==, so the two versions must be the identical value; a null request
        // version never matches a present response version.
        Optional.ofNullable(response.getMessageVersion())
                .filter(version -> version == request.getMessageVersion())
                .orElseThrow(() -> new FieldValidationException(getFieldName(), "invalid field value", ErrorCode.MESSAGE_VERSION_NUMBER_NOT_SUPPORTED));
    }

    @Override
    public String getFieldName() {
        return "messageVersion";
    }
}
