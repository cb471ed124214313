/*
 * Validates the acsCounterAtoS field of a challenge response against the counter that the request
 * reports through getSdkCounterStoA. testField rejects a null or empty string with
 * REQUIRED_DATA_ELEMENT_MISSING before parsing it, so Counter.valueOf only ever sees text. When
 * the parsed counter is null or its value differs, the error is DATA_DECRYPTION_FAILURE.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.Counter;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class AcsCounterAtoSValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		checkNotNull(response);
		checkValue(request, response);
	}

	private void checkValue(CReq request, CRes response) {
		Counter counterSdk = request.getSdkCounterStoA();
		Counter counterAcs = Counter.valueOf(response.getAcsCounterAtoS());
		
		// Counters are compared by their value fields, not by reference. For example, SDK value 3
		// against ACS value 3 passes, and 3 against 4 throws.
		if(counterAcs == null || counterSdk.value != counterAcs.value)
			throw new FieldValidationException(getFieldName(), "counter not matched", ErrorCode.DATA_DECRYPTION_FAILURE);
	}

	private void checkNotNull(CRes response) {
		Optional .ofNullable(response.getAcsCounterAtoS())
				.filter(value -> !value.isEmpty())
				.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING ));
	}

	@Override
	public String getFieldName() {
		return "acsCounterAtoS";
	}
}
