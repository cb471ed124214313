/*
 * A challenge screen that shows HTML from the CRes in an SDKWebView. initView decodes the URL-safe
 * Base64 acsHTML, rewrites POST form methods to GET and loads the result. A GET form puts its
 * fields into the URL query, which SDKWebViewClient hands to challengeCodeEntered; that method
 * passes it to the base onSubmit with true. Each onResume after the first reloads the prepared
 * refresh HTML when there is one.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.ults.listeners.BaseSdkChallenge;
import com.ults.listeners.ChallengeType;
import com.ults.listeners.challenges.WebChallenge;
import com.dalrivan.threedsecure.sdk.android.R;
import com.dalrivan.threedsecure.sdk.android.message.CRes;

import java.util.Optional;

public class WebChallengeActivity extends SDKChallengeActivity implements WebChallenge,
    SDKWebViewClient.SDKWebClientListener {

    public static final int WEB_CHALLENGE_ACTIVITY_REQUEST = 100;
    private static final String LOG_TAG = WebChallengeActivity.class.getSimpleName();
    /**
     * Matches only all-lower or all-upper spellings of the word and the value, with double quotes
     * and no spaces around =. For example, METHOD="post" matches but Method="Post" does not. Each
     * match becomes method="GET".
     */
    private static final String POST_REGEX = "(method|METHOD)=\"(post|POST)\"";
    private static final String GET_METHOD = "method=\"GET\"";
    private SDKWebView webView;
    private String refreshHtml;
    /**
     * Lets onResume skip the resume that follows onCreate, since initView has just loaded the main
     * HTML.
     */
    private boolean firstTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_challenge);
        firstTime = true;
        initView(cres);
    }

    @Override
    protected void initView(CRes cres) {
        super.initView(cres);

        refreshHtml = getAcsHtmlRefresh(cres);

        webView = findViewById(R.id.challenge_web_view);
        // SDKWebView's public setWebViewClient ignores clients, so the internal method is required
        // to attach this listener-backed client.
        webView.setWebViewClientInternal(new SDKWebViewClient(this));

        String html = decodeBase64(cres.getAcsHTML());
        loadWebViewData(html);
    }

    /**
     * Refresh HTML that already contains the literal <html> is kept as it is, without the
     * POST-to-GET rewrite. Anything else is Base64-decoded and rewritten like acsHTML. A null
     * refresh stays null.
     */
    private String getAcsHtmlRefresh(CRes cres) {
        return Optional.ofNullable(cres.getAcsHTMLRefresh())
                .filter(h -> ! h.contains("<html>"))
                .map(this::decodeBase64)
                .orElse(cres.getAcsHTMLRefresh());
    }

    @Override
    public void challengeResendCode() {
        Log.i(LOG_TAG, "challengeResendCode");
    }

    @Override
    public void challengeCodeEntered(String challengeDataEntry) {
        super.onSubmit(challengeDataEntry, true);
    }

    @Override
    public ChallengeType getChallengeType() {
        return ChallengeType.HTML_UI;
    }

    @Override
    public BaseSdkChallenge getCurrentChallenge() {
        return this;
    }

    /**
     * Only logs, because submission on this screen comes through challengeCodeEntered.
     */
    @Override
    protected void onSubmit(View v) {
        Log.i(LOG_TAG, "onSubmit");
    }

    @Override
    public Object getWebView() {
        return webView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstTime) {
            firstTime = false;
        } else {
            if (refreshHtml != null && !refreshHtml.isEmpty() ) {
             loadWebViewData(refreshHtml);
            }
        }

    }

    /**
     * Null input gives an empty string. The decoded bytes become a String in the platform default
     * charset before the POST-to-GET rewrite.
     */
    private String decodeBase64(String html) {
        return Optional.ofNullable(html)
                .map(String::getBytes)
                .map(b -> Base64.decode(b, Base64.URL_SAFE))
                .map(String::new)
                .map(this::convertPOSTtoGET)
                .orElse("");
    }

    private String convertPOSTtoGET(String html) {
        return Optional.ofNullable(html)
                .map(s -> s.replaceAll(POST_REGEX, GET_METHOD))
                .orElse(html);
    }

    private void loadWebViewData(String html) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName(WebUtils.ENCODING);
        webView.loadDataWithBaseURL(null, html, WebUtils.TEXT_HTML, WebUtils.ENCODING, null);
    }
}
