/*
 * Validates the challengeInfoLabel of a challenge response. When the ACS UI type satisfies
 * NativeUITypePredicate, a null or empty label throws REQUIRED_DATA_ELEMENT_MISSING. Any non-null
 * label is then tested with StringLengthPredicate bounds 0 and 45, and a failure throws
 * INVALID_DATA_ELEMENT_FORMAT. Unlike the header and text checks, no OOB predicate applies here,
 * so an OOB response may omit the label.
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

public class ChallengeInfoLabelValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		checkCondition(response);
		checkFormat(response);
	}

	/** Check if the label, when set, is at most 45 characters long. */
	private void checkFormat(CRes response) {
		// This guards Optional.of, which throws NullPointerException for null, so a null label is
		// accepted by this step.
		if(response.getChallengeInfoLabel() != null) {
			Optional
				.of(response.getChallengeInfoLabel())
				.filter(new StringLengthPredicate(0, 45))
				.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.INVALID_DATA_ELEMENT_FORMAT ));
		}
	}

	/** Check if the label is present when the ACS UI type is native. */
	private void checkCondition(CRes response) {
		// A null UI type, or one the native predicate rejects, leaves the label optional.
		Optional
			.ofNullable(response.getAcsUiType())
			.filter(new NativeUITypePredicate())
			.ifPresent(entry -> 
				Optional
					.ofNullable(response.getChallengeInfoLabel())
					.filter(value -> !value.isEmpty())
					.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING ))
				);
		
	}
	
	@Override
	public String getFieldName() {
		return "challengeInfoLabel";
	}

}
