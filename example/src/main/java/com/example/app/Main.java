/*
 * Runs one of two JUnit classes nested here under Robolectric, then exits with the result. ThreeDS
 * clicks Pay in ThreeDSExampleActivity and waits for the challenge Intent. It then builds
 * TextChallengeActivity from that Intent, types the answer held by the activity's StandInAcs
 * challenge and waits for the outcome. Payment creates a payment on a StandInGateway and starts
 * PaymentExampleActivity in the requested language. It prints the status shown before and after
 * the gateway marks the payment paid. await links the background work with the main looper that
 * both classes rely on.
 */
package com.example.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrivan.threedsecure.sdk.android.R;
import com.dalrivan.threedsecure.sdk.android.ui.TextChallengeActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.StandInGateway;

/**
 * Starts an example Activity under Robolectric, the Android host here:
 * "3ds" runs a 3-D Secure challenge, "payment LANGUAGE" polls a payment's status.
 * main() touches no android.* class itself: Robolectric loads those in the runner's sandbox.
 */
public final class Main {

    public static void main(String[] args) {
        // the runner's copy of this class lives in Robolectric's sandbox: hand the language on as a property
        System.setProperty("example.translation", args.length > 1 ? args[1] : "English");
        // With this property false, Robolectric instruments the Android jars at run time instead
        // of using pre-instrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Only an exact first argument "3ds" selects ThreeDS; anything else, including no
        // arguments, runs Payment with English as the default language.
        Result result = new JUnitCore().run(args.length > 0 && args[0].equals("3ds") ? ThreeDS.class : Payment.class);
        // JUnitCore.run reports nothing by itself, so each failure's stack trace is printed here.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Robolectric leaves non-daemon threads behind: exit explicitly
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Loops until the condition holds. Each pass runs the main looper's due work, then sleeps 10
     * ms so other threads can progress. After 20 s it throws.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class ThreeDS {
        @Test
        public void run() throws Exception {
            // setup() takes the activity through create, start, resume and visible.
            ThreeDSExampleActivity app = Robolectric.buildActivity(ThreeDSExampleActivity.class).setup().get();
            ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0).performClick();
            System.out.println("Pay clicked: the SDK sent the first CReq to the ACS");
            // Under Robolectric a started activity is only recorded, so the loop waits for the
            // record and the challenge screen is then built by hand from the same Intent.
            await(() -> shadowOf(app).peekNextStartedActivityForResult() != null);
            Intent intent = shadowOf(app).getNextStartedActivityForResult().intent;
            TextChallengeActivity screen = Robolectric.buildActivity(TextChallengeActivity.class, intent).setup().get();
            System.out.println("challenge screen: " + text(screen, R.id.challenge_information_header_text)
                    + " / " + text(screen, R.id.challenge_information_text));
            System.out.println("typing the code the ACS sent: " + app.challenge.answer);
            ((EditText) screen.findViewById(R.id.challenge_data_entry)).setText(app.challenge.answer);
            screen.findViewById(R.id.submit_button).performClick();
            // The receiver in ThreeDSExampleActivity sets outcome, which is volatile since this
            // loop reads it.
            await(() -> app.outcome != null);
            System.out.println("challenge " + app.outcome);
        }

        private static String text(android.app.Activity activity, int id) {
            return ((TextView) activity.findViewById(id)).getText().toString();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Payment {
        @Test
        public void run() throws Exception {
            String language = System.getProperty("example.translation");
            StandInGateway gateway = new StandInGateway();
            try {
                gateway.createPayment("tx-1001", "checkout-1");
                // The language goes in as the translation extra, which PaymentExampleActivity
                // passes to Translation.valueOf, so it must be an enum constant name such as
                // English.
                Intent intent = new Intent().putExtra("translation", language);
                intent.setClassName("com.example.app", PaymentExampleActivity.class.getName());
                PaymentExampleActivity app = Robolectric.buildActivity(PaymentExampleActivity.class, intent).setup().get();
                app.poll(gateway.url(), "tx-1001", "checkout-1");
                // The first status comes while the payment is still unpaid; after pay the
                // following poll yields the second.
                await(() -> app.shown.size() == 1);
                System.out.println(language + " status: " + app.shown.get(0));
                gateway.pay("tx-1001", "checkout-1");
                await(() -> app.shown.size() == 2);
                System.out.println(language + " status: " + app.shown.get(1));
                // With the overlay removed, content holds only the activity's layout, so a count
                // of 1 means it was detached.
                System.out.println("loading overlay detached: "
                        + (((ViewGroup) app.findViewById(android.R.id.content)).getChildCount() == 1));
            } finally {
                // Runs in finally so the gateway is stopped even when an await throws.
                gateway.stop();
            }
        }
    }
}
