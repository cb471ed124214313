/*
 * Holds one 3-D Secure transaction's identifiers, device data and an ephemeral EC key pair, and
 * drives its challenge flow. The constructor fixes all state: a random transaction ID, device data
 * bound to that ID, and a fresh ephemeral key pair. getAuthenticationRequestParameters encrypts
 * the device data for the directory server and exposes the public half of the key. doChallenge
 * then checks the ACS signed content, derives a content key by ECDH and hands control to a
 * registered ChallengeManager. close clears the pending flag and stops the monitor of the manager
 * registered under this transaction ID.
 */
package com.dalrivan.threedsecure.sdk.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.cert.PaymentNetworkProvider;
import com.dalrivan.threedsecure.sdk.android.crypto.DeviceInfoEncryptor;
import com.dalrivan.threedsecure.sdk.android.crypto.DeviceInfoEncryptorProvider;
import com.dalrivan.threedsecure.sdk.android.dto.ACSData;
import com.dalrivan.threedsecure.sdk.android.dto.EphemPubKey;
import com.dalrivan.threedsecure.sdk.android.emvco.AuthenticationRequestParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.ChallengeParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.Transaction;
import com.dalrivan.threedsecure.sdk.android.emvco.event.RuntimeErrorEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.message.MessageVersion;
import com.dalrivan.threedsecure.sdk.android.net.ACSClient;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;
import com.dalrivan.threedsecure.sdk.android.ui.SDKProgressDialog;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;
import com.dalrivan.threedsecure.sdk.android.util.SDKCryptoUtils;
import com.dalrivan.threedsecure.sdk.android.util.TransactionContext;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Collections;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.cxf.rs.security.jose.jwa.SignatureAlgorithm;
import org.apache.cxf.rs.security.jose.jwk.JsonWebKey;
import org.apache.cxf.rs.security.jose.jwk.JwkUtils;
import org.apache.cxf.rs.security.jose.jws.JwsCompactConsumer;
import org.apache.cxf.rt.security.crypto.CryptoUtils;

public class SDKTransaction implements Transaction, Serializable {

	private static final long serialVersionUID = 4762032379624395663L;

	/**
	 * Assigned at its declaration, so it already exists when the constructor body builds the
	 * device data from it. It also keys the ChallengeManager lookup in close.
	 */
	@SerializedName("sdkTransactionID")
	private final String sdkTransactionID = UUID.randomUUID().toString();

	@SerializedName("transactionContext")
	private final TransactionContext transactionContext;

	@SerializedName("deviceData")
	private final String deviceData;

	@SerializedName("sdkAppID")
	private final String sdkAppID;

	@SerializedName("sdkReferenceNumber")
	private final String sdkReferenceNumber;

	@SerializedName("sdkContext")
	private final SDKContext sdkContext;
	
	@SerializedName("sdkEphemeralPrivateKey")
	private final JsonWebKey sdkEphemeralPrivateKey;

	@SerializedName("sdkEphemeralPublicKey")
	private final JsonWebKey sdkEphemeralPublicKey;

	/**
	 * Guards doChallenge so that only one challenge can start until close resets the flag.
	 */
	@SerializedName("challengePending") 
	private final AtomicBoolean challengePending;


	public SDKTransaction(TransactionContext transactionContext, SDKContext sdkContext) {
		this.transactionContext = transactionContext;
		this.deviceData = DeviceInfo.getDeviceData(sdkTransactionID);
		this.sdkAppID = DeviceInfo.getSdkAppID();
		this.sdkContext = sdkContext;
		this.sdkReferenceNumber = sdkContext.getSdkReferenceNo();
		// The pair's first element is the public key, which is sent in the authentication request.
		// The second is kept for the ECDH step in doChallenge.
		Pair<JsonWebKey, JsonWebKey> keyPair = SDKCryptoUtils.provideSDKEphemeralKeyPair();
		this.sdkEphemeralPublicKey = keyPair.first;
		this.sdkEphemeralPrivateKey = keyPair.second;
		this.challengePending = new AtomicBoolean(false);
	}

