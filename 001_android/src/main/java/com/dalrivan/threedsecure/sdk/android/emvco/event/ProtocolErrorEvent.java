/*
 * Pairs an SDK transaction id with an ErrorMessage; both are fixed at construction and serialized
 * under their field names.
 */
package com.dalrivan.threedsecure.sdk.android.emvco.event;

import com.dalrivan.threedsecure.sdk.android.emvco.ErrorMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reports an error message received from or sent to the ACS during a challenge.
 */
public class ProtocolErrorEvent implements Serializable {

	private static final long serialVersionUID = -1628372395827618035L;

	@SerializedName("sdkTransactionID")
	private final String sdkTransactionID;
	@SerializedName("errorMessage")
	private final ErrorMessage errorMessage;

	public ProtocolErrorEvent(String sdkTransactionID, ErrorMessage errorMessage) {
		this.sdkTransactionID = sdkTransactionID;
		this.errorMessage = errorMessage;
	}

	/**
	 * The getter spells SDK in capitals, while the JSON key is sdkTransactionID.
	 */
	public String getSDKTransactionID() {
		return this.sdkTransactionID;
	}

	/**
	 * Returns the ErrorMessage passed in, not a copy.
	 */
	public ErrorMessage getErrorMessage() {
		return this.errorMessage;
	}
}
