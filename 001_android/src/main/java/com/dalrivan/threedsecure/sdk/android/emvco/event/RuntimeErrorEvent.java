/*
 * Holds an error code and a message text, both fixed at construction; the test's Receiver reports
 * the code, e.g. "runtimeError:405".
 */
package com.dalrivan.threedsecure.sdk.android.emvco.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reports an SDK-side failure during a challenge, such as an unreachable ACS.
 */
public class RuntimeErrorEvent implements Serializable {

	private static final long serialVersionUID = 4460315732640151278L;

	@SerializedName("errorCode")
	private final String errorCode;
	@SerializedName("errorMessage")
	private final String errorMessage;

	/**
	 * Both arguments are plain Strings: the code comes first, the message text second.
	 */
	public RuntimeErrorEvent(String errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}
}
