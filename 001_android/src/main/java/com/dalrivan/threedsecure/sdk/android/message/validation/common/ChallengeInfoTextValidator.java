/*
 * Validates the challengeInfoText of a challenge response. When the ACS UI type satisfies
 * NativeUITypePredicate or OobUITypePredicate, a null or empty text throws
 * REQUIRED_DATA_ELEMENT_MISSING. Any non-null text is then tested with StringLengthPredicate
 * bounds 0 and 350, a wider limit than the 45 used for header and label, and a failure throws
 * INVALID_DATA_ELEMENT_FORMAT. Presence is checked first, so a required but missing text is never
 * reported as a format error.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.NativeUITypePredicate;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.OobUITypePredicate;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.StringLengthPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class ChallengeInfoTextValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		checkCondition(response);
		checkFormat(response);
	}

	/** Check if the text, when set, is at most 350 characters long. */
	private void checkFormat(CRes response) {
		// This guards Optional.of, which throws NullPointerException for null. An empty string
		// still reaches the length predicate here.
		if(response.getChallengeInfoText() != null) { 
			Optional
				.of(response.getChallengeInfoText())
				.filter(new StringLengthPredicate(0, 350))
				.orElseThrow(()-> new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT ));
		}
	}

	/** Check if the text is present when the ACS UI type is native or OOB. */
	private void checkCondition(CRes response) {
		// Predicate.or lets either UI type group make the text mandatory, while a null UI type
		// leaves it optional.
		Optional
			.ofNullable(response.getAcsUiType())
			.filter(new NativeUITypePredicate().or(new OobUITypePredicate()))
			.ifPresent(entry -> 
				Optional
					.ofNullable(response.getChallengeInfoText())
					.filter(value -> !value.isEmpty())
					.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING ))
				);
	}

	@Override
	public String getFieldName() {
		return "challengeInfoText";
	}

}
