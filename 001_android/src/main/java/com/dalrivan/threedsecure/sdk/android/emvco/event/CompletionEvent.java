/*
 * Immutable record of a finished transaction: an SDK transaction ID and a status string, both
 * fixed at construction and exposed through getters.
 */
package com.dalrivan.threedsecure.sdk.android.emvco.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompletionEvent implements Serializable {

	private static final long serialVersionUID = 682617450939403710L;
	/**
	 * Status values for completed and denied; the constructor accepts any string and does not
	 * check against these.
	 */
	final public static String TRANSACTION_COMPLETED = "Y";
	final public static String TRANSACTION_DENIED = "N";

	/**
	 * Getter names differ from JSON keys: getTransactionStatus reads the "sdkTransactionStatus"
	 * field.
	 */
	@SerializedName("sdkTransactionID")
	private final String sdkTransactionID;
	@SerializedName("sdkTransactionStatus")
	private final String sdkTransactionStatus;

	/**
	 * @param sdkTransactionID {@link String}
	 * @param sdkTransactionStatus {@link String}
	 */
	public CompletionEvent(String sdkTransactionID, String sdkTransactionStatus) {
		this.sdkTransactionID = sdkTransactionID;
		this.sdkTransactionStatus = sdkTransactionStatus;
	}

	/**
	 * @return {@link String}
	 */
	public String getSDKTransactionID() {
		return this.sdkTransactionID;
	}

	/**
	 * @return {@link String}
	 */
	public String getTransactionStatus() {
		return this.sdkTransactionStatus;
	}
}
