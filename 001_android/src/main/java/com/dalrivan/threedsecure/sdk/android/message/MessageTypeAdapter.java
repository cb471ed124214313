/*
 * Gson adapter that maps a SelectInfo to a one-member JSON object, with the id as the member name
 * and the value as its string, e.g. SelectInfo("01", "Mobile") becomes {"01":"Mobile"} and back.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MessageTypeAdapter extends TypeAdapter<SelectInfo> {

    @Override
    public void write(JsonWriter out, SelectInfo selectInfo) throws IOException {
        out.beginObject();
        out.name(selectInfo.getId());
        out.value(selectInfo.getValue());
        out.endObject();
    }

    @Override
    public SelectInfo read(JsonReader in) throws IOException {
        // Reads exactly one pair. An empty object fails at nextName, a nested object or array
        // value fails at nextString, and a second member fails at endObject.
        in.beginObject();

        final String id = in.nextName();
        final String value = in.nextString();

        in.endObject();

        return new SelectInfo(id, value);
    }
}
