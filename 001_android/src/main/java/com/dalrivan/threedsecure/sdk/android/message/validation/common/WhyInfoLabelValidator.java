/*
 * Limits the why info label of a challenge response to what a StringLengthPredicate with bounds 0
 * and 45 accepts. An absent label is allowed, and the request is ignored.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.StringLengthPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class WhyInfoLabelValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        // Without this null test, Optional.of would throw NullPointerException. A label the
        // predicate rejects raises FieldValidationException with INVALID_DATA_ELEMENT_FORMAT.
        if(response.getWhyInfoLabel()!=null) {
            Optional.of(response.getWhyInfoLabel())
                    .filter(new StringLengthPredicate(0, 45))
                    .orElseThrow(() -> new FieldValidationException(getFieldName(), "field missing", ErrorCode.INVALID_DATA_ELEMENT_FORMAT));
        }
    }

    @Override
    public String getFieldName() {
        return "whyInfoLabel";
    }
}
