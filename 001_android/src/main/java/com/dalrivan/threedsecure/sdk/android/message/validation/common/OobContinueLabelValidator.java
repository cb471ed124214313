/*
 * Requires a non-empty OOB continue label on a challenge response whose ACS UI type is OOB. A
 * response of any other UI type, or a null response, passes without the label being read. The
 * request is not consulted.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.AcsUiType;
import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class OobContinueLabelValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        checkNotNull(response);
    }

    private void checkNotNull(CRes response) {
        Optional.ofNullable(response)
                .filter(resp -> AcsUiType.OOB.equals(resp.getAcsUiType()))
                .ifPresent(cres ->
                        Optional.ofNullable(cres.getOobContinueLabel())
                                .filter(value -> !value.isEmpty())
                                .orElseThrow(() ->
                                        new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING)));
    }

    @Override
    public String getFieldName() {
        return "oobContinueLabel";
    }
}
