/*
 * Gson adapter that writes a Counter as its zero-padded string and reads one back through
 * Counter.valueOf.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CounterTypeAdapter extends TypeAdapter<Counter> {

    @Override
    public void write(JsonWriter out, Counter counter) throws IOException {
        out.value(counter.toString());
    }

    @Override
    public Counter read(JsonReader in) throws IOException {
        // An empty JSON string yields null instead of a counter.
        return Counter.valueOf(in.nextString());
    }
}
