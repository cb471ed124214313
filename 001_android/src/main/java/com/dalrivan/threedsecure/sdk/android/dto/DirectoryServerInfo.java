/*
 * Mutable Serializable bean holding two strings for a directory server: an encryption key for
 * device data and a root CA certificate. Both are read and written by Gson under their own field
 * names.
 */
package com.dalrivan.threedsecure.sdk.android.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DirectoryServerInfo implements Serializable {
	private static final long serialVersionUID = 1035476562287342207L;

	/**
	 * Kept as text, and nothing in this class parses or checks it, so format errors surface only
	 * where the key is used.
	 */
	@SerializedName("dsDeviceDataEncKey")
	@Expose
	private String dsDeviceDataEncKey;

	@SerializedName("dsRootCaCertificate")
	@Expose
	private String dsRootCaCertificate;

	/**
	 * 
	 * @return
	 *     The dsDeviceDataEncKey
	 */
	public String getDsDeviceDataEncKey() {
		return dsDeviceDataEncKey;
	}

	/**
	 * 
	 * @param dsDeviceDataEncKey
	 *     The dsDeviceDataEncKey
	 */
	public void setDsDeviceDataEncKey(String dsDeviceDataEncKey) {
		this.dsDeviceDataEncKey = dsDeviceDataEncKey;
	}

	/**
	 * 
	 * @return
	 *     The dsRootCaCertificate
	 */
	public String getDsRootCaCertificate() {
		return dsRootCaCertificate;
	}

	/**
	 * 
	 * @param dsRootCaCertificate
	 *     The dsRootCaCertificate
	 */
	public void setDsRootCaCertificate(String dsRootCaCertificate) {
		this.dsRootCaCertificate = dsRootCaCertificate;
	}
}
