/*
 * Limits the why info text of a challenge response to what a StringLengthPredicate with bounds 0
 * and 256 accepts. A null text is skipped, and the request is never read.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.StringLengthPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class WhyInfoTextValidator implements FieldValidator<CReq, CRes> {
    @Override
    public void testField(CReq request, CRes response) {
        // Optional.of cannot take null, so the explicit test guards it. A text outside the bounds
        // throws FieldValidationException with INVALID_DATA_ELEMENT_FORMAT.
        if(response.getWhyInfoText()!=null) {
            Optional.of(response.getWhyInfoText())
                    .filter(new StringLengthPredicate(0, 256))
                    .orElseThrow(() -> new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT));
        }
    }

    @Override
    public String getFieldName() {
        return "whyInfoText";
    }
}
