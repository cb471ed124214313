/*
 * Validates the challengeInfoHeader of a challenge response. When the ACS UI type satisfies
 * NativeUITypePredicate or OobUITypePredicate, a null or empty header throws
 * REQUIRED_DATA_ELEMENT_MISSING. Regardless of UI type, a non-null header is then tested with
 * StringLengthPredicate bounds 0 and 45, and a failure throws INVALID_DATA_ELEMENT_FORMAT. A null
 * UI type skips the presence check, and a null header skips the length check.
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

public class ChallengeInfoHeaderValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		checkCondition(response);
		checkFormat(response);
	}

	/** Check if the header, when set, is at most 45 characters long. */
	private void checkFormat(CRes response) {
		// The null test is needed because Optional.of throws NullPointerException on null instead
		// of the validation exception.
		if(response.getChallengeInfoHeader() != null) {
			Optional
				.of(response.getChallengeInfoHeader())
				.filter(new StringLengthPredicate(0, 45))
				.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.INVALID_DATA_ELEMENT_FORMAT ));
		}
	}

	/** Check if the header is present when the ACS UI type is native or OOB. */
	private void checkCondition(CRes response) {
		// The two predicates are joined with Predicate.or, so a UI type in either group makes the
		// header mandatory.
		Optional
			.ofNullable(response.getAcsUiType())
			.filter(new NativeUITypePredicate().or(new OobUITypePredicate()))
			.ifPresent(entry -> 
				Optional
					.ofNullable(response.getChallengeInfoHeader())
					.filter(value -> !value.isEmpty())
					.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING ))
				);
	}

	
	@Override
	public String getFieldName() {
		return "challengeInfoHeader";
	}

	
}
