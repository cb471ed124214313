/*
 * Builds a Gson that reads and writes the SDK's message types through five custom type adapters,
 * one each for Counter, SelectInfo, MessageVersion, LiteralBoolean and AcsUiType. Nothing is
 * cached, so each getInstance call assembles a new Gson.
 */
package com.dalrivan.threedsecure.sdk.android.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalrivan.threedsecure.sdk.android.message.AcsUiType;
import com.dalrivan.threedsecure.sdk.android.message.AcsUiTypeAdapter;
import com.dalrivan.threedsecure.sdk.android.message.Counter;
import com.dalrivan.threedsecure.sdk.android.message.CounterTypeAdapter;
import com.dalrivan.threedsecure.sdk.android.message.LiteralBoolean;
import com.dalrivan.threedsecure.sdk.android.message.LiteralBooleanTypeAdapter;
import com.dalrivan.threedsecure.sdk.android.message.MessageVersion;
import com.dalrivan.threedsecure.sdk.android.message.MessageVersionTypeAdapter;
import com.dalrivan.threedsecure.sdk.android.message.SelectInfo;
import com.dalrivan.threedsecure.sdk.android.message.SelectInfoTypeAdapter;

public class GsonParserFactory {

	/**
	 * Private so the class serves only its static method.
	 */
	private GsonParserFactory() {		
	}
	
	/**
	 * Creates new adapter instances and a new Gson on every call, such as once per
	 * DeviceInfoSerializer.
	 */
	public static Gson getInstance() {
		return new GsonBuilder().registerTypeAdapter(Counter.class, new CounterTypeAdapter())
				.registerTypeAdapter(SelectInfo.class, new SelectInfoTypeAdapter())
				.registerTypeAdapter(MessageVersion.class, new MessageVersionTypeAdapter())
				.registerTypeAdapter(LiteralBoolean.class, new LiteralBooleanTypeAdapter())
				.registerTypeAdapter(AcsUiType.class, new AcsUiTypeAdapter()).create();
	}

}
