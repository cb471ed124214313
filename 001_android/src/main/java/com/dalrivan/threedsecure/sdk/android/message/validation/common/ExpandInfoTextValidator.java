/*
 * Checks the optional expandInfoText of a challenge response: null is accepted, and a non-null
 * text must satisfy StringLengthPredicate with bounds 0 and 256, otherwise
 * INVALID_DATA_ELEMENT_FORMAT is thrown.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.StringLengthPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class ExpandInfoTextValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		// This test stays ahead of Optional.of, which would throw NullPointerException on null.
		// The 256 bound differs from the 45 used for expandInfoLabel.
		if(response.getExpandInfoText() != null) {

			Optional
				.of(response.getExpandInfoText())
				.filter(new StringLengthPredicate(0, 256))
				.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.INVALID_DATA_ELEMENT_FORMAT ));
		}
	}

	@Override
	public String getFieldName() {
		return "expandInfoText";
	}

}
