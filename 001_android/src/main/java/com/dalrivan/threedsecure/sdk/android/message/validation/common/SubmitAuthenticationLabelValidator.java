/*
 * Checks the submit authentication label of a challenge response. When the ACS UI type is accepted
 * by NativeUITypePredicate, the label must be non-empty and at least one challenge info field must
 * be set. Separately, any present label must satisfy a StringLengthPredicate with bounds 0 and 45.
 * The condition check runs first, so a missing label on a native UI screen is reported as missing
 * data rather than as bad format.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.NativeUITypePredicate;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.StringLengthPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class SubmitAuthenticationLabelValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        checkCondition(response);
        checkFormat(response);
    }

    private void checkFormat(CRes response) {
        Optional.ofNullable(response.getSubmitAuthenticationLabel()).ifPresent(label -> {
            Optional.of(label).filter(new StringLengthPredicate(0, 45))
                    .orElseThrow(() -> new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT));

        });

    }

    private void checkCondition(CRes response) {
        // A null UI type skips both requirements below.
        Optional.ofNullable(response.getAcsUiType())
                .filter(new NativeUITypePredicate())
                .ifPresent(nativeUi -> {
                    Optional.ofNullable(response.getSubmitAuthenticationLabel())
                            .filter(value -> !value.isEmpty())
                            .orElseThrow(() -> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING));
                    // This passes unless header, label and text are all null; for example, a null
                    // header and label with text set passes. This failure is also reported under
                    // submitAuthenticationLabel.
                    Optional.ofNullable(response)
                            .filter(resp -> !(resp.getChallengeInfoHeader() == null &&
                                    resp.getChallengeInfoLabel() == null &&
                                    resp.getChallengeInfoText() == null))
                            .orElseThrow(() -> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING));
                });
    }

    @Override
    public String getFieldName() {
        return "submitAuthenticationLabel";
    }
}
