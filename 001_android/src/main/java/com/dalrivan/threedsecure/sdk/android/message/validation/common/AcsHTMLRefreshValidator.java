/*
 * Checks the characters of the optional acsHTMLRefresh field of a challenge response; the request
 * argument is never read.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class AcsHTMLRefreshValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		checkInvalidCharacters(response);
	}

	/** Reject a non-empty value without '<html>' that contains '=', space, '+', '/' or a newline. */
	private void checkInvalidCharacters(CRes response) {
		// For example, "abc-123" passes and "a+b" throws. The contains("<html>") test is
		// case-sensitive, so "<HTML>" does not exempt a value.
		Optional.ofNullable(response.getAcsHTMLRefresh())
				.filter(html -> html.length() > 0)
				.filter(html -> !html.contains("<html>"))
				.ifPresent(html -> 
					Optional		
						.of(html)
						.filter(base64 -> !base64.contains("="))
						.filter(base64 -> !base64.contains(" "))
						.filter(base64 -> !base64.contains("+"))
						.filter(base64 -> !base64.contains("/"))
						.filter(base64 -> !base64.contains("\n"))
						.orElseThrow(() -> new FieldValidationException(getFieldName(), "invalid data element", ErrorCode.INVALID_DATA_ELEMENT_FORMAT ))
				);
	}
	
	
	@Override
	public String getFieldName() {
		return "acsHTMLRefresh";
	}

}
