/*
 * Serializes SelectInfo as a JSON object with one member, whose name is the id and whose value is
 * the text, for example {"1":"Mobile"}, and reads it back the same way.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SelectInfoTypeAdapter extends TypeAdapter<SelectInfo> {


    @Override
    public void write(JsonWriter out, SelectInfo selectInfo) throws IOException {
            out.beginObject();
            out.name(selectInfo.getId());
            out.value(selectInfo.getValue());
            out.endObject();

    }

    @Override
    public SelectInfo read(JsonReader in) throws IOException {
        in.beginObject();
        String id = in.nextName();
        String value = in.nextString();
        // Throws if the object holds more than one member, since only the first name/value pair is
        // read.
        in.endObject();
        return new SelectInfo(id, value);
    }

}
