/*
 * Bounds the message extension list of a challenge response. A null list passes, and a list of
 * more than 10 entries fails. Each entry is then checked for field lengths and for criticality.
 * Every failure throws FieldValidationException under the field name messageExtension, so the
 * first bad entry stops the walk.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.MessageExtension;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class MsgExtensionValidator implements FieldValidator<CReq, CRes> {

    /**
     * Nothing in this class adds to this list, so it stays empty and the contains check in
     * checkElement is false for any id.
     */
    private static final List<String> SUPPORTED_EXTENSIONS = new ArrayList<>();

    @Override
    public void testField(CReq request, CRes response) {
        Optional.ofNullable(response.getMessageExtension())
                .ifPresent(ext -> {
                    // A list of exactly 10 entries passes; 11 entries fail before any entry is
                    // looked at.
                    if (ext.size() > 10)
                        throw new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT);
                    // An empty list passes here without any entry being checked.
                    ext.forEach(this::checkElement);
                });
    }

    private void checkElement(MessageExtension element) {
        Optional.ofNullable(element.getData()).ifPresent(data -> {
            // Length is taken from the data's toString() form, so the 8059 limit applies to that
            // text. Null data, name or id skip their length checks.
            if (data.toString().length() > 8059)
                throw new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT);
        });
        Optional.ofNullable(element.getName()).ifPresent(name -> {
            // A name of 64 characters passes and one of 65 fails; the id check below uses the same
            // limit.
            if (name.length() > 64)
                throw new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT);
        });
        Optional.ofNullable(element.getId()).ifPresent(id -> {
            if (id.length() > 64)
                throw new FieldValidationException(getFieldName(), "invalid field format", ErrorCode.INVALID_DATA_ELEMENT_FORMAT);
        });
        // A critical entry passes only if its id is in SUPPORTED_EXTENSIONS; one without an id
        // does not.
        if (element.getCriticalityIndicator() && !SUPPORTED_EXTENSIONS.contains(element.getId()))
            throw new FieldValidationException(getFieldName(), "critical message extension not recognised", ErrorCode.CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED);
    }

    @Override
    public String getFieldName() {
        return "messageExtension";
    }
}
