/*
 * Limits the whitelisting info text of a challenge response to what a StringLengthPredicate with
 * bounds 0 and 64 accepts. A null text passes, and the request is not read.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.StringLengthPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class WhitelistingInfoTextValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        // The null test is needed because Optional.of throws NullPointerException on null. A
        // failing text throws FieldValidationException with INVALID_DATA_ELEMENT_FORMAT.
        if(response.getWhitelistingInfoText()!=null) {
            Optional.of(response.getWhitelistingInfoText())
                    .filter(new StringLengthPredicate(0, 64))
                    .orElseThrow(() -> new FieldValidationException(getFieldName(), "field missing", ErrorCode.INVALID_DATA_ELEMENT_FORMAT));
        }
    }

    @Override
    public String getFieldName() {
        return "whitelistingInfoText";
    }
}
