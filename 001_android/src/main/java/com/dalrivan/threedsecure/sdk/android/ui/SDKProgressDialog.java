/*
 * A progress dialog in the SDKDialog style that has no title bar, cannot be cancelled, and takes
 * its content from the sdk_progress_dialog layout.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.dalrivan.threedsecure.sdk.android.R;

public class SDKProgressDialog extends ProgressDialog {

    public SDKProgressDialog(Context context) {
        super(context, R.style.SDKDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.sdk_progress_dialog);
    }

}
