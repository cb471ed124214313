package com.dalrivan.threedsecure.sdk.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ults.listeners.ChallengeType;
import com.ults.listeners.challenges.OutOfBandChallenge;
import com.dalrivan.threedsecure.sdk.android.R;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;
import com.dalrivan.threedsecure.sdk.android.message.CRes;

@SuppressLint("NonConstantResourceId")
public class OOBChallengeActivity extends SDKChallengeActivity implements OutOfBandChallenge {
    public static final int OOB_CHALLENGE_ACTIVITY_REQUEST = 104;
    private boolean firstTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oob_challenge);

        // Only a fresh screen keeps the initial information text at its first onResume; one
        // recreated while the user was away shows the additional info.
        firstTime = savedInstanceState == null;
        initView(cres);
    }

    @Override
    protected void initView(CRes cres) {
        super.initView(cres);

        submitButton = findViewById(R.id.continue_button);
        submitButton.setOnClickListener(this::onSubmit);
        submitButton.setText(cres.getOobContinueLabel());
        theme.applyTheme(submitButton, UiCustomization.ButtonType.CONTINUE);
    }

    @Override
    protected void onSubmit(View v) {
        // An empty entry is sent. For the OOB UI type the base class sets oobContinue instead of
        // challengeNoEntry.
        super.onSubmit("", false);
    }

    @Override
    public ChallengeType getChallengeType() {
        return ChallengeType.OUT_OF_BAND;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On return from the out-of-band app, show the additional info instead of the initial text
        if (firstTime) {
            firstTime = false;
        } else if (cres.getChallengeAddInfo() != null && !cres.getChallengeAddInfo().isEmpty()) {
            informationText.setText(cres.getChallengeAddInfo());
            // The indicator is hidden because it no longer matches the text being shown.
            challengeInfoTextIndicator.setVisibility(View.GONE);
        }
    }

}
