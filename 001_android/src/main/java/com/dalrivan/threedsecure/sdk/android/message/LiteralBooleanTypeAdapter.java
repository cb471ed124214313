/*
 * Gson adapter that writes a LiteralBoolean as its constant name and reads it back through
 * LiteralBoolean.deserialize.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LiteralBooleanTypeAdapter extends TypeAdapter<LiteralBoolean> {

    @Override
    public void write(JsonWriter out, LiteralBoolean value) throws IOException {
        // EMPTY is written as the text "EMPTY", which deserialize maps back to EMPTY, so it
        // survives a round trip.
        if (value != null) {
            out.value(value.name());
        }
        else {
            out.jsonValue(null);
        }
    }

    @Override
    public LiteralBoolean read(JsonReader in) throws IOException {
        // A JSON null becomes EMPTY, not null. The token must be consumed with nextNull before
        // returning, or the reader stays positioned on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return LiteralBoolean.EMPTY;
        }

        return LiteralBoolean.deserialize(in.nextString());
    }
}
