/*
 * Hands the response's issuer image to validateImage only when one is present, and getFieldName
 * reports psImage; the request is not read.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.Image;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;

import java.util.Optional;

public class PsImageValidator implements FieldValidator<CReq, CRes> {

    @Override
    public void testField(CReq request, CRes response) {
        Optional.ofNullable(response.getIssuerImage()).ifPresent(this::validateImage);
    }

    private void validateImage(Image image) {
    }

    @Override
    public String getFieldName() {
        return "psImage";
    }
}
