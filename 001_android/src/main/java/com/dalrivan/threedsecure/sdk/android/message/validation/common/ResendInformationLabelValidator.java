/*
 * Checks the resend information label of a challenge response. A null label passes, and a present
 * one must satisfy a StringLengthPredicate built with bounds 1 and 45. A failure throws
 * FieldValidationException with INVALID_DATA_ELEMENT_FORMAT. The request is not read.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.StringLengthPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class ResendInformationLabelValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        checkCondition(response);
        checkFormat(response);
    }

    private void checkFormat(CRes response) {
        Optional.ofNullable(response.getResendInformationLabel()).ifPresent(label -> {
            // Optional.of is used because the enclosing ifPresent only runs for a non-null label;
            // an empty string is judged by the predicate, not treated as absent.
            Optional.of(label).filter(new StringLengthPredicate(1, 45))
                    .orElseThrow(() -> new FieldValidationException(getFieldName(), "field missing", ErrorCode.INVALID_DATA_ELEMENT_FORMAT));
        });
    }

    private void checkCondition(CRes response) {
        //not implemented
    }

    @Override
    public String getFieldName() {
        return "resendInformationLabel";
    }
}
