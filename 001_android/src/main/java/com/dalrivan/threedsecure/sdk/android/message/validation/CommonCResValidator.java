/*
 * Checks a challenge response against its request by running a fixed set of per-field validators,
 * each of which throws FieldValidationException on a violation. The first violation caught is
 * rethrown as MsgValidationException with CRes as its source. It carries the violation code, a
 * "field - message" text and the send-error flag. The validator set is static, so every instance
 * shares it, including the version subclasses, whose validate only calls this one.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation;

import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.MessageType;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.AcsCounterAtoSValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.AcsHTMLRefreshValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.AcsHTMLValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.AcsTransIdValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.AcsUiTypeValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ChallengeAddInfoValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ChallengeCompletionIndValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ChallengeInfoHeaderValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ChallengeInfoLabelValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ChallengeInfoTextIndicatorValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ChallengeInfoTextValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ChallengeSelectInfoValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ExpandInfoLabelValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ExpandInfoTextValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.IssuerImageValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.MessageVersionValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.MsgExtensionValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.OobContinueLabelValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.PsImageValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ResendInformationLabelValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.SdkTransIdValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.SubmitAuthenticationLabelValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ThreeDSServerTransIDValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.TransStatusValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.WhitelistingInfoTextValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.WhyInfoLabelValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.WhyInfoTextValidator;
import com.dalrivan.threedsecure.sdk.android.net.MsgValidationException;

import java.util.HashSet;
import java.util.Set;

/**
 * Implements MessageValidator for the CReq/CRes pair, and the version-specific subclasses reuse
 * its validate unchanged.
 */
public class CommonCResValidator implements MessageValidator<CReq, CRes> {

    /**
     * Built once by an initializer block on an anonymous HashSet subclass. A HashSet does not keep
     * insertion order, so the order of these add calls does not decide the order of the checks.
     * When several fields are invalid, which one is reported depends on the set's hashing.
     */
    private static final Set<FieldValidator<CReq, CRes>> COMMON_FIELD_VALIDATORS = new HashSet<FieldValidator<CReq, CRes>>() {{
        this.add(new ThreeDSServerTransIDValidator());
        this.add(new AcsTransIdValidator());
        this.add(new SdkTransIdValidator());
        this.add(new MessageVersionValidator());
        this.add(new AcsCounterAtoSValidator());
        this.add(new AcsUiTypeValidator());
        this.add(new AcsHTMLValidator());
        this.add(new AcsHTMLRefreshValidator());
        this.add(new AcsTransIdValidator());
        this.add(new ChallengeAddInfoValidator());
        this.add(new ChallengeCompletionIndValidator());
        this.add(new ChallengeInfoTextIndicatorValidator());
        this.add(new ChallengeSelectInfoValidator());
        this.add(new ChallengeInfoTextValidator());
        this.add(new ChallengeInfoHeaderValidator());
        this.add(new ChallengeInfoLabelValidator());
        this.add(new ExpandInfoLabelValidator());
        this.add(new ExpandInfoTextValidator());
        this.add(new IssuerImageValidator());
        this.add(new PsImageValidator());
        this.add(new ResendInformationLabelValidator());
        this.add(new SubmitAuthenticationLabelValidator());
        this.add(new TransStatusValidator());
        this.add(new WhitelistingInfoTextValidator());
        this.add(new WhyInfoLabelValidator());
        this.add(new WhyInfoTextValidator());
        this.add(new MsgExtensionValidator());

        this.add(new OobContinueLabelValidator());
    }};

    @Override
    public void validate(CReq request, CRes response) {
        // The first exception escapes forEach, so the remaining validators are skipped and at most
        // one violation is reported for each response.
        COMMON_FIELD_VALIDATORS.forEach(validator -> {
            try {
                // Both messages are passed in, so a field check can depend on the request as well
                // as the response.
                validator.testField(request, response);
            } catch (FieldValidationException violation) {
                // Turns the field violation into the network-layer exception. For example, field
                // name "transStatus" with message "invalid" gives the text "transStatus -
                // invalid". The send-error flag is passed through unchanged.
                throw new MsgValidationException(
                    violation.getViolationCode(),
                    violation.getFieldName() + " - " + violation.getViolationMsg(),
                    MessageType.CRes,
                    violation.isSendErrorMsg()
                );
            }
        });
    }

}
