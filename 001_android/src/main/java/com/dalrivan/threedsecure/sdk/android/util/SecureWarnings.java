/*
 * Records the results of five device checks as flags and, at construction, turns each true flag
 * into a warning code in a list. The list is filled only in the constructor. The getters and
 * setters read and write the flags alone.
 */
package com.dalrivan.threedsecure.sdk.android.util;

import java.util.ArrayList;
import java.util.List;

public class SecureWarnings {

	public static final String SW_ROOTED = "SW01";
	public static final String SW_SIGN_NOT_OK = "SW02";
	public static final String SW_EMULATOR = "SW03";
	public static final String SW_DEBUGGER = "SW04";
	public static final String SW_OS_NOT_SUPPORTED = "SW05";
	
	private boolean rooted;
	private boolean signNotOK;
	private boolean emulator;
	private boolean debuggerConnected;
	private boolean osNotSupported;
	
	/**
	 * Codes follow the constructor's check order. With rooted and debuggerConnected true, it holds
	 * SW01 then SW04. With all flags false, it stays empty.
	 */
	private List<String> sw = new ArrayList<>();
	
	public SecureWarnings(boolean rooted, boolean signNotOK, boolean emulator,
						   boolean debuggerConnected, boolean osNotSupported) {
		super();
		this.rooted = rooted;
		this.signNotOK = signNotOK;
		this.emulator = emulator;
		this.debuggerConnected = debuggerConnected;
		this.osNotSupported = osNotSupported;
		
		if (rooted) {
			sw.add(SW_ROOTED);
		}
		if (signNotOK) {
			sw.add(SW_SIGN_NOT_OK);
		}
		if (emulator) {
			sw.add(SW_EMULATOR);
		}
		if (debuggerConnected) {
			sw.add(SW_DEBUGGER);
		}
		if (osNotSupported) {
			sw.add(SW_OS_NOT_SUPPORTED);
		}
	}
	
	/**
	 * Returns the held list itself, not a copy, so a caller who adds or removes codes changes what
	 * later calls see.
	 */
	public List<String> getSecureWarnings() {
		return sw;
	}
	
	public boolean isRooted() {
		return rooted;
	}
	
	/**
	 * Changes only the flag. The code list keeps what the constructor put in it, as do the other
	 * setters below.
	 */
	public void setRooted(boolean rooted) {
		this.rooted = rooted;
	}
	
	public boolean isSignNotOK() {
		return signNotOK;
	}
	
	public void setSignNotOK(boolean signNotOK) {
		this.signNotOK = signNotOK;
	}
	
	public boolean isEmulator() {
		return emulator;
	}
	
	public void setEmulator(boolean emulator) {
		this.emulator = emulator;
	}
	
	public boolean isDebuggerConnected() {
		return debuggerConnected;
	}
	
	public void setDebuggerConnected(boolean debuggerConnected) {
		this.debuggerConnected = debuggerConnected;
	}

	public boolean isOsNotSupported() {
		return osNotSupported;
	}

	public void setOsNotSupported(boolean osNotSupported) {
		this.osNotSupported = osNotSupported;
	}
}
