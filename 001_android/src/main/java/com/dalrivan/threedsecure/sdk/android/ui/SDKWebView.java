/*
 * A WebView whose settings are fixed at construction: JavaScript is off, content-provider access
 * is off and no cache is used. addJavascriptInterface does nothing, and the public
 * setWebViewClient only logs, so a client is attached only through setWebViewClientInternal.
 * WebChallengeActivity uses that method with an SDKWebViewClient.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SDKWebView extends WebView {

    private static final String LOG_TAG = SDKWebView.class.getSimpleName();

    /**
     * Delegates to the two-argument constructor so that the same settings apply whichever of the
     * two constructors creates the view.
     */
    public SDKWebView(Context context) {
        this(context, null);
    }

    public SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        /* disable javascript */
        super.getSettings().setJavaScriptEnabled(false);
        super.getSettings().setAllowContentAccess(false);
        super.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // do nothing
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        /* do nothing */
        Log.i(LOG_TAG, "setWebViewClient");
    }

    protected void setWebViewClientInternal(WebViewClient webViewClient) {
        /* delegating call to the super class */
        Log.i(LOG_TAG, "setWebViewClientInternal");
        super.setWebViewClient(webViewClient);
    }
}
