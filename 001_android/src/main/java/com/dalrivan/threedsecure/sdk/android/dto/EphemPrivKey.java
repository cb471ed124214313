/*
 * Mirrors the JSON Web Key members kty, crv and d of a private key in public mutable fields, and
 * toString writes every field as JSON.
 */
package com.dalrivan.threedsecure.sdk.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.io.Serializable;

public class EphemPrivKey implements Serializable {
    private static final long serialVersionUID = -407081487009210228L;

    @SerializedName("kty")
    public String octetKeyPair;

    @SerializedName("crv")
    public String keySubtype;

    @SerializedName("d")
    public String privateKeyBase64UrlEncoded;

    @Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }
}