	@Override
	public AuthenticationRequestParameters getAuthenticationRequestParameters() throws SDKRuntimeException {
		// create message and encrypt it with DS pub key
		DeviceInfoEncryptor encryptor;
		try {
			// The encryptor is chosen by the algorithm of the directory server key. An algorithm
			// with no matching encryptor fails here and is reported with the
			// INVALID_DATA_ELEMENT_FORMAT code.
			encryptor = DeviceInfoEncryptorProvider.getInstance(transactionContext.getDirectoryServerPublicKey().getAlgorithm());
		} catch (Exception e) {
			throw new SDKRuntimeException("Unable to get DeviceInfoEncryptor instance", ErrorCode.INVALID_DATA_ELEMENT_FORMAT.getValue(), e);
		}
		String encryptedDeviceData = encryptor.encrypt(transactionContext.getDirectoryServerPublicKey(), 
				this.deviceData, transactionContext.getDirectoryServerId());

		// The ephemeral public key is sent as JWK JSON, while the private key stays in this
		// object.
		return new AuthenticationRequestParameters(this.sdkTransactionID, encryptedDeviceData,
					JwkUtils.jwkKeyToJson(this.sdkEphemeralPublicKey), 
					this.sdkAppID, this.sdkReferenceNumber, transactionContext.getMessageVersion());
	}

	@Override
	public void doChallenge(
			Activity currentActivity, 
			ChallengeParameters challengeParameters, 
			com.dalrivan.threedsecure.sdk.android.emvco.ChallengeStatusReceiver challengeStatusReceiver,
			int timeOut
	) throws InvalidInputException, SDKRuntimeException {
		// compareAndSet checks and claims the flag in one atomic step, so two concurrent calls
		// cannot both pass.
		if (!challengePending.compareAndSet(false, true)) {
			throw new SDKRuntimeException("Can not process challenge when another challenge is pending", ErrorCode.MESSAGE_RECEIVED_INVALID.getValue());
		}
		this.validateChallengeParameters(challengeParameters, currentActivity, challengeStatusReceiver);
		try {
			// Parsing and signature failures surface as SDKRuntimeException, which the catch below
			// turns into a runtime error event for the receiver instead of letting it propagate.
			ACSData acsSignedContent = this.readACSSignedContent(challengeParameters.getAcsSignedContent());

			ECPrivateKey sdkPrivateKey = JwkUtils.toECPrivateKey(this.sdkEphemeralPrivateKey);

			EphemPubKey acsEphemPubKey = acsSignedContent.getAcsEphemPubKey();


			ECPublicKey acsPublicKey = CryptoUtils.getECPublicKey(
					acsEphemPubKey.keySubtype, 
					acsEphemPubKey.coordinateX, 
					acsEphemPubKey.coordinateY
			);

			// ECDH between the ACS ephemeral public key and this transaction's private key, with
			// the SDK reference number as extra derivation input, gives the key that the ACSClient
			// uses for challenge messages.
			byte[] cek = SDKCryptoUtils.prepareECDHCek(acsPublicKey, sdkPrivateKey, this.sdkReferenceNumber);
			ChallengeManager challengeManager = ChallengeManager.builder()
					.context(currentActivity)
					.acsClient(new ACSClient(cek))
					.challengeStatusReceiver(challengeStatusReceiver)
					.challengeParameters(challengeParameters)
					.protocolVersion(MessageVersion.forValue(this.transactionContext.getMessageVersion()))
					.sdkContext(this.sdkContext)
					.sdkTransactionID(this.sdkTransactionID)
					.acsUrl(acsSignedContent.getAcsURL())
					.challengeTimeout(timeOut)
					.build();
			// Registration comes before the first request so that close can find this manager by
			// transaction ID and stop its monitor.
			ChallengeManagerProvider.register(challengeManager);
			challengeManager.sendInitialCReq();
		} catch (SDKRuntimeException exception) {
			challengeStatusReceiver.runtimeError(new RuntimeErrorEvent(exception.getErrorCode(), exception.getMessage()));
		}
	}

