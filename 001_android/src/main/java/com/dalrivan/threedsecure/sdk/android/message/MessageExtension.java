/*
 * Read-only view of one extension. No code in the class sets its fields, so they hold what Gson
 * reads from JSON, and otherwise null and false.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the messageExtension element.
 */
public class MessageExtension implements Serializable {

    private static final long serialVersionUID = -5137305838154871066L;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private String id;

    @SerializedName("criticalityIndicator")
    private boolean criticalityIndicator;

    /**
     * Typed Object, so Gson fills it with maps, lists, strings, doubles or booleans, as the JSON
     * holds.
     */
    @SerializedName("data")
    private Object data;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean getCriticalityIndicator() {
        return criticalityIndicator;
    }

    public Object getData() {
        return data;
    }
}
