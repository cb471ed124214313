/*
 * Validates the acsTransID of a challenge response: it must be present, satisfy UUIDPredicate and
 * equal the request's acsTransID. testField runs these checks in that order. A missing value
 * therefore reports REQUIRED_DATA_ELEMENT_MISSING rather than a format error, and a malformed one
 * reports INVALID_DATA_ELEMENT_FORMAT before any comparison. A mismatch with the request raises
 * TRANSACTION_IDNOT_RECOGNISED.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.predicate.UUIDPredicate;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class AcsTransIdValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		checkNotNull(response);
		checkFormat(response);
		checkValue(request, response);
	}

	/** Check if CReq transaction identifier and CRes transaction identifier are the same. */
	private void checkValue(CReq request, CRes response) {
		// When the request has no acsTransID, the comparison is skipped. String.equals makes the
		// match case-sensitive.
		Optional.ofNullable(request.getAcsTransID()).ifPresent( acsId -> {
			if(!acsId.equals(response.getAcsTransID()))
				throw new FieldValidationException(getFieldName(), "invalid identifier", ErrorCode.TRANSACTION_IDNOT_RECOGNISED);
			});
	}

	/** Check if the authentication transaction identifier is valid. */
	private void checkFormat(CRes response) {
		// This check runs after checkNotNull, so the value here is non-empty. Acceptance rests
		// entirely on UUIDPredicate.
		Optional		
			.ofNullable(response.getAcsTransID())
			.filter(new UUIDPredicate())
			.orElseThrow(()-> new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT));
	}

	/** Check if the authentication transaction identifier exists. */
	private void checkNotNull(CRes response) {
		Optional
			.ofNullable(response.getAcsTransID())
			.filter(value -> !value.isEmpty())
			.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING ));
	}
	
	
	@Override
	public String getFieldName() {
		return "acsTransId";
	}

}
