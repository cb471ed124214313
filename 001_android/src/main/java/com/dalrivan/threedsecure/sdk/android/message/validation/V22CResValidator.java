/*
 * Validates version 2.2.0 challenge responses by running only the shared field checks of
 * CommonCResValidator.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;

public class V22CResValidator extends CommonCResValidator {
    @Override
    public void validate(CReq request, CRes response) {
        super.validate(request, response);
    }
}
