/*
 * Shared base for challenge screens. onCreate finds the challenge manager by the SDK transaction
 * ID in the intent, takes its last challenge response (CRes) and builds the UI theme. Subclasses
 * then set their layout and call initView, which fills the common header, info, expandable-text
 * and logo views. A subclass's submit handler calls onSubmit(String, boolean), which builds a
 * challenge request (CReq) with the next counter value and sends it through sendCReq. The reply
 * then completes the transaction, opens the next challenge screen or reports an error, and these
 * paths finish this screen. A progress dialog covers setup and each request.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ults.listeners.BaseSdkChallenge;
import com.ults.listeners.SdkChallengeInterface;
import com.dalrivan.threedsecure.sdk.android.ChallengeManager;
import com.dalrivan.threedsecure.sdk.android.ChallengeManagerProvider;
import com.dalrivan.threedsecure.sdk.android.R;
import com.dalrivan.threedsecure.sdk.android.emvco.event.CompletionEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.RuntimeErrorEvent;
import com.dalrivan.threedsecure.sdk.android.message.AcsUiType;
import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.ChallengeCancelationInd;
import com.dalrivan.threedsecure.sdk.android.message.Counter;
import com.dalrivan.threedsecure.sdk.android.message.Error;
import com.dalrivan.threedsecure.sdk.android.message.LiteralBoolean;
import com.dalrivan.threedsecure.sdk.android.message.TransStatus;
import com.dalrivan.threedsecure.sdk.android.net.ACSClientListener;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

@SuppressLint("NonConstantResourceId")
public abstract class SDKChallengeActivity extends Activity implements BaseSdkChallenge, SdkChallengeInterface {

    private static final String LOG_TAG = SDKChallengeActivity.class.getSimpleName();
    public static final String SDK_TRANS_ID = "SDK_TRANS_ID";
    protected RelativeLayout toolbarLayout;
    protected TextView toolbarCancelButton;
    protected TextView toolbarHeaderText;
    protected Button submitButton;
    protected TextView headerText;
    protected TextView informationText;
    protected TextView challengeLabelText;
    protected TextView whyInfoLabelText;
    protected ImageView whyInfoLabelIcon;
    protected View whyInfoLabelView;
    protected TextView whyInfoText;
    /**
     * Whether the why-info text is shown. The label click flips it, and
     * expandTextsBeforeScreenshot sets it to true.
     */
    protected boolean whyInfoTextExpanded = false;
    protected TextView expandInfoLabelText;
    protected ImageView expandInfoLabelIcon;
    protected View expandInfoLabelView;
    protected TextView expandInfoText;
    /**
     * Same role as whyInfoTextExpanded, for the expand-info text.
     */
    protected boolean expandInfoTextExpanded = false;
    protected ImageView challengeInfoTextIndicator;
    protected CheckBox whitelistCheckBox;
    protected ImageView issuerImage;
    protected ImageView paymentSystemImage;
    /**
     * Created first in onCreate so that showProgressDialog has a dialog to show.
     */
    protected Dialog progress;
    /**
     * The response this screen renders, read once in onCreate. sendCReq stores newer responses in
     * the manager, not here.
     */
    protected CRes cres;
    protected UICustomizationTheme theme;
    private ChallengeManager challengeManager;
    /**
     * Set in onPostCreate and read only by onSaveInstanceState.
     */
    private boolean refAppNotified;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progress = new SDKProgressDialog(this);
        // Shown here and hidden at the end of onPostCreate, so it covers the subclass's setup,
        // including logo downloads.
        showProgressDialog();

        // The intent must carry extras with SDK_TRANS_ID, because getExtras() is dereferenced
        // directly.
        challengeManager = ChallengeManagerProvider.provideBySdkTransId(getIntent().getExtras().getString(SDK_TRANS_ID));

        // Subclasses read this field when they call initView after setting their layout.
        cres = challengeManager.getLastCRes();

        theme = new UICustomizationTheme(challengeManager.getSdkContext().getUiCustomization());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Notify the reference app only once per challenge screen, also across recreation
        boolean notify = Optional.ofNullable(savedInstanceState).map(state -> state.getBoolean("NOTIFY", true)).orElse(true);
        // With no saved state, or no saved flag, the default is true, so a newly created screen
        // always sends the broadcast.
        if (notify) {
            Context context = getApplicationContext();
            Intent intent = new Intent("com.ul.sdk.HANDLE_CHALLENGE_ACTION");
            context.sendBroadcast(intent);
        }
        refAppNotified = true;

        // Closes the dialog shown in onCreate once setup is done.
        hideProgressDialog();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // This is saved as the inverse of refAppNotified, so a restored instance skips the
        // broadcast when this one or an earlier one already sent it.
        outState.putBoolean("NOTIFY", !refAppNotified);
        super.onSaveInstanceState(outState);
    }

    /**
     * Looks up every shared view by ID. A layout may leave some of them out, which is why many of
     * the setters below check for null first. The layout must be set before this runs.
     */
    protected void initView(CRes cres) {
        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarHeaderText = findViewById(R.id.toolbar_header_text);

        toolbarCancelButton = findViewById(R.id.toolbar_cancel_button);
        toolbarCancelButton.setOnClickListener(v -> onBackPressed());

        headerText = findViewById(R.id.challenge_information_header_text);
        informationText = findViewById(R.id.challenge_information_text);
        challengeLabelText = findViewById(R.id.challenge_information_label);
        challengeInfoTextIndicator = findViewById(R.id.challenge_info_text_indicator);
        whyInfoLabelText = findViewById(R.id.why_information_label);
        whyInfoLabelIcon = findViewById(R.id.why_information_label_icon);
        whyInfoLabelView = findViewById(R.id.why_information_label_view);
        whyInfoText = findViewById(R.id.why_information_text);
        expandInfoLabelText = findViewById(R.id.expand_information_label);
        expandInfoLabelIcon = findViewById(R.id.expand_information_label_icon);
        expandInfoLabelView = findViewById(R.id.expand_information_label_view);
        expandInfoText = findViewById(R.id.expand_information_text);
        whitelistCheckBox = findViewById(R.id.whitelist_checkbox);
        issuerImage = findViewById(R.id.issuer_image);
        paymentSystemImage = findViewById(R.id.payment_system_image);

        if (headerText != null) {
            headerText.setText(cres.getChallengeInfoHeader());
        }
        if (informationText != null) {
            informationText.setText(cres.getChallengeInfoText());
        }
        if (challengeLabelText != null) {
            challengeLabelText.setText(cres.getChallengeInfoLabel());
        }

        // The whitelist checkbox appears only when the response has whitelisting text. onSubmit
        // reports its state only in that case.
        if (whitelistCheckBox != null) {
            if (cres.getWhitelistingInfoText() != null) {
                whitelistCheckBox.setVisibility(View.VISIBLE);
                whitelistCheckBox.setText(cres.getWhitelistingInfoText());
            } else {
                whitelistCheckBox.setVisibility(View.GONE);
            }
        }

        // The indicator icon shows only for an explicit Y. Otherwise the why-info row is hidden,
        // although a why-info label, handled just below, makes it visible again.
        if (cres.getChallengeInfoTextIndicator() != null && cres.getChallengeInfoTextIndicator().equals(LiteralBoolean.Y)) {
            if (challengeInfoTextIndicator != null) {
                challengeInfoTextIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            if (whyInfoLabelView != null) {
                whyInfoLabelView.setVisibility(View.GONE);
            }
        }

        if (cres.getWhyInfoLabel() != null) {
            whyInfoLabelText.setText(cres.getWhyInfoLabel());
            whyInfoLabelView.setVisibility(View.VISIBLE);

            // The click chooses an action from the current flag and then flips it, so the first
            // click expands the text and the next one collapses it.
            whyInfoLabelText.setOnClickListener(view -> {
                if (whyInfoTextExpanded) {
                    collapseExpandableView(whyInfoLabelIcon, whyInfoText);
                } else {
                    expandExpandableView(whyInfoLabelIcon, whyInfoText);
                }
                whyInfoTextExpanded = !whyInfoTextExpanded;
            });
        } else if (whyInfoLabelText != null) {
            whyInfoLabelView.setVisibility(View.GONE);
        }

        if (cres.getWhyInfoText() != null) {
            whyInfoText.setText(cres.getWhyInfoText());
        }

        if (cres.getExpandInfoLabel() != null) {
            expandInfoLabelText.setText(cres.getExpandInfoLabel());
            expandInfoLabelView.setVisibility(View.VISIBLE);

            // Unlike the why-info row, this listener is set on the whole label view rather than
            // only on its text.
            expandInfoLabelView.setOnClickListener(view -> {
                if (expandInfoTextExpanded) {
                    collapseExpandableView(expandInfoLabelIcon, expandInfoText);
                } else {
                    expandExpandableView(expandInfoLabelIcon, expandInfoText);
                }
                expandInfoTextExpanded = !expandInfoTextExpanded;
            });
        } else if (expandInfoLabelText != null) {
            expandInfoLabelView.setVisibility(View.GONE);
        }

        if (cres.getExpandInfoText() != null) {
            expandInfoText.setText(cres.getExpandInfoText());
        }

        // Logos are loaded only for non-HTML UI types.
        if (cres.getAcsUiType() != AcsUiType.HTML) {

            if (cres.getPsImage() != null && cres.getPsImage().getExtraHigh() != null) {
                try {
                    // execute starts the download on a background task, and get blocks this thread
                    // for at most 2 seconds. A timeout or failure ends in the catch and leaves the
                    // view's visibility as the layout set it. A late download can still set the
                    // bitmap through onPostExecute.
                    if (new DownloadImageTask(paymentSystemImage)
                            .execute(cres.getPsImage().getExtraHigh().toString())
                            .get(2, TimeUnit.SECONDS) != null) {
                        paymentSystemImage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception exc) {
                    Log.w(LOG_TAG, "Unable to load logo image");
                }
            } else if (paymentSystemImage != null) {
                paymentSystemImage.setVisibility(View.GONE);
            }

            if (cres.getIssuerImage() != null && cres.getIssuerImage().getExtraHigh() != null) {
                try {
                    if (new DownloadImageTask(issuerImage)
                            .execute(cres.getIssuerImage().getExtraHigh().toString())
                            .get(2, TimeUnit.SECONDS) != null) {
                        issuerImage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception exc) {
                    Log.w(LOG_TAG, "Unable to load logo image");
                }
            } else if (issuerImage != null) {
                issuerImage.setVisibility(View.GONE);
            }
        }

        applyTheme();
    }

    /**
     * The drawable is replaced and the theme is then applied to the icon again. The same order is
     * used in expandExpandableView.
     */
    private void collapseExpandableView(ImageView icon, TextView text) {
        text.setVisibility(View.GONE);
        icon.setImageDrawable(getDrawable(R.drawable.ic_expand));
        Optional.ofNullable(theme).ifPresent(uiTheme -> uiTheme.applyTheme(icon, true));
    }

    private void expandExpandableView(ImageView icon, TextView text) {
        text.setVisibility(View.VISIBLE);
        icon.setImageDrawable(getDrawable(R.drawable.ic_collapse));
        Optional.ofNullable(theme).ifPresent(uiTheme -> uiTheme.applyTheme(icon, true));

    }

    /**
     * Runs at the end of initView, so styles are applied to views whose text is already set.
     */
    private void applyTheme() {
        Optional.ofNullable(theme).ifPresent(uiTheme -> {
            uiTheme.applyTheme(toolbarLayout, toolbarHeaderText, toolbarCancelButton);
            uiTheme.applyTheme(headerText, true);
            uiTheme.applyTheme(informationText, false);
            uiTheme.applyTheme(challengeLabelText, false);
            uiTheme.applyTheme(whyInfoLabelText, true);
            uiTheme.applyTheme(whyInfoLabelIcon, true);
            uiTheme.applyTheme(whyInfoText, false);
            uiTheme.applyTheme(expandInfoLabelText, true);
            uiTheme.applyTheme(expandInfoLabelIcon, true);
            uiTheme.applyTheme(expandInfoText, false);
        });
    }

    /**
     * This activity is itself the BaseSdkChallenge, so it returns itself.
     */
    public BaseSdkChallenge getCurrentChallenge() {
        return this;
    }

    /**
     * Clicks through the real button so that the subclass's onSubmit runs. Nothing happens until
     * initView has set the button.
     */
    public void clickSubmitButton() {
        if (this.submitButton != null) {
            this.submitButton.performClick();
        }
    }

    public void clickCancelButton() {
        this.onBackPressed();
    }

    /**
     * Every cancel path, including the toolbar button and clickCancelButton, sends a cancel
     * request with the cardholder-cancel reason before the activity closes.
     */
    @Override
    public void onBackPressed() {
        challengeManager.sendCancelCReq(ChallengeCancelationInd.CARDHOLDER_SELECTED_CANCEL);
        super.onBackPressed();
    }

    /**
     * Opens both expandable texts and sets their flags, so the next label click collapses them.
     * HTML screens are skipped.
     */
    public void expandTextsBeforeScreenshot() {
        if (cres.getAcsUiType() != AcsUiType.HTML) {
            whyInfoTextExpanded = true;
            expandInfoTextExpanded = true;

            expandExpandableView(whyInfoLabelIcon, whyInfoText);
            expandExpandableView(expandInfoLabelIcon, expandInfoText);
        }
    }

    public void setWhitelistChecked(boolean check) {
        if (whitelistCheckBox != null) {
            whitelistCheckBox.setChecked(check);
        }
    }

    /**
     * Landscape is requested only when it is not already the requested orientation. Portrait is
     * requested on every call.
     */
    public void setLandscapeOrientation(boolean isLandscape) {
        Log.e("setLandscapeOrientation", String.valueOf(isLandscape));
        if (isLandscape) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected abstract void onSubmit(View v);

    protected void onSubmit(String challengeDataEntry, boolean html) {
        showProgressDialog();

        // getAndIncrement returns the current counter and advances it, so each request carries a
        // new value. For example, a counter at 0 gives this request 0 and the next request 1.
        CReq.Builder builder = new CReq.Builder()
                .threeDSServerTransID(challengeManager.getChallengeParameters().get3DSServerTransactionID())
                .acsTransID(challengeManager.getChallengeParameters().getAcsTransactionID())
                .messageVersion(challengeManager.getProtocolVersion())
                .sdkTransID(challengeManager.getSdkTransactionID())
                .threeDSRequestorAppURL(challengeManager.getChallengeParameters().getThreeDSRequestorAppURL())
                .sdkCounterStoA(new Counter(challengeManager.getCounter().getAndIncrement()));

        // An HTML entry goes unchanged into the HTML field. The whitelist, OOB and no-entry
        // handling below does not apply to it.
        if (html) {
            builder.challengeHTMLDataEntry(challengeDataEntry);
        } else {
            // Whitelisting is reported only when the response offered it, as Y or N taken from the
            // checkbox.
            if (cres.getWhitelistingInfoText() != null) {
                if (whitelistCheckBox.isChecked()) {
                    builder.whitelistingDataEntry(LiteralBoolean.Y);
                } else {
                    builder.whitelistingDataEntry(LiteralBoolean.N);
                }
            }
            // OOB screens send only the continue flag, and their entry is not used. Other types
            // send the entry, or challengeNoEntry=Y when it is empty, as from a multi-select with
            // nothing checked.
            if (cres.getAcsUiType().equals(AcsUiType.OOB)) {
                builder.oobContinue(true);
            } else {
                if (challengeDataEntry.isEmpty()) {
                    builder.challengeNoEntry(LiteralBoolean.Y);
                } else {
                    builder.challengeDataEntry(challengeDataEntry);
                }
            }
        }

        sendCReq(builder.build(), false);
    }

    /**
     * Resend applies only to text challenges and stops when the manager forbids OTP regeneration.
     * The counter advances only after both checks pass.
     */
    protected void onResend() {
        if (!cres.getAcsUiType().equals(AcsUiType.TEXT)) {
            Log.w(LOG_TAG, String.format("Resend not supported for %s", cres.getAcsUiType()));
            return;
        }

        if (challengeManager.otpRegenerationForbidden()) {
            return;
        }

        showProgressDialog();

        CReq cReq = new CReq.Builder()
                .threeDSServerTransID(challengeManager.getChallengeParameters().get3DSServerTransactionID())
                .acsTransID(challengeManager.getChallengeParameters().getAcsTransactionID())
                .messageVersion(challengeManager.getProtocolVersion())
                .sdkTransID(challengeManager.getSdkTransactionID())
                .threeDSRequestorAppURL(challengeManager.getChallengeParameters().getThreeDSRequestorAppURL())
                .sdkCounterStoA(new Counter(challengeManager.getCounter().getAndIncrement()))
                .resendChallenge(LiteralBoolean.Y)
                .build();

        // true makes a successful reply record a new OTP generation time in the manager.
        sendCReq(cReq, true);
    }

    private void sendCReq(CReq cReq, boolean isResend) {
        challengeManager.getAcsClient().sendMessage(this, challengeManager.getAcsUrl(), cReq, CRes.class,
                new ACSClientListener<CRes>() {
                    @Override
                    public void onSendMessageSuccess(CRes cres) {
                        // Stored before branching, so the next screen, launched through the
                        // manager, reads this response in its own onCreate.
                        challengeManager.setLastCRes(cres);
                        if (isResend) {
                            challengeManager.updateLastOtpGenerationTime();
                        }
                        hideProgressDialog();
                        // Completion needs an explicit Y. If the status is null, this branch takes
                        // no action.
                        if (LiteralBoolean.Y.equals(cres.getChallengeCompletionInd())) {
                            if (cres.getTransStatus() != null) {
                                finishTransaction(cres.getTransStatus());
                            }
                        } else {
                            nextChallenge(cres);
                        }
                    }

                    @Override
                    public void onSendMessageError(Error error) {
                        hideProgressDialog();
                        challengeManager.sendErrorMessage(error);
                        finish();
                    }

                    @Override
                    public void onSendMessageFail(Error error) {
                        hideProgressDialog();
                        finishTransactionWithRuntimeError(error);
                    }
                });
    }

    /**
     * The completion event carries the status enum's name as a string.
     */
    private void finishTransaction(TransStatus transactionStatus) {
        challengeManager.getChallengeStatusReceiver()
                .completed(new CompletionEvent(challengeManager.getSdkTransactionID(), transactionStatus.name()));
        finish();
    }

    private void finishTransactionWithRuntimeError(Error error) {
        challengeManager.getChallengeStatusReceiver()
                .runtimeError(new RuntimeErrorEvent(error.getErrorCode(), error.getErrorDescription()));
        finish();
    }

    /**
     * The next screen is launched before this one finishes.
     */
    private void nextChallenge(CRes cres) {
        challengeManager.launchChallengeActivity(this, cres);
        finish();
    }

    /**
     * Posted to the UI thread so network callbacks can call it. It is skipped once the activity is
     * finishing, is destroyed, or has no dialog.
     */
    private void showProgressDialog() {
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed() && progress != null) {
                progress.show();
            }
        });
    }

    /**
     * Unlike show, dismiss still runs while the activity is finishing and stops only after it is
     * destroyed, so a dialog shown before finish() is still closed.
     */
    private void hideProgressDialog() {
        runOnUiThread(() -> {
            if (!isDestroyed() && progress != null) {
                progress.dismiss();
            }
        });
    }

    /**
     * Downloads one image in the background and sets it on its view. Any failure yields null, and
     * the caller reads that through get to decide the view's visibility.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        protected Bitmap doInBackground(String... urls) {
            Bitmap icon = null;

            try {
                // Only the first URL is used. Any exception, including a failed HTTPS check,
                // leaves icon null.
                URL url = new URL(urls[0]);
                testConnection(url);
                InputStream in = url.openStream();

                icon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("An error occurred while downloading image: ", e.getMessage());
            }
            return icon;
        }

        // Only HTTPS sources with currently valid X.509 certificates are accepted
        private void testConnection(URL url) throws Exception {
            URLConnection connection = url.openConnection();
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                httpsConnection.connect();

                Certificate[] certificates = httpsConnection.getServerCertificates();
                // Every X.509 certificate in the server chain must be within its validity dates
                // right now. checkValidity throws otherwise, and doInBackground turns that into a
                // null bitmap.
                for (Certificate certificate : certificates) {
                    if (certificate instanceof X509Certificate) {
                        X509Certificate x509Certificate = (X509Certificate) certificate;
                        x509Certificate.checkValidity();
                    }
                }
            } else {
                throw new IllegalArgumentException("Https is required");
            }
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread. It sets the view even when result is null, which clears the
            // image.
            imageView.setImageBitmap(result);
        }
    }
}
