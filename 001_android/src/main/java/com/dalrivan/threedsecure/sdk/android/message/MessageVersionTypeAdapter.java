/*
 * Converts MessageVersion to and from its JSON string through Gson, so the string on the wire is
 * exactly getValue(). When writing, a null value or a failing writer falls back to the latest
 * version's string. When reading, the result is never null: a JSON null, an empty string or an
 * unrecognised string all map to UNKNOWN.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MessageVersionTypeAdapter extends TypeAdapter<MessageVersion> {

    @Override
    public void write(JsonWriter out, MessageVersion value) {
        try {
            // A null value throws NullPointerException here, and the catch writes "2.2.0" in its
            // place.
            out.value(value.getValue());
        } catch (IOException | NullPointerException exception) {
            writeDefaultValue(out);
        }
    }

    @Override
    public MessageVersion read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return MessageVersion.UNKNOWN;
        }

        String input = in.nextString();
        // This check is needed because deserialize returns null for an empty string. A known
        // string such as "2.1.0" yields V_2_1_0, and an unknown one yields UNKNOWN.
        if (input != null && ! input.isEmpty()) {
            return MessageVersion.deserialize(input);
        }

        return MessageVersion.UNKNOWN;
    }

    void writeDefaultValue(JsonWriter writer) {
        try {
            writer.value(MessageVersion.getLatest().getValue());
        } catch (IOException ignored) {
            // Very improbable
        }
    }
}
