/*
 * Checks the transaction status of a challenge response. When the challenge completion indicator
 * is Y, a status other than UNKNOWN must be present. Then any present status must be Y or N, or a
 * FieldValidationException for bad format is thrown. The two checks overlap: an UNKNOWN status is
 * reported as missing when completion is Y, and as bad format otherwise.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.LiteralBoolean;
import com.dalrivan.threedsecure.sdk.android.message.TransStatus;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;
import java.util.stream.Stream;

public class TransStatusValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        checkCondition(response);
        checkValue(response);
    }

    private void checkValue(CRes response) {
        // A null status passes this check; only the condition check can reject it.
        Optional.ofNullable(response.getTransStatus())
                .ifPresent(entry -> {
                    Optional.of(entry)
                            .filter(status -> Stream.of(TransStatus.Y, TransStatus.N)
                                    .anyMatch(correct -> status == correct))
                            .orElseThrow(() -> new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT, false));
                });
    }

    private void checkCondition(CRes response) {
        Optional.ofNullable(response.getChallengeCompletionInd())
                .filter(ind -> LiteralBoolean.Y == ind)
                .ifPresent(entry -> {
                    Optional.ofNullable(response.getTransStatus())
                            .filter(value -> value != TransStatus.UNKNOWN)
                            .orElseThrow(() -> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING));
                });
    }

    @Override
    public String getFieldName() {
        return "transStatus";
    }

}
