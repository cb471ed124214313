/*
 * Declares the SDK's lifecycle entry points, and the declared exceptions set their order.
 * initialize takes a context, ConfigParameters, a locale and a UI customization, and a second call
 * signals SDKAlreadyInitializedException. createTransaction, cleanup, getSDKVersion and
 * getWarnings signal SDKNotInitializedException when called before initialize.
 */
package com.dalrivan.threedsecure.sdk.android.emvco;

import android.content.Context;

import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKAlreadyInitializedException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKNotInitializedException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;

import java.io.Serializable;
import java.util.List;

public interface ThreeDS2Service extends Serializable {
    public void initialize(Context context,
            ConfigParameters configParameters,
            String locale,
            UiCustomization uiCustomization) throws InvalidInputException, SDKAlreadyInitializedException, SDKRuntimeException;

    /**
     * Takes one directory server ID and a message version; bad values are signalled as
     * InvalidInputException.
     */
    public Transaction createTransaction(String directoryServerID, String messageVersion) throws InvalidInputException, SDKNotInitializedException, SDKRuntimeException;

    public void cleanup(Context context) throws SDKNotInitializedException;

    public String getSDKVersion() throws SDKNotInitializedException, SDKRuntimeException;

    public List<Warning> getWarnings() throws SDKNotInitializedException;
}
