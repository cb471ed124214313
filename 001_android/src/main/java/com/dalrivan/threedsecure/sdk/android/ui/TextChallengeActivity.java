/*
 * A challenge screen for one line of text input. After the layout is set, initView styles the
 * submit button, the resend button and the SDKEditText through the inherited theme. Submit reads
 * the text with getTextInternal, because getText on SDKEditText always yields an empty value, and
 * passes it to the base onSubmit with false. typeTextChallengeValue fills the field for callers of
 * the TextChallenge interface.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.ults.listeners.ChallengeType;
import com.ults.listeners.challenges.TextChallenge;
import com.dalrivan.threedsecure.sdk.android.R;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;
import com.dalrivan.threedsecure.sdk.android.message.CRes;

public class TextChallengeActivity extends SDKChallengeActivity implements TextChallenge {

    public static final int TEXT_CHALLENGE_ACTIVITY_REQUEST = 101;
    private static final String LOG_TAG = TextChallengeActivity.class.getSimpleName();
    private SDKEditText challengeText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_challenge);
        initView(cres);
    }

    @Override
    protected void initView(CRes cres) {
        super.initView(cres);

        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this::onSubmit);
        submitButton.setText(cres.getSubmitAuthenticationLabel());

        theme.applyTheme(submitButton, UiCustomization.ButtonType.SUBMIT);

        Button resendButton = findViewById(R.id.resend_button);
        theme.applyTheme(resendButton, UiCustomization.ButtonType.RESEND);

        // The resend button shows only when the CRes has a non-empty resend label. With a null or
        // empty label it is set to GONE and takes no layout space.
        if (cres.getResendInformationLabel() != null && !cres.getResendInformationLabel().isEmpty() ) {
            resendButton.setVisibility(View.VISIBLE);
            resendButton.setOnClickListener(this::onResend);
            resendButton.setText(cres.getResendInformationLabel());
        } else {
            resendButton.setVisibility(View.GONE);
        }

        challengeText = findViewById(R.id.challenge_data_entry);
        theme.applyTheme(challengeText);


    }

    @Override
    public void onSubmit(View view) {
        // When called from the submit button's click listener, this runs on the main thread. That
        // is the only thread on which getTextInternal returns text instead of null.
        String challengeDataEntry = challengeText.getTextInternal().toString();
        super.onSubmit(challengeDataEntry, false);
    }

    public void onResend(View view) {
        Log.i(LOG_TAG, "RESEND");
        super.onResend();
    }

    @Override
    public ChallengeType getChallengeType() {
        return ChallengeType.SINGLE_TEXT_INPUT;
    }

    @Override
    public void typeTextChallengeValue(String challengeValue) {
        // challengeText is set only in initView, so calls made before that have run are ignored.
        if (challengeText != null) {
            challengeText.setText(challengeValue);
        }
    }
}
