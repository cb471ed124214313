/*
 * Keeps a process-wide registry from directory-server identifier to PaymentNetworkInfo, seeded
 * with four built-in entries when the class is initialized. getInstance looks an identity up and
 * throws SDKRuntimeException for unknown ids. Entries can be added or replaced directly, or from
 * identifier and JSON pairs that Gson parses into DirectoryServerInfo.
 */
package com.dalrivan.threedsecure.sdk.android.cert;

import android.util.Pair;

import com.dalrivan.threedsecure.sdk.android.dto.DirectoryServerInfo;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;
import com.dalrivan.threedsecure.sdk.android.util.SDKCryptoUtils;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class PaymentNetworkProvider {

    private static final Map<String, PaymentNetworkInfo> registeredNetworks = new HashMap<String, PaymentNetworkInfo>() {

        // Needed because the anonymous HashMap subclass inherits Serializable from HashMap.
        private static final long serialVersionUID = -3146422234425300373L;

        {
            // The instance initializer runs these puts when the map is created, constructing each
            // built-in subclass and thereby parsing its key and certificate.
            put(Mastercard.DIRECTORY_SRV_ID, new Mastercard());
            put(Visa.DIRECTORY_SRV_ID, new Visa());
            put(FimeMastercard.DIRECTORY_SRV_ID, new FimeMastercard());
            put(FimeVisa.DIRECTORY_SRV_ID, new FimeVisa());
        }
    };

    /**
     * Private empty constructor
     *
     */
    private PaymentNetworkProvider() {
    }

    public static PaymentNetworkInfo getInstance(final String directoryServerID) {
        // A missing id makes get return null, which Optional turns into an exception. For example,
        // getInstance("X") throws with message "Unknown directory server id: X" and the
        // TRANSACTION_DATA_NOT_VALID code.
        return Optional.ofNullable(registeredNetworks.get(directoryServerID))
                .orElseThrow(() -> new SDKRuntimeException(
                        "Unknown directory server id: " + directoryServerID,
                        ErrorCode.TRANSACTION_DATA_NOT_VALID.getValue()));
    }

    public static void registerNetworkInfo(final String dsId,
                                           final PublicKey dsEncryptionKey,
                                           final X509Certificate dsRootCaCert) {
        // put replaces any entry with the same id, including a built-in one, so the latest
        // registration wins.
        registeredNetworks.put(dsId, new PaymentNetworkInfo(dsRootCaCert, dsEncryptionKey, dsId));
    }

    /**
     * @param dsGroup List of DS information:<br>
     *                - DS Id: Directory server identifier<br>
     *                -DS Info as JSON formatted string
     */
    public static void registerNetworkInfo(final List<Pair<String, String>> dsGroup) {
        // A null list registers nothing. If any element fails to parse or convert, elements before
        // it stay registered.
        Optional.ofNullable(dsGroup).ifPresent(group -> group.forEach(element -> {
                    final DirectoryServerInfo dsInfo = GsonParserFactory.getInstance()
                            .fromJson(element.second, DirectoryServerInfo.class);
                    // element.first becomes the map key, while the key and certificate come only
                    // from the parsed JSON in element.second.
                    registerNetworkInfo(
                            element.first,
                            SDKCryptoUtils.toPublicKey(dsInfo.getDsDeviceDataEncKey()),
                            SDKCryptoUtils.toX509Certificate(dsInfo.getDsRootCaCertificate()));
                }
        ));
    }
}
