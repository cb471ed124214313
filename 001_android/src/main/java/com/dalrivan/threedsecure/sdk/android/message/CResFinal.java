/*
 * Reduced challenge response that carries only the transaction IDs, the completion flag,
 * transStatus and the ACS-to-SDK counter. It is serialized with the shared Gson instance like
 * CRes. Here transStatus is typed as LiteralBoolean, and the class has no version field.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

public class CResFinal implements Message {

    private static final long serialVersionUID = -7831774044078382528L;

    @SerializedName("threeDSServerTransID")
    private String threeDSServerTransID;

    @SerializedName("acsTransID")
    private String acsTransID;

    @SerializedName("sdkTransID")
    private String sdkTransID;

    /**
     * Set to CRes when the object is constructed and has no setter. ErrorProvider dispatches on
     * getType() == CRes, so this instance reports the same type as a full CRes.
     */
    @SerializedName("messageType")
    private final MessageType messageType = MessageType.CRes;

    @SerializedName("challengeCompletionInd")
    private LiteralBoolean challengeCompletionInd;

    @SerializedName("transStatus")
    private LiteralBoolean transStatus;

    @SerializedName("acsCounterAtoS")
    private String acsCounterAtoS;

    @Override
    public MessageType getType() {
        return messageType;
    }

    /**
     * acsTransID has no getter or setter of its own. This is its only accessor, and its value
     * arrives through reflective tools such as Gson.
     */
    @Override
    public String getMessageId() {
        return acsTransID;
    }

    /**
     * Returns null on every call because no version is kept, so callers of Message.getVersion must
     * allow for null here.
     */
    @Override
    public MessageVersion getVersion() {
        return null;
    }

	public String getThreeDSServerTransID() {
		return threeDSServerTransID;
	}

	public void setThreeDSServerTransID(String threeDSServerTransID) {
		this.threeDSServerTransID = threeDSServerTransID;
	}

	public String getSdkTransID() {
		return sdkTransID;
	}

	public void setSdkTransID(String sdkTransID) {
		this.sdkTransID = sdkTransID;
	}

	public LiteralBoolean getChallengeCompletionInd() {
		return challengeCompletionInd;
	}

	public void setChallengeCompletionInd(LiteralBoolean challengeCompletionInd) {
		this.challengeCompletionInd = challengeCompletionInd;
	}

	public LiteralBoolean getTransStatus() {
		return transStatus;
	}

	public void setTransStatus(LiteralBoolean transStatus) {
		this.transStatus = transStatus;
	}

	public String getAcsCounterAtoS() {
		return acsCounterAtoS;
	}

	public void setAcsCounterAtoS(String acsCounterAtoS) {
		this.acsCounterAtoS = acsCounterAtoS;
	}

	@Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }
}
