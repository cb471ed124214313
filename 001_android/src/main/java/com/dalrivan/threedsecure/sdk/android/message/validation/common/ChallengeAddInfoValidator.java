/*
 * Accepts every challengeAddInfo value of a challenge response, null included, because testField
 * performs no check; only getFieldName carries behavior.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;

public class ChallengeAddInfoValidator implements FieldValidator<CReq, CRes>{

	@Override
	public void testField(CReq request, CRes response) {
		// Any value is accepted.
	}

	@Override
	public String getFieldName() {
		return "challengeAddInfo";
	}

}
