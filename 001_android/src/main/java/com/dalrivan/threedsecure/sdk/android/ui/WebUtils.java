/*
 * Holds the shared MIME type and encoding strings used when loading challenge HTML.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

public final class WebUtils {

    public static final String TEXT_HTML = "text/html; charset=UTF-8";
    public static final String ENCODING = "utf-8";

    private WebUtils() {}
}
