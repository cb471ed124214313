/*
 * Maps ACS UI type codes to enum constants and back, with RFU for reserved numeric codes and
 * UNKNOWN as the fallback for anything unrecognized.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;

public enum AcsUiType {
	@SerializedName("01")
	TEXT("01"),
	@SerializedName("02")
	SINGLE_SELECT("02"),
	@SerializedName("03")
	MULTI_SELECT("03"),
	@SerializedName("04")
	OOB("04"),
	@SerializedName("05")
	HTML("05"),
	RFU("RFU"),
	UNKNOWN("");
	private String value;
	
	private AcsUiType(String value){
        this.value=value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        return this.value;
    }

	public static AcsUiType deserialize(String str) {
		if (str != null && !str.isEmpty()) {
			try {
				// Examples: "07" gives RFU; "02" reaches the loop and gives SINGLE_SELECT; "2" and
				// "80" parse but match no code, giving UNKNOWN; "RFU" fails parsing, giving
				// UNKNOWN.
				int intValue = Integer.parseInt(str);
				// numeric codes 06-79 are reserved for future use
				if (intValue >= 6 && intValue <= 79)
					return RFU;
			} catch (NumberFormatException nex) {
				return UNKNOWN;
			}
			for (AcsUiType type : values())
				if (type.getValue().equals(str))
					return type;
			return UNKNOWN;
		} else
			return UNKNOWN;
	}
	
}
