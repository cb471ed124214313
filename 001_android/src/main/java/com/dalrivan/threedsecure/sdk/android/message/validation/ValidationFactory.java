package com.dalrivan.threedsecure.sdk.android.message.validation;

import com.dalrivan.threedsecure.sdk.android.message.MessageType;
import com.dalrivan.threedsecure.sdk.android.message.MessageVersion;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ValidationFactory {

    private ValidationFactory() {
    }

    /**
     * Only CRes is registered, and only for versions 2.1.0 and 2.2.0.
     */
    private static Map<MessageType, Map<MessageVersion, MessageValidator>> VALIDATORS = new HashMap<MessageType, Map<MessageVersion, MessageValidator>>() {{
        put(MessageType.CRes, new HashMap<MessageVersion, MessageValidator>() {{
            put(MessageVersion.V_2_1_0, new V21CResValidator());
            put(MessageVersion.V_2_2_0, new V22CResValidator());
        }});
    }};

    /**
     * Return the validator for the specified message type and version
     *
     * @param msgType    The message type for which get the validator
     * @param msgVersion The version of the protocol for which get the validator
     * @return The Message Validator
     */
    public static MessageValidator getInstance(MessageType msgType, MessageVersion msgVersion) {
        // Returns null for any unregistered type or version, including V_1_0_2, UNKNOWN and null,
        // so callers must check for null.
        return Optional.ofNullable(VALIDATORS.get(msgType)).map(validatorsByVersion -> validatorsByVersion.get(msgVersion)).orElse(null);
    }

}
