/*
 * Collects parameter names, each mapped to a reason code string. getDPNAs hands out the live map,
 * so later puts or removals also show in a map that was already fetched.
 */
package com.dalrivan.threedsecure.sdk.android.dto;

import java.util.HashMap;
import java.util.Map;

public class DPNA {

	private Map<String, String> reasonsByParam;

	public DPNA() {
		reasonsByParam = new HashMap<>();
	}

	public void putParam(String param, DPNAReason reason) {
		reasonsByParam.put(param, reason.toString());
	}

	public void removeParam(String param) {
		reasonsByParam.remove(param);
	}

	/**
	 * Each name is the group plus the number padded to three digits, so group "C" with 1 to 3
	 * gives C001, C002 and C003. A first number greater than the last adds nothing, and an
	 * existing name is overwritten.
	 */
	public void putParamsRange(String paramGroup, int paramFirst, int paramLast, DPNAReason reason) {
		for (int paramNo = paramFirst; paramNo <= paramLast; paramNo++) {
			String param = paramGroup + String.format("%03d", paramNo);
			putParam(param, reason);
		}
	}

	public String toString() {
		return reasonsByParam.toString();
	}

	public Map<String, String> getDPNAs() {
		return reasonsByParam;
	}

	public enum DPNAReason {
		RE01("RE01"),
		RE02("RE02"),
		RE03("RE03"),
		RE04("RE04");

		private String code;

		DPNAReason(String code) {
			this.code = code;
		}
	}
}
