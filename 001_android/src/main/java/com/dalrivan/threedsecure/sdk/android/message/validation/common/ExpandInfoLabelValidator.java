/*
 * Checks the optional expandInfoLabel of a challenge response: null is accepted, and a non-null
 * label must satisfy StringLengthPredicate with bounds 0 and 45, otherwise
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

public class ExpandInfoLabelValidator implements FieldValidator<CReq, CRes>{

	@Override
	public void testField(CReq request, CRes response) {
		// The null test must come first because Optional.of throws NullPointerException on null.
		// No UI type condition makes this field mandatory.
		if(response.getExpandInfoLabel() != null) {
			Optional
				.of(response.getExpandInfoLabel())
				.filter(new StringLengthPredicate(0, 45))
				.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.INVALID_DATA_ELEMENT_FORMAT ));
		}
	}

	@Override
	public String getFieldName() {
		return "expandInfoLabel";
	}
}
