/*
 * A challenge screen offering one choice from a list. onCreate sets the layout and then builds the
 * view from the inherited cres, adding one RadioButton per SelectInfo and keeping that SelectInfo
 * as the button's tag. On submit, the tag of the checked button supplies the id sent as the entry.
 * selectObject lets callers of the SingleSelectChallenge interface check a button by its position.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.ults.listeners.ChallengeType;
import com.ults.listeners.challenges.SingleSelectChallenge;
import com.dalrivan.threedsecure.sdk.android.R;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.SelectInfo;

import java.util.List;

public class SingleSelectChallengeActivity extends SDKChallengeActivity implements SingleSelectChallenge {

    public static final int SINGLE_SELECT_ACTIVITY_REQUEST = 102;
    private static final String LOG_TAG = SingleSelectChallengeActivity.class.getSimpleName();
    private RadioGroup challengeRadioGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, because initView's findViewById calls need the
        // inflated layout.
        setContentView(R.layout.activity_single_select_challenge);
        initView(cres);
    }

    @Override
    protected void initView(CRes cres) {
        super.initView(cres);

        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this::onSubmit);
        submitButton.setText(cres.getSubmitAuthenticationLabel());

        theme.applyTheme(submitButton, UiCustomization.ButtonType.SUBMIT);

        challengeRadioGroup = findViewById(R.id.challenge_radio_group);
        List<SelectInfo> challengeSelectInfo = cres.getChallengeSelectInfo();

        Log.e(LOG_TAG, "SELECT INFO: " + challengeSelectInfo.toString());

        // One LayoutParams instance, with a 32-pixel end margin, is shared by every button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(32);

        // Buttons are appended in list order, and selectObject picks by child index, so its index
        // counts the group's children in that order.
        for (SelectInfo si : challengeSelectInfo) {
            RadioButton rb = new RadioButton(this);
            // The tag carries the SelectInfo so that onSubmit can get its id back without a
            // separate lookup.
            rb.setTag(si);
            rb.setText(si.getValue());
            rb.setLayoutParams(params);
            challengeRadioGroup.addView(rb);
        }
    }

    @Override
    protected void onSubmit(View v) {
        int selectedId = challengeRadioGroup.getCheckedRadioButtonId();

        // -1 means no button is checked; submitting then does nothing.
        if (selectedId == -1) {
            return;
        }

        RadioButton radioButton = findViewById(selectedId);
        // The button shows getValue, but the submitted entry is getId of the same SelectInfo.
        String challengeDataEntry = ((SelectInfo) radioButton.getTag()).getId();
        Log.i(LOG_TAG, "challengeDataEntry: " + challengeDataEntry);
        super.onSubmit(challengeDataEntry, false);
    }

    @Override
    public ChallengeType getChallengeType() {
        return ChallengeType.SINGLE_SELECT;
    }


    @Override
    public void selectObject(int index) {
        // The index selects a child by its position in the group, and that child's id is what
        // check needs.
        challengeRadioGroup.check(challengeRadioGroup.getChildAt(index).getId());
    }
}
