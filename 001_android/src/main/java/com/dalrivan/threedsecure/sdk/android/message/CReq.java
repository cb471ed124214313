/*
 * Models a challenge request message as an immutable object assembled by the nested Builder and
 * serialized to JSON by toString. Callers set whichever fields they need on a Builder, call
 * build(), and the private constructor copies every builder field into final fields; the message
 * type is always CReq and is not settable. The only transformation on the way in is the requestor
 * app URL, which the builder normalizes to carry a scheme. Fields left unset on the builder remain
 * null in the message.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.util.Locale;
import java.util.Optional;

public class CReq implements Message {

    /**
     * Fixed version id for Java serialization.
     */
    private final static long serialVersionUID = 7526926348289029791L;

    /**
     * Initialized inline and final, so every instance reports MessageType.CReq regardless of
     * builder input.
     */
    @SerializedName("messageType")
    private final MessageType messageType = MessageType.CReq;
    
    @SerializedName("messageVersion")
    private final MessageVersion messageVersion;
    
    @SerializedName("sdkCounterStoA")
    private final Counter sdkCounterStoA;
    
    @SerializedName("challengeDataEntry")
    private final String challengeDataEntry;
    
    @SerializedName("challengeHTMLDataEntry")
    private final String challengeHTMLDataEntry;
    
    @SerializedName("challengeNoEntry")
    private final LiteralBoolean challengeNoEntry;
    
    /**
     * A plain Boolean, unlike the LiteralBoolean flags around it, so it may hold true, false or
     * null.
     */
    @SerializedName("oobContinue")
    private final Boolean oobContinue;
    
    @SerializedName("resendChallenge")
    private final LiteralBoolean resendChallenge;
    
    @SerializedName("whitelistingDataEntry")
    private final LiteralBoolean whitelistingDataEntry;
    
    @SerializedName("challengeCancel")
    private final ChallengeCancelationInd challengeCancel;
    
    @SerializedName("acsTransID")
    private final String acsTransID;
    
    @SerializedName("sdkTransID")
    private final String sdkTransID;
    
    @SerializedName("threeDSServerTransID")
    private final String threeDSServerTransID;
    
    @SerializedName("threeDSRequestorAppURL")
    private final String threeDSRequestorAppURL;

    /**
     * Only reachable through Builder.build(); it copies the builder's current values, so later
     * setter calls on the same builder do not change an already built CReq.
     */
    private CReq(Builder builder) {
        this.messageVersion = builder.messageVersion;
        this.sdkCounterStoA = builder.sdkCounterStoA;
        this.challengeDataEntry = builder.challengeDataEntry;
        this.challengeHTMLDataEntry = builder.challengeHTMLDataEntry;
        this.challengeNoEntry = builder.challengeNoEntry;
        this.oobContinue = builder.oobContinue;
        this.resendChallenge = builder.resendChallenge;
        this.whitelistingDataEntry = builder.whitelistingDataEntry;
        this.challengeCancel = builder.challengeCancel;
        this.acsTransID = builder.acsTransID;
        this.sdkTransID = builder.sdkTransID;
        this.threeDSServerTransID = builder.threeDSServerTransID;
        this.threeDSRequestorAppURL = builder.threeDSRequestorAppURL;
    }

	@Override
    public MessageType getType() { 	
        return this.messageType; 
    }
	
	/**
	 * The message id for this type is the ACS transaction id, so it is null when acsTransID was
	 * never set.
	 */
	@Override
    public String getMessageId() { 	
        return this.acsTransID; 
    }

	/**
	 * Returns the same field as getMessageVersion.
	 */
	@Override
    public MessageVersion getVersion() {
        return this.messageVersion;
    }

    /**
	 * @return MessageVersion
	 */
	public MessageVersion getMessageVersion() {
        return messageVersion;
    }

    /**
	 * @return Counter
	 */
	public Counter getSdkCounterStoA() {
        return sdkCounterStoA;
    }

    /**
	 * @return String
	 */
	public String getChallengeDataEntry() {
        return challengeDataEntry;
    }

    /**
	 * @return String
	 */
	public String getChallengeHTMLDataEntry() {
        return challengeHTMLDataEntry;
    }

    /**
	 * @return LiteralBoolean
	 */
	public LiteralBoolean getChallengeNoEntry() {
        return challengeNoEntry;
    }

    /**
	 * @return Boolean
	 */
	public Boolean getOobContinue() {
        return oobContinue;
    }

    /**
	 * @return LiteralBoolean
	 */
	public LiteralBoolean getResendChallenge() {
        return resendChallenge;
    }

    /**
	 * @return LiteralBoolean
	 */
	public LiteralBoolean getWhitelistingDataEntry() {
        return whitelistingDataEntry;
    }

    /**
	 * @return ChallengeCancelationInd
	 */
	public ChallengeCancelationInd getChallengeCancel() {
        return challengeCancel;
    }

    /**
	 * @return String
	 */
	public String getAcsTransID() {
        return acsTransID;
    }

    /**
	 * @return String
	 */
	public String getSdkTransID() {
        return sdkTransID;
    }

    /**
	 * @return String
	 */
	public String getThreeDSServerTransID() {
        return threeDSServerTransID;
    }

    /**
	 * @return String
	 */
	public String getThreeDSRequestorAppURL() {
        return threeDSRequestorAppURL;
    }

    /**
     * Produces JSON through the shared Gson instance, using the SerializedName keys rather than
     * the getter names.
     */
    @Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }

	/**
	 * Mutable staging object: each setter stores one value and returns this for chaining, none of
	 * them validates input, and build() may be called at any point, even with nothing set. One
	 * builder can produce several messages, each taking the values present at that moment.
	 */
	public static class Builder {

        /**
         * Each field mirrors one CReq field and stays null until its setter is called.
         */
        private MessageVersion messageVersion;
        private Counter sdkCounterStoA;
        private String challengeDataEntry;
        private String challengeHTMLDataEntry;
        private LiteralBoolean challengeNoEntry;
        private Boolean oobContinue;
        private LiteralBoolean resendChallenge;
        private LiteralBoolean whitelistingDataEntry;
        private ChallengeCancelationInd challengeCancel;
        private String acsTransID;
        private String sdkTransID;
        private String threeDSServerTransID;
        private String threeDSRequestorAppURL;

        public Builder() {
            super();
        }

        /**
         * @param messageVersion MessageVersion
         * @return Builder
         */
        public Builder messageVersion(MessageVersion messageVersion) {
            this.messageVersion = messageVersion;
            return this;
        }
        
        /**
         * @param counter Counter
         * @return Builder
         */
        public Builder sdkCounterStoA(Counter counter) {
            this.sdkCounterStoA = counter;
            return this;
        }
        
        /**
         * @param challengeData String
         * @return Builder
         */
        public Builder challengeDataEntry(String challengeData) {
            this.challengeDataEntry = challengeData;
            return this;
        }
        
        /**
         * @param challengeHTML String
         * @return Builder
         */
        public Builder challengeHTMLDataEntry(String challengeHTML) {
            this.challengeHTMLDataEntry = challengeHTML;
            return this;
        }
        
        /**
         * @param challengeNoEntry LiteralBoolean
         * @return Builder
         */
        public Builder challengeNoEntry(LiteralBoolean challengeNoEntry) {
            this.challengeNoEntry = challengeNoEntry;
            return this;
        }
        
        /**
         * @param oobContinue Boolean
         * @return Builder
         */
        public Builder oobContinue(Boolean oobContinue) {
            this.oobContinue = oobContinue;
            return this;
        }
        
        /**
         * @param resendChallenge LiteralBoolean
         * @return Builder
         */
        public Builder resendChallenge(LiteralBoolean resendChallenge) {
            this.resendChallenge = resendChallenge;
            return this;
        }
        
        /**
         * @param whitelistingDataEntry LiteralBoolean
         * @return Builder
         */
        public Builder whitelistingDataEntry(LiteralBoolean whitelistingDataEntry) {
            this.whitelistingDataEntry = whitelistingDataEntry;
            return this;
        }
        
        /**
         * @param challengeCancel ChallengeCancelationInd
         * @return Builder
         */
        public Builder challengeCancel(ChallengeCancelationInd challengeCancel) {
            this.challengeCancel = challengeCancel;
            return this;
        }
        
        /**
         * @param acsTransID String
         * @return Builder
         */
        public Builder acsTransID(String acsTransID) {
            this.acsTransID = acsTransID;
            return this;
        }

        /**
         * @param sdkTransactionID String
         * @return Builder
         */
        public Builder sdkTransID(String sdkTransactionID) {
            this.sdkTransID = sdkTransactionID;
            return this;
        }

        /**
         * @param threeDSServerTransID String
         * @return Builder
         */
        public Builder threeDSServerTransID(String threeDSServerTransID) {
            this.threeDSServerTransID = threeDSServerTransID;
            return this;
        }

        /**
         * @param threeDSRequestorAppURL String
         * @return Builder
         */
        public Builder threeDSRequestorAppURL(String threeDSRequestorAppURL) {
            // Unlike the other setters, the value is rewritten before storage by
            // prepareThreeDSRequestorAppUrl.
            this.threeDSRequestorAppURL = this.prepareThreeDSRequestorAppUrl(threeDSRequestorAppURL);
            return this;
        }

        /**
         * @return CReq
         */
        public CReq build() {
        	// No required-field checks happen here; missing values become null fields in the
        	// message.
        	return new CReq(this);
        }
        
        // Prefixes "https://" when the URL carries no http/https scheme
        String prepareThreeDSRequestorAppUrl(@Nullable String threeDSRequestorAppURL) {
            return Optional.ofNullable(threeDSRequestorAppURL)
                    .filter(url -> !url.toLowerCase(Locale.getDefault()).startsWith("http"))
                    .filter(url -> !url.toLowerCase(Locale.getDefault()).startsWith("https"))
                    .map(url -> String.format("https://%s", url))
                    .orElse(threeDSRequestorAppURL);
        }
    }
}
