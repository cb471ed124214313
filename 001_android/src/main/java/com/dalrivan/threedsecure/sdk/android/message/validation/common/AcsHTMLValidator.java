/*
 * Validates the acsHTML field of a challenge response with two checks run in order: presence
 * first, then characters. Presence is enforced only when the ACS UI type is HTML, and a null or
 * empty value then throws REQUIRED_DATA_ELEMENT_MISSING. The character check covers any non-null
 * value whatever the UI type, and a failure throws INVALID_DATA_ELEMENT_FORMAT.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.AcsUiType;
import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;

public class AcsHTMLValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		checkNullability(response);
		checkInvalidCharacters(response);
	}

	private void checkNullability(CRes response) {
		// Because the response itself is wrapped, a null response skips this check. The UI type is
		// compared by identity with AcsUiType.HTML.
		Optional.ofNullable(response)
							.filter(cres -> cres.getAcsUiType() == AcsUiType.HTML)
							.ifPresent( cres -> 
								Optional
									.ofNullable(cres.getAcsHTML())
									.filter(html -> html.length() > 0)
									.orElseThrow(() -> new FieldValidationException(getFieldName(), "missing field value", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING )));
	}
	
	/** Reject a value that contains '=', space, '+', '/' or a newline. */
	private void checkInvalidCharacters(CRes response) {
		// No "<html>" exemption applies here. An empty string passes, but markup such as
		// "<p>x</p>" throws because of its '/'.
		Optional.ofNullable(response.getAcsHTML()).ifPresent( html -> 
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
		return "acsHTML";
	}

}
