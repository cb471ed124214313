package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;

/**
 * Transaction status from the ACS. The data element contains information about whether a transaction qualifies as an authenticated transaction
 * or account verification.
 *
 */
public enum TransStatus {

    /**
     * Constants are written by their own name, except UNKNOWN, which is written as the empty
     * string.
     */
    Y,

    /**
     * Not Authenticated /Account
     */
    N,

    /**
     * Authentication / Account Verification Could Not Be Performed. Technical or other problem, as indicated in ARes or RReq
     */
    U,

    /**
     * Attempts* Processing Performed: Not Authenticated /Verified, but a proof of attempted authentication / verification is provided.
     */
    A,

    C,

    /**
     * Decoupled Authentication was utilized to authenticate the cardholder, and the ACS has confirmed the utilization
     */
    D,

    /**
     * Authentication / Account Verification Rejected. Issuer rejects Authentication / Verification and request that authorisation not be attempted.
     */
    R,

    /**
     * The ACS has communicated the transaction to the cardholder without receiving an authentication
     */
    I,

    /**
     * Not provided/unknown transaction status
     */
    @SerializedName("") UNKNOWN
}
