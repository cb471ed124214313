/*
 * Validates the challengeCompletionInd of a challenge response, which arrives as a LiteralBoolean.
 * A null or EMPTY value throws REQUIRED_DATA_ELEMENT_MISSING, and an INVALID value then throws
 * INVALID_DATA_ELEMENT_FORMAT. Because presence is checked first, an absent field is never
 * reported as a format error.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.LiteralBoolean;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class ChallengeCompletionIndValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		checkNotNull(response);
		checkFormat(response);
	}

	/** Check if challenge completion indicator is valid. */
	private void checkFormat(CRes response) {
		// Through testField a null value never reaches here, because checkNotNull has already
		// thrown. Any constant other than INVALID, such as N, passes.
		Optional	
			.ofNullable(response.getChallengeCompletionInd())
			.filter(value -> value != LiteralBoolean.INVALID)
			.orElseThrow(()-> new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT));
	}

	/** Check if challenge completion indicator is present. */
	private void checkNotNull(CRes response) {
		Optional
			.ofNullable(response.getChallengeCompletionInd())
			.filter(value -> value != LiteralBoolean.EMPTY)
			.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING ));			
	}
	
	
	
	@Override
	public String getFieldName() {
		return "challengeCompletionInd";
	}

}
