/*
 * Mirrors the JSON Web Key members kty, crv, x and y of an elliptic-curve public key in public
 * mutable fields whose Java names differ from the JSON keys. toString writes the key as JSON.
 */
package com.dalrivan.threedsecure.sdk.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.io.Serializable;

public class EphemPubKey implements Serializable {
    private static final long serialVersionUID = 8773752527797145669L;

    @SerializedName("kty")
    public String octetKeyPair;

    @SerializedName("crv")
    public String keySubtype;

    @SerializedName("x")
    public String coordinateX;

    @SerializedName("y")
    public String coordinateY;

    @Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }
}
