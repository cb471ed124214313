/*
 * Immutable carrier of four error fields, set once in the constructor and read through getters;
 * the JSON keys match the field names.
 */
package com.dalrivan.threedsecure.sdk.android.emvco;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The error carried by a ProtocolErrorEvent.
 */
public class ErrorMessage implements Serializable {

	private static final long serialVersionUID = 7113961237405214432L;

	@SerializedName("errorCode")
	private final String errorCode;
	@SerializedName("errorComponent")
	private final String errorComponent;
	@SerializedName("errorDescription")
	private final String errorDescription;
	@SerializedName("messageVersion")
	private final String messageVersion;

	/**
	 * All four parameters are Strings, so swapped arguments still compile; the order is code,
	 * component, description, version.
	 */
	public ErrorMessage(String errorCode, String errorComponent, String errorDescription, String messageVersion) {
		this.errorCode = errorCode;
		this.errorComponent = errorComponent;
		this.errorDescription = errorDescription;
		this.messageVersion = messageVersion;
	}

	/**
	 * The test's Receiver reports this value after "protocolError:", e.g. 302.
	 */
	public String getErrorCode() {
		return this.errorCode;
	}

	public String getErrorComponent() {
		return this.errorComponent;
	}

	public String getErrorDescription() {
		return this.errorDescription;
	}

	public String getMessageVersion() {
		return this.messageVersion;
	}
}
