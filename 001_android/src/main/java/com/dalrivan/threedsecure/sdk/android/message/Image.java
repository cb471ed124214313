/*
 * Set of three image URLs for different screen densities, bound to the JSON names medium, high and
 * extraHigh and printed as JSON by toString.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class Image implements Serializable {

    private static final long serialVersionUID = -3351621967702511545L;

    @SerializedName("medium")
    private URL medium;

    @SerializedName("high")
    private URL high;

    @SerializedName("extraHigh")
    private URL extraHigh;

    /**
     * Uses the one parsed URL for all three densities, so every density shows the same image. Text
     * that java.net.URL cannot parse is rethrown as IllegalArgumentException, carrying the bad
     * text and the original cause.
     */
    public static Image of(String url) {
        try {
            final Image image = new Image();
            URL imageUrl = new URL(url);
            image.medium = imageUrl;
            image.high = imageUrl;
            image.extraHigh = imageUrl;
            return image;
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException(String.format("Invalid image url %s", url), ex);
        }
    }

    public URL getMedium() {
        return medium;
    }

    public void setMedium(URL medium) {
        this.medium = medium;
    }

    public URL getHigh() {
        return high;
    }

    public void setHigh(URL high) {
        this.high = high;
    }

    public URL getExtraHigh() {
        return extraHigh;
    }

    public void setExtraHigh(URL extraHigh) {
        this.extraHigh = extraHigh;
    }

    @Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }
}
