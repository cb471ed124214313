/*
 * Rejects a challengeInfoTextIndicator equal to LiteralBoolean.EMPTY with
 * INVALID_DATA_ELEMENT_FORMAT; a null indicator or any other constant passes.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.LiteralBoolean;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

public class ChallengeInfoTextIndicatorValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		
		// The test compares by identity with the enum constant, so null does not match and throws
		// nothing. The request argument is ignored.
		if(response.getChallengeInfoTextIndicator() == LiteralBoolean.EMPTY)
			throw new FieldValidationException(getFieldName(), "invalid field value", ErrorCode.INVALID_DATA_ELEMENT_FORMAT );
	}

	@Override
	public String getFieldName() {
		return "challengeInfoTextIndicator";
	}

}
