package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.AcsUiType;
import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidationException;
import com.dalrivan.threedsecure.sdk.android.message.validation.FieldValidator;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * challengeSelectInfo must be a non-empty list for select UI types. Every entry's value is limited
 * to 45 characters.
 */
public class ChallengeSelectInfoValidator implements FieldValidator<CReq, CRes> {

	@Override
	public void testField(CReq request, CRes response) {
		// The condition check runs first, so an empty list under a select type reports
		// REQUIRED_DATA_ELEMENT_MISSING.
		checkCondition(response);
		checkFormat(response);
	}

	/** Check if no select info value is longer than 45 characters. */
	private void checkFormat(CRes response) {
		// Only getValue() of each entry is measured, and a null value fails. A null list skips the
		// check.
		Optional.ofNullable(response.getChallengeSelectInfo())
				.ifPresent(selectInfoList -> selectInfoList.stream()
													.map( info -> info.getValue())
													.forEach(value -> {
														// A 46-character value fails, while exactly 45
														// passes. The first offending entry stops the
														// stream.
														if(value == null || value.length() > 45)
															throw new FieldValidationException(getFieldName(), "field missing", ErrorCode.INVALID_DATA_ELEMENT_FORMAT );
													}));
	}

	/** Check if select info is present when the ACS UI type is single or multi select. */
	private void checkCondition(CRes response) {
		// Only SINGLE_SELECT and MULTI_SELECT require entries. A null UI type or any other type
		// leaves the list optional.
		Optional.ofNullable(response.getAcsUiType())
				.filter(acsUiType -> Stream.of(AcsUiType.SINGLE_SELECT, AcsUiType.MULTI_SELECT).anyMatch( type -> acsUiType == type ))
				.ifPresent(entry -> 
					Optional
						.ofNullable(response.getChallengeSelectInfo())
						.filter(value -> !value.isEmpty())
						.orElseThrow(()-> new FieldValidationException(getFieldName(), "field missing", ErrorCode.REQUIRED_DATA_ELEMENT_MISSING ))
				);
	}
	
	@Override
	public String getFieldName() {
		return "challengeSelectInfo";
	}

}
