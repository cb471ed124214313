/*
 * Implements the SDK service lifecycle: initialize sets up a shared SDKContext, createTransaction
 * builds transactions from it, and cleanup clears it. The context lives in an AtomicReference,
 * where null means the SDK is not initialized. Each public method other than getWarnings checks
 * that reference first. initialize also registers the crypto provider and the directory server
 * configuration, which createTransaction later reads through PaymentNetworkProvider.
 */
package com.dalrivan.threedsecure.sdk.android;

import android.content.Context;
import android.util.Pair;

import com.dalrivan.threedsecure.sdk.android.cert.PaymentNetworkInfo;
import com.dalrivan.threedsecure.sdk.android.cert.PaymentNetworkProvider;
import com.dalrivan.threedsecure.sdk.android.emvco.ConfigParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.ThreeDS2Service;
import com.dalrivan.threedsecure.sdk.android.emvco.Transaction;
import com.dalrivan.threedsecure.sdk.android.emvco.Warning;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKAlreadyInitializedException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKNotInitializedException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;
import com.dalrivan.threedsecure.sdk.android.util.TransactionContext;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class ThreeDS2ServiceImpl implements ThreeDS2Service {

	/**
	 * Default reference number, used when the config parameters carry no DS_REF_NO value.
	 */
	protected static final String SDK_REF_NUMBER = "3DS_LOA_SDK_VSZO_020200_00432";
	protected static final String SDK_VERSION = "1.0.25.0";
	private final AtomicReference<SDKContext> sdkContext = new AtomicReference<>();

	@Override
	public void initialize(
		Context applicationContext,
		ConfigParameters configParameters,
		String userLocale,
		UiCustomization uiCustomization
	) throws InvalidInputException, SDKAlreadyInitializedException, SDKRuntimeException {
		// These checks run before any registration, so a rejected call leaves the provider and
		// network state unchanged.
		if (sdkContext.get() != null) {
			throw new SDKAlreadyInitializedException("SDK already initialized");
		}
		if (configParameters == null || applicationContext == null) {
			throw new InvalidInputException("configParameters and applicationContext are mandatory");
		}
		this.registerSecurityProvider();

		List<Pair<String, String>> dsGroup = this.getDSConfig(configParameters);
		PaymentNetworkProvider.registerNetworkInfo(dsGroup);
		String configRefNo = configParameters.getParamValue(ConfigParameters.DS_REF_NO);

		this.sdkContext.set(SDKContext.builder()
				.sdkReferenceNo(Optional.ofNullable(configRefNo).orElse(SDK_REF_NUMBER))
				.sdkVersion(SDK_VERSION)
				.applicationContext(applicationContext)
				.userLocale(userLocale)
				.configParameters(configParameters)
				.uiCustomization(uiCustomization)
				.build()
		);

		try {
			DeviceInfo.getInstance(applicationContext);
		} catch (Exception ex) {
			// Resetting the context to null lets the caller retry initialize. The provider and
			// network registrations made above stay in place.
			this.sdkContext.set(null);
			throw new SDKRuntimeException("Unable to prepare device info", ErrorCode.PERMANENT_SYSTEM_FAILURE.getValue(), ex);
		}
	}

	@Override
	public Transaction createTransaction(String directoryServerID, String messageVersion) throws InvalidInputException, SDKNotInitializedException, SDKRuntimeException {
		if (this.sdkContext.get() == null) {
			throw new SDKNotInitializedException("SDK not initialized");
		}
		if (directoryServerID == null || messageVersion == null) {
			throw new InvalidInputException("directoryServerID and messageVersion are mandatory");
		}
		try {
			// Reads the network info that initialize registered. Any exception during the lookup
			// or the build is wrapped as a permanent system failure.
			PaymentNetworkInfo directoryServerInfo = PaymentNetworkProvider.getInstance(directoryServerID);
			TransactionContext transactionContext = TransactionContext.builder()
					.directoryServerId(directoryServerID)
					.messageVersion(messageVersion)
					.directoryServerPublicKey(directoryServerInfo.getDeviceInfoEncryptionKey())
					.build()
			;
			// Every transaction created here shares the same SDKContext instance.
			return new SDKTransaction(transactionContext, this.sdkContext.get());
		} catch (Exception ex) {
			throw new SDKRuntimeException("Unable to create transaction", ErrorCode.PERMANENT_SYSTEM_FAILURE.getValue(), ex);
		}
	}

	@Override
	public void cleanup(Context applicationContext) throws SDKNotInitializedException {
		// compareAndSet clears the context only if it is still the instance just read. An empty
		// reference throws SDKNotInitializedException.
		Optional.ofNullable(this.sdkContext.get())
			.map(ctx -> this.sdkContext.compareAndSet(ctx, null))
			.orElseThrow(() -> new SDKNotInitializedException("SDK not initialized"));
		// Drops every registered challenge manager, not only those of one transaction.
		ChallengeManagerProvider.clearAll();
	}

	@Override
	public String getSDKVersion() {
		return Optional.ofNullable(this.sdkContext.get()).map(SDKContext::getSdkVersion)
			.orElseThrow(() -> new SDKNotInitializedException("SDK not initialized"));
	}

	@Override
	public List<Warning> getWarnings() {
		// Returns a new empty list on each call, because no warnings are collected.
		return new ArrayList<>();
	}

	List<Pair<String, String>> getDSConfig(ConfigParameters parameters) {
		return parameters.getNullableParamGroup(ConfigParameters.DS_GROUP_NAME);
	}

	private void registerSecurityProvider() {
		try {
			// Security.addProvider adds nothing and returns -1 when a provider with the same name
			// is already installed. Repeated initialize calls after cleanup therefore do not stack
			// providers.
			Security.addProvider(new BouncyCastleProvider());
		} catch (RuntimeException rex) {
			throw new SDKRuntimeException("Can not register BC security provider", ErrorCode.PERMANENT_SYSTEM_FAILURE.getValue(), rex);
		}
	}
}
