/*
 * Gson adapter that writes an AcsUiType as its code string and reads codes back through
 * AcsUiType.deserialize, so reserved and unknown inputs become RFU or UNKNOWN rather than failing.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class AcsUiTypeAdapter extends TypeAdapter<AcsUiType> {

	/* (non-Javadoc)
	 * @see com.google.gson.TypeAdapter#write(com.google.gson.stream.JsonWriter, java.lang.Object)
	 */
	@Override
	public void write(JsonWriter out, AcsUiType value) throws IOException {
		// A null value is written as UNKNOWN's empty code, so output never holds JSON null for
		// this type.
		if (value != null)
			out.value(value.getValue());
		else
			out.value(AcsUiType.UNKNOWN.getValue());
	}

	/* (non-Javadoc)
	 * @see com.google.gson.TypeAdapter#read(com.google.gson.stream.JsonReader)
	 */
	@Override
	public AcsUiType read(JsonReader in) throws IOException {
		if (in.peek() != JsonToken.NULL) {
			String input = in.nextString();
			if (input != null && !input.isEmpty())
				return AcsUiType.deserialize(input);
			else
				return AcsUiType.UNKNOWN;
		} else {
			// The null token must be consumed so the reader moves past it before returning.
			in.nextNull();
			return AcsUiType.UNKNOWN;
		}
	}


}
