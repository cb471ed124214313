/*
 * Data holder for a challenge response message that Gson reads from and writes to JSON. Each field
 * is bound to its JSON member name through @SerializedName, and the typed fields (LiteralBoolean,
 * TransStatus, AcsUiType, Image, SelectInfo lists) depend on Gson's enum handling or on any
 * adapters registered for those types. It fulfils Message by reporting messageType, messageVersion
 * and acsTransID, so code that holds only a Message can route it by type and match it to an ACS
 * transaction. Nothing here validates or defaults a field, so any member absent from the JSON
 * stays null. toString renders the current state back as JSON.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.util.List;

public class CRes implements Message {

    /**
     * Fixed stream version for Java serialization, which Message requires through Serializable;
     * changing it stops previously serialized CRes objects from being read back.
     */
    private static final long serialVersionUID = -7545255429505753245L;

    @SerializedName("threeDSServerTransID")
    private String threeDSServerTransID;

    @SerializedName("acsTransID")
    private String acsTransID;

    @SerializedName("sdkTransID")
    private String sdkTransID;

    @SerializedName("messageVersion")
    private MessageVersion messageVersion;

    @SerializedName("messageType")
    private MessageType messageType;

    /**
     * Held as a LiteralBoolean. getValue() turns Y into true and N, EMPTY or INVALID into false,
     * and the field itself is null when the member is missing, so check for null before reading
     * its value.
     */
    @SerializedName("challengeCompletionInd")
    private LiteralBoolean challengeCompletionInd;

    @SerializedName("challengeInfoHeader")
    private String challengeInfoHeader;

    @SerializedName("challengeInfoLabel")
    private String challengeInfoLabel;

    @SerializedName("messageExtension")
    private List<MessageExtension> messageExtension;

    @SerializedName("challengeInfoText")
    private String challengeInfoText;

    /**
     * Same LiteralBoolean rules as challengeCompletionInd: null when absent, and only Y reads as
     * true.
     */
    @SerializedName("challengeInfoTextIndicator")
    private LiteralBoolean challengeInfoTextIndicator;

    /**
     * Kept as the raw text, for example "001". Counter.valueOf("001") would turn that text into
     * value 1 that prints back as "001".
     */
    @SerializedName("acsCounterAtoS")
    private String acsCounterAtoS;

    @SerializedName("transStatus")
    private TransStatus transStatus;

    /**
     * Each entry is a SelectInfo. With SelectInfoTypeAdapter in use, each one is a one-member JSON
     * object of id and value.
     */
    @SerializedName("challengeSelectInfo")
    private List<SelectInfo> challengeSelectInfo;

    @SerializedName("acsUiType")
    private AcsUiType acsUiType;

    /**
     * Image bundles up to three URLs (medium, high, extraHigh). Any of them may be null when the
     * JSON leaves it out.
     */
    @SerializedName("issuerImage")
    private Image issuerImage;

    @SerializedName("psImage")
    private Image psImage;

    @SerializedName("submitAuthenticationLabel")
    private String submitAuthenticationLabel;

    /**
     * Stored exactly as received; this class neither decodes nor checks the content.
     */
    @SerializedName("acsHTML")
    private String acsHTML;

    @SerializedName("whyInfoLabel")
    private String whyInfoLabel;

    @SerializedName("whyInfoText")
    private String whyInfoText;

    @SerializedName("expandInfoLabel")
    private String expandInfoLabel;

    @SerializedName("expandInfoText")
    private String expandInfoText;

    @SerializedName("resendInformationLabel")
    private String resendInformationLabel;

    @SerializedName("oobContinueLabel")
    private String oobContinueLabel;

    @SerializedName("whitelistingInfoText")
    private String whitelistingInfoText;

    @SerializedName("challengeAddInfo")
    private String challengeAddInfo;

    @SerializedName("acsHTMLRefresh")
    private String acsHTMLRefresh;

    /**
     * Reads the same field as getMessageType, exposed under the Message interface's name.
     */
    @Override
    public MessageType getType() {
        return messageType;
    }

    /**
     * The ACS transaction ID serves as the message identity, so two CRes objects from the same ACS
     * transaction report the same id.
     */
    @Override
    public String getMessageId() {
        return acsTransID;
    }

    /**
     * Same field as getMessageVersion; null when the JSON had no messageVersion.
     */
    @Override
    public MessageVersion getVersion() {
        return messageVersion;
    }

    public String getAcsHTML() {
        return acsHTML;
    }

    public void setAcsHTML(String acsHTML) {
        this.acsHTML = acsHTML;
    }
    
	public String getThreeDSServerTransID() {
		return threeDSServerTransID;
	}

	public void setThreeDSServerTransID(String threeDSServerTransID) {
		this.threeDSServerTransID = threeDSServerTransID;
	}

	public String getAcsTransID() {
		return acsTransID;
	}

	public void setAcsTransID(String acsTransID) {
		this.acsTransID = acsTransID;
	}

	public String getSdkTransID() {
		return sdkTransID;
	}

	public void setSdkTransID(String sdkTransID) {
		this.sdkTransID = sdkTransID;
	}

	public MessageVersion getMessageVersion() {
		return messageVersion;
	}

	public void setMessageVersion(MessageVersion messageVersion) {
		this.messageVersion = messageVersion;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public LiteralBoolean getChallengeCompletionInd() {
		return challengeCompletionInd;
	}

	public void setChallengeCompletionInd(LiteralBoolean challengeCompletionInd) {
		this.challengeCompletionInd = challengeCompletionInd;
	}

	public String getChallengeInfoHeader() {
		return challengeInfoHeader;
	}

	public void setChallengeInfoHeader(String challengeInfoHeader) {
		this.challengeInfoHeader = challengeInfoHeader;
	}

	public String getChallengeInfoLabel() {
		return challengeInfoLabel;
	}

	public void setChallengeInfoLabel(String challengeInfoLabel) {
		this.challengeInfoLabel = challengeInfoLabel;
	}

	public String getChallengeInfoText() {
		return challengeInfoText;
	}

	public void setChallengeInfoText(String challengeInfoText) {
		this.challengeInfoText = challengeInfoText;
	}

	public LiteralBoolean getChallengeInfoTextIndicator() {
		return challengeInfoTextIndicator;
	}

	public void setChallengeInfoTextIndicator(LiteralBoolean challengeInfoTextIndicator) {
		this.challengeInfoTextIndicator = challengeInfoTextIndicator;
	}

	public String getAcsCounterAtoS() {
		return acsCounterAtoS;
	}

	public void setAcsCounterAtoS(String acsCounterAtoS) {
		this.acsCounterAtoS = acsCounterAtoS;
	}

	public TransStatus getTransStatus() {
		return transStatus;
	}

	public void setTransStatus(TransStatus transStatus) {
		this.transStatus = transStatus;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this message.
	 */
	public List<SelectInfo> getChallengeSelectInfo() {
		return challengeSelectInfo;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here and in toString.
	 */
	public void setChallengeSelectInfo(List<SelectInfo> challengeSelectInfo) {
		this.challengeSelectInfo = challengeSelectInfo;
	}

	public AcsUiType getAcsUiType() {
		return acsUiType;
	}

	public void setAcsUiType(AcsUiType acsUiType) {
		this.acsUiType = acsUiType;
	}

	public Image getIssuerImage() {
		return issuerImage;
	}

	public void setIssuerImage(Image issuerImage) {
		this.issuerImage = issuerImage;
	}

	public Image getPsImage() {
		return psImage;
	}

	public void setPsImage(Image psImage) {
		this.psImage = psImage;
	}

	public String getSubmitAuthenticationLabel() {
		return submitAuthenticationLabel;
	}

	public void setSubmitAuthenticationLabel(String submitAuthenticationLabel) {
		this.submitAuthenticationLabel = submitAuthenticationLabel;
	}

	public String getWhyInfoLabel() {
		return whyInfoLabel;
	}

	public void setWhyInfoLabel(String whyInfoLabel) {
		this.whyInfoLabel = whyInfoLabel;
	}

	public String getWhyInfoText() {
		return whyInfoText;
	}

	public void setWhyInfoText(String whyInfoText) {
		this.whyInfoText = whyInfoText;
	}

	public String getExpandInfoLabel() {
		return expandInfoLabel;
	}

	public void setExpandInfoLabel(String expandInfoLabel) {
		this.expandInfoLabel = expandInfoLabel;
	}

	public String getExpandInfoText() {
		return expandInfoText;
	}

	public void setExpandInfoText(String expandInfoText) {
		this.expandInfoText = expandInfoText;
	}

	public String getResendInformationLabel() {
		return resendInformationLabel;
	}

	public void setResendInformationLabel(String resendInformationLabel) {
		this.resendInformationLabel = resendInformationLabel;
	}

	public String getOobContinueLabel() {
		return oobContinueLabel;
	}

	public void setOobContinueLabel(String oobContinueLabel) {
		this.oobContinueLabel = oobContinueLabel;
	}

	public String getWhitelistingInfoText() {
		return whitelistingInfoText;
	}

	public void setWhitelistingInfoText(String whitelistingInfoText) {
		this.whitelistingInfoText = whitelistingInfoText;
	}

	public String getChallengeAddInfo() {
		return challengeAddInfo;
	}

	public void setChallengeAddInfo(String challengeAddInfo) {
		this.challengeAddInfo = challengeAddInfo;
	}

	public List<MessageExtension> getMessageExtension() {
		return messageExtension;
	}

	/**
	 * Stores the reference as given, like setChallengeSelectInfo.
	 */
	public void setMessageExtension(List<MessageExtension> messageExtension) {
		this.messageExtension = messageExtension;
	}

	public String getAcsHTMLRefresh() {
		return acsHTMLRefresh;
	}

	public void setAcsHTMLRefresh(String acsHTMLRefresh) {
		this.acsHTMLRefresh = acsHTMLRefresh;
	}

	/**
	 * Serializes with the Gson instance returned by GsonParserFactory.getInstance(), so the output
	 * follows whatever adapters that instance has.
	 */
	@Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }
}
