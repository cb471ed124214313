/*
 * Keeps one process-wide map from SDK transaction ID to ChallengeManager, so code that holds only
 * the ID can reach the manager of its challenge. An entry stays until clear or clearAll removes
 * it.
 */
package com.dalrivan.threedsecure.sdk.android;

import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class ChallengeManagerProvider {
    private final static Map<String, ChallengeManager> CHALLENGE_MANAGER_REGISTER = new ConcurrentHashMap<>();

    private ChallengeManagerProvider() {
    }

    public static void register(ChallengeManager challengeManager) {
        // A null manager and a null transaction ID both give an empty Optional and raise
        // SDKRuntimeException; a second manager with the same ID replaces the first.
        String sdkTransactionID = Optional.ofNullable(challengeManager)
            .map(ChallengeManager::getSdkTransactionID)
            .orElseThrow(() -> new SDKRuntimeException("Invalid challengeManager value", ErrorCode.INVALID_DATA_ELEMENT_FORMAT.getValue()));
        CHALLENGE_MANAGER_REGISTER.put(sdkTransactionID, challengeManager);
    }

    public static ChallengeManager provideBySdkTransId(String sdkTransId) {
        // Returns null for an unknown ID; ConcurrentHashMap throws NullPointerException for a null
        // key.
        return CHALLENGE_MANAGER_REGISTER.get(sdkTransId);
    }

    public static void clear(String sdkTransId) {
        CHALLENGE_MANAGER_REGISTER
            .remove(sdkTransId);
    }

    public static void clearAll() {
        CHALLENGE_MANAGER_REGISTER
            .clear();
    }

}
