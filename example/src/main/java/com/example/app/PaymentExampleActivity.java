package com.example.app;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.zendavan.sdk.PaymentResult;
import cz.zendavan.sdk.StatusPollingKt;
import cz.zendavan.sdk.i18n.Translation;
import cz.zendavan.sdk.session.PaymentSessionState;
import cz.zendavan.sdk.ui.LoadingOverlayDetacher;
import cz.zendavan.sdk.ui.SecureLoadingOverlay;
import cz.zendavan.sdk.ui.SecurePaymentStatusView;
import cz.zendavan.sdk.ui.SecureTextField;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

/**
 * The app's part of a card payment: a status view in the language given as the "translation" extra,
 * a secure card field, and the loading overlay while the payment's status is polled.
 */
public class PaymentExampleActivity extends AppCompatActivity {

    SecurePaymentStatusView status;
    SecureLoadingOverlay overlay;
    final List<String> shown = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new SecurePaymentStatusView(this);
        status.setTranslation(Translation.valueOf(getIntent().getStringExtra("translation")));
        layout.addView(status);
        layout.addView(new SecureTextField(this, ' '));
        setContentView(layout);
        overlay = new SecureLoadingOverlay(this);
        getLifecycle().addObserver(new LoadingOverlayDetacher(overlay));
    }

    /** Polls the gateway for the payment and shows each result; the overlay stays until the last. */
    void poll(String gatewayUrl, String transactionId, String checkoutId) {
        PaymentSessionState session = new PaymentSessionState();
        session.sessionId = transactionId;
        session.statusUrl = gatewayUrl;
        session.pollIntervalMs = 200;
        session.pollingEnabled = true;
        overlay.attach();
        StatusPollingKt.startStatusPolling(session, checkoutId, "example-app", result -> {
            status.showStatus(result);
            shown.add(((TextView) status.getChildAt(0)).getText().toString());
            if (!(result instanceof PaymentResult.Pending)) {
                overlay.detach();
            }
            return Unit.INSTANCE;
        });
    }
}
