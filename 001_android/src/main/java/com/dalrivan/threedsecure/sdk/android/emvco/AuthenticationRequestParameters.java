/*
 * Bundles the values an SDK passes on for an authentication request into an immutable object that
 * Bean Validation checks as soon as it is built. The constructor assigns every field and then runs
 * validate, which throws InvalidInputException on a @NotNull violation, so no instance exists with
 * a null in any of the five annotated fields. toString gives the Gson JSON form, and equals and
 * hashCode use the same four identifying fields.
 */
package com.dalrivan.threedsecure.sdk.android.emvco;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.util.Objects;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.constraints.NotNull;

public class AuthenticationRequestParameters {

    @SerializedName("deviceData")
    private final String deviceData;

    @NotNull
    @SerializedName("sdkTransactionID")
    private final String sdkTransactionID;

    /**
     * Filled from the constructor's sdkAppID argument and returned by getSDKAppID.
     */
    @NotNull
    @SerializedName("sdkKAppID")

    private final String sdkKAppID;

    @NotNull
    @SerializedName("sdkReferenceNumber")
    private final String sdkReferenceNumber;

    @NotNull
    @SerializedName("sdkEphemeralPublicKey")
    private final String sdkEphemeralPublicKey;

    @NotNull
    @SerializedName("messageVersion")
    private final String messageVersion;

    public AuthenticationRequestParameters(String sdkTransactionID,
                                           String deviceInfo,
                                           String sdkEphemeralPublicKey,
                                           String sdkAppID,
                                           String sdkReferenceNumber,
                                           String messageVersion) throws InvalidInputException {
        deviceData = deviceInfo;
        this.sdkTransactionID = sdkTransactionID;
        this.sdkKAppID = sdkAppID;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.messageVersion = messageVersion;

        // Must run after all the assignments, because the validator reads this object's fields.
        validate();
    }

    /**
     * InvalidInputException is thrown here with no throws clause, so it must be unchecked. A new
     * validator factory is built on each call. When several fields are null, only one violation is
     * reported, whichever the set yields first, as the property path plus the constraint message,
     * for example text starting with "sdkTransactionID ".
     */
    private void validate() {
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        Set<ConstraintViolation<AuthenticationRequestParameters>> validationErrors = validator.validate(this);
        if (!validationErrors.isEmpty()) {
            ConstraintViolation<AuthenticationRequestParameters> element = validationErrors.stream().findFirst().get();
            String msg = element.getMessage();
            String entity = element.getPropertyPath().toString();
            throw new InvalidInputException(entity + " " + msg, null);
        }
    }
    public String getDeviceData() {
        return deviceData;
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }

    public String getSDKAppID() {
        return sdkKAppID;
    }

    public String getSDKReferenceNumber() {
        return sdkReferenceNumber;
    }

    public String getSDKEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    @Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        AuthenticationRequestParameters that = (AuthenticationRequestParameters) obj;

        // Validation guarantees these fields are non-null, so these calls cannot throw; device
        // data and the ephemeral key play no part in equality.
        return sdkTransactionID.equals(that.sdkTransactionID) &&
                sdkKAppID.equals(that.sdkKAppID) &&
                sdkReferenceNumber.equals(that.sdkReferenceNumber) &&
                messageVersion.equals(that.messageVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sdkTransactionID, sdkKAppID, sdkReferenceNumber, messageVersion);
    }
}
