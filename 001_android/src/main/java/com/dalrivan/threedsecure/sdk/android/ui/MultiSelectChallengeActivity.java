/*
 * Shows a multi-select challenge. initView adds one checkbox per option in the last challenge
 * response, and onSubmit joins the IDs of the checked boxes with commas and passes them to the
 * base class's shared submit path. The checkbox list is filled in the order the options arrive, so
 * getCheckboxesOrdered returns the boxes in that order.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ults.listeners.ChallengeType;
import com.ults.listeners.challenges.MultiSelectChallenge;
import com.dalrivan.threedsecure.sdk.android.R;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.SelectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@SuppressLint("NonConstantResourceId")
public class MultiSelectChallengeActivity extends SDKChallengeActivity implements MultiSelectChallenge {
    public static final int MULTI_SELECT_ACTIVITY_REQUEST = 103;
    private static final String LOG_TAG = MultiSelectChallengeActivity.class.getSimpleName();
    private static final char DELIMITER = ',';
    /**
     * Filled only by initView. onSubmit and getCheckboxesOrdered both read it, so they see the
     * boxes in the same order.
     */
    private final List<CheckBox> checkBoxList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multi_select_challenge);

        // The base onCreate has already set cres, and the views that initView looks up exist only
        // after setContentView, so this call must come last.
        initView(cres);
    }

    @Override
    protected void initView(CRes cres) {
        super.initView(cres);


        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this::onSubmit);
        submitButton.setText(cres.getSubmitAuthenticationLabel());
        theme.applyTheme(submitButton, UiCustomization.ButtonType.SUBMIT);

        LinearLayout checkboxContainer = findViewById(R.id.checkbox_container);

        List<SelectInfo> challengeSelectInfo = cres.getChallengeSelectInfo();

        // With no options, no boxes are added, and a submit sends an empty entry.
        if (challengeSelectInfo != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(32);

            for (SelectInfo si : challengeSelectInfo) {

                CheckBox cb = new CheckBox(this);
                // The tag keeps the option, so onSubmit can send its ID rather than the text shown
                // on the box.
                cb.setTag(si);
                cb.setText(si.getValue());
                cb.setLayoutParams(params);
                checkboxContainer.addView(cb);

                checkBoxList.add(cb);
            }
        }
    }

    @Override
    protected void onSubmit(View v) {
        List<String> selectedValues = checkBoxList.stream().filter(CompoundButton::isChecked)
                .map(checkBox -> ((SelectInfo) checkBox.getTag()).getId()).collect(Collectors.toList());

        StringBuilder sb = new StringBuilder();

        selectedValues.forEach(entry -> sb.append(entry).append(DELIMITER));
        // Every ID was followed by a comma, so the trailing one is removed. For example, checked
        // IDs a and c build "a,c," and become "a,c". With nothing checked, the entry is "".
        if (sb.length() > 1) {
            int lastIdx = sb.length() - 1;
            if (sb.charAt(lastIdx) == DELIMITER) {
                sb.deleteCharAt(lastIdx);
            }
        }
        String challengeDataEntry = sb.toString();

        // false selects the native path, where the base class sends the entry, or a no-entry flag
        // when the entry is empty.
        super.onSubmit(challengeDataEntry, false);
    }

    @Override
    public ChallengeType getChallengeType() {
        return ChallengeType.MULTI_SELECT;
    }

    @Override
    public Object[] getCheckboxesOrdered() {
        return checkBoxList.toArray();
    }
}