	/**
	 * Performs two checks: the JWS signature must verify with the first certificate of the x5c
	 * header, and the whole chain must pass PKIX path validation. An empty chain yields a null
	 * certificate, which leaves the Optional empty, so the call throws before path validation.
	 */
	private void validateAcsSignedContent(JwsCompactConsumer jwsConsumer) throws GeneralSecurityException {
		SignatureAlgorithm algo = jwsConsumer.getJwsHeaders().getSignatureAlgorithm();
		X509Certificate acsPubCert = (X509Certificate) jwsConsumer.getJwsHeaders().getX509Chain().stream()
			.findFirst()
			.map(CryptoUtils::decodeCertificate)
			.orElse(null);
		Optional.ofNullable(acsPubCert)
			.filter(cert -> jwsConsumer.verifySignatureWith(cert, algo))
			.orElseThrow(() -> new SDKRuntimeException("Invalid ACS Signed Content Verification", ErrorCode.DATA_DECRYPTION_FAILURE.getValue()));
		// the chain in x5c must lead to the root CA registered for this directory server
		PKIXParameters trust = new PKIXParameters(Collections.singleton(new TrustAnchor(
				PaymentNetworkProvider.getInstance(transactionContext.getDirectoryServerId()).getDsRootCertificate(), null)));
		trust.setRevocationEnabled(false);
		CertPathValidator.getInstance("PKIX").validate(CertificateFactory.getInstance("X.509").generateCertPath(
				jwsConsumer.getJwsHeaders().getX509Chain().stream().map(CryptoUtils::decodeCertificate).collect(Collectors.toList())), trust);
	}

	private void validateChallengeParameters(
			ChallengeParameters challengeParameters, 
			Activity currentActivity,
			com.dalrivan.threedsecure.sdk.android.emvco.ChallengeStatusReceiver challengeStatusReceiver) {
		// no validation is performed
	}

	/**
	 * The payload is deserialized before the signature and chain checks, but it is returned only
	 * if validateAcsSignedContent succeeds. Any failure is rethrown with
	 * INVALID_DATA_ELEMENT_FORMAT, including the DATA_DECRYPTION_FAILURE exception raised by the
	 * signature check.
	 */
	private ACSData readACSSignedContent(String acsSignedContent) {
		try {
			JwsCompactConsumer jwsConsumer = new JwsCompactConsumer(acsSignedContent);
			Gson gson = GsonParserFactory.getInstance();
			ACSData acsData = gson.fromJson(jwsConsumer.getDecodedJwsPayload(), ACSData.class);
			this.validateAcsSignedContent(jwsConsumer);
			return acsData;
		} catch (Exception ex) {
			throw new SDKRuntimeException("Unable to parse ACS data", ErrorCode.INVALID_DATA_ELEMENT_FORMAT.getValue(), ex);
		}
	}

	@Override
	public ProgressDialog getProgressView(Activity currentActivity) throws InvalidInputException, SDKRuntimeException {
		// Each call builds a new dialog bound to the given activity, and nothing is cached.
		return new SDKProgressDialog(currentActivity);
	}

	@Override
	public void close() {
		// The flag is cleared whether or not a manager was registered, so a later doChallenge can
		// start again.
		this.challengePending.set(false);
		// The lookup can return null when no manager was registered for this transaction, which is
		// why it is wrapped in an Optional.
		Optional.ofNullable(ChallengeManagerProvider.provideBySdkTransId(this.sdkTransactionID)).ifPresent(ChallengeManager::stopMonitor);
	}
}
