/*
 * Validates the acsUiType of a challenge response. When challengeCompletionInd is N, the UI type
 * must be non-null and not UNKNOWN, otherwise REQUIRED_DATA_ELEMENT_MISSING is thrown. After that,
 * an RFU value throws INVALID_DATA_ELEMENT_FORMAT whatever the indicator is.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.AcsUiType;
import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.LiteralBoolean;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class AcsUiTypeValidator  implements FieldValidator<CReq, CRes>{

	@Override
	public void testField(CReq request, CRes response) {
		checkNotNull(response);
		checkValue(response);
	}

	/** Check if ACS user interface field value is valid or RFU. */
	private void checkValue(CRes response) {
		// A null UI type passes this step, and so does UNKNOWN.
		Optional.ofNullable(response.getAcsUiType()).ifPresent( uiType -> {
			if(AcsUiType.RFU == uiType)
				throw new FieldValidationException(getFieldName(), "RFU value", ErrorCode.INVALID_DATA_ELEMENT_FORMAT);
		});
	}
	
	
	/** Check if ACS user interface field value is present when challenge completion indicator is N. */
	private void checkNotNull(CRes response) {
		// With any indicator other than N, including null, a missing or UNKNOWN UI type is
		// accepted.
		Optional.ofNullable(response.getChallengeCompletionInd())
				.filter(indicator -> indicator == LiteralBoolean.N)
				.ifPresent( entry -> 
					Optional
						.ofNullable(response.getAcsUiType())
						.filter(uiType -> !uiType.equals(AcsUiType.UNKNOWN))
						.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING ))
				);
	}

	@Override
	public String getFieldName() {
		return "acsUiType";
	}
	
	
}
