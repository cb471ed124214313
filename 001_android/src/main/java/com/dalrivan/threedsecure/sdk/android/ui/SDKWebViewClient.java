package com.dalrivan.threedsecure.sdk.android.ui;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

public class SDKWebViewClient extends WebViewClient {

    private static final String UTF8 = StandardCharsets.UTF_8.name();
    private static final String QUESTION_MARK = "?";
    private static final String CHALLENGE_URL_PREFIX = "https://emv3ds/challenge";

    public interface SDKWebClientListener {
        void challengeResendCode();
        void challengeCodeEntered(String challengeDataEntry);
    }

    private final SDKWebClientListener listener;

    public SDKWebViewClient(SDKWebClientListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //noinspection deprecation
        return handleUri(Uri.parse(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        return handleUri(uri);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // shouldInterceptRequest already hands on the data of this load
        super.onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return interceptFormData(request.getUrl());
    }

    /**
     * Passes the URL on for its query, then returns true for challenge URLs, which stops the
     * WebView from navigating there. Other URLs load as usual.
     */
    private boolean handleUri(Uri uri) {
        interceptFormData(uri);
        return isChallengeUrl(uri);
    }

    /* passes the query of a challenge URL to the listener and answers such URLs with an empty page */
    public WebResourceResponse interceptFormData(Uri requestUri) {

        Optional.of(requestUri)
                .map(Uri::toString)
                .filter(url -> url.toLowerCase().startsWith(CHALLENGE_URL_PREFIX))
                .filter(url -> url.indexOf(QUESTION_MARK) > 0)
                .map(url -> url.substring(url.indexOf(QUESTION_MARK) + 1))
                .ifPresent(listener::challengeCodeEntered);

        return Optional.of(requestUri)
                .filter(this::isChallengeUrl)
                .map(uri -> new WebResourceResponse("text/html", UTF8, new ByteArrayInputStream(new byte[0])))
                .orElse(null);

    }

    /**
     * A null URI counts as not being a challenge URL.
     */
    private boolean isChallengeUrl(Uri uri) {
        return Optional.ofNullable(uri)
                .map(Uri::toString)
                .filter(url -> url.toLowerCase().startsWith(CHALLENGE_URL_PREFIX))
                .isPresent();
    }
}
