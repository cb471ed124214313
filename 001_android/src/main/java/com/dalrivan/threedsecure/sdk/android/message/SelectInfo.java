package com.dalrivan.threedsecure.sdk.android.message;

import java.io.Serializable;

/**
 * One option of a select challenge: the id sent back to the ACS and the text shown.
 */
public class SelectInfo implements Serializable {

    private static final long serialVersionUID = 3318720965328713520L;

    private final String id;
    private final String value;

    public SelectInfo(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return id + "=" + value;
    }
}
