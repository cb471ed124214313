/*
 * Posts a CReq or Erro message to the given URL through Volley and turns the outcome into one
 * ACSClientListener callback. Each sendMessage call builds its own request queue and a
 * MessageRequest, which encrypts and decodes with the session key held here. The success lambda
 * checks the parsed reply against the request type, and the error lambda maps transport failures
 * to Error messages. Both lambdas stop the queue, so a queue serves a single exchange.
 */
package com.dalrivan.threedsecure.sdk.android.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.Volley;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.Error;
import com.dalrivan.threedsecure.sdk.android.message.ErrorProvider;
import com.dalrivan.threedsecure.sdk.android.message.Message;
import com.dalrivan.threedsecure.sdk.android.message.MessageType;
import com.dalrivan.threedsecure.sdk.android.message.validation.MessageValidator;
import com.dalrivan.threedsecure.sdk.android.message.validation.ValidationFactory;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ValidationException;

import java.util.Arrays;
import java.util.Optional;

/**
 * The Class ACSClient.
 */
public class ACSClient {

    private static final String LOG_TAG = ACSClient.class.getSimpleName();
    private static final Object REQUEST_TAG = ACSClient.class.getSimpleName();
    /**
     * Each exchange gets one attempt with a 10 000 ms timeout, so a slow server ends in a
     * TimeoutError instead of a resend.
     */
    private static final int NO_RETRIES = 0;
    private final static int SDK_TIMEOUT = 10000;
    private final static String EMPTY_JSON = "{}";
    private final byte[] contentEncKey;

    public ACSClient(final byte[] contentEncKey) {
        // Copying the key means later changes to the caller's array do not alter the key used to
        // encrypt CReqs and decrypt replies.
        this.contentEncKey = Arrays.copyOf(contentEncKey, contentEncKey.length);
    }

    /**
     *
     * @param context application context.
     * @param acsUrl URL of the destination server.
     * @param requestInfo the message to be sent.
     * @param responseType class type to parse the response to.
     * @param listener listener method to be invoked in case of response or error occurred.
     * @throws SDKRuntimeException
     * @throws InvalidInputException
     */
    public void sendMessage(final Context context,
                            final String acsUrl,
                            final Message requestInfo,
                            final Class<? extends Message> responseType,
                            final ACSClientListener listener)
            throws SDKRuntimeException, InvalidInputException {

        // A new queue per call; the listeners below stop it once the reply or error has been
        // handled.
        final RequestQueue requestQueue = Volley.newRequestQueue(context);

        final MessageRequest request = new MessageRequest(
                Request.Method.POST,
                acsUrl,
                requestInfo,
                contentEncKey,
                responseType,
                response -> {

                    // The queue served only this request, so it is stopped before the reply is
                    // examined.
                    requestQueue.stop();
                    // only the message types: the messages carry the cardholder's entries
                    Log.d(LOG_TAG, String.format("3DS SDK Request: %s",requestInfo.getType()));
                    Log.d(LOG_TAG, String.format("3DS SDK Response: %s",Optional.ofNullable(response).map(Message::getType).orElse(null)));

                    try {
                        // For an Erro request, a null reply (a text body or an encrypted empty
                        // object) counts as success; any reply object is passed on as an Error to
                        // onSendMessageFail.
                        if (requestInfo.getType() == MessageType.Erro) {
                            if (response == null) {
                                listener.onSendMessageSuccess(null);
                            } else {
                                listener.onSendMessageFail((Error) response);
                            }
                        } else if(requestInfo.getType() == MessageType.CReq) {

                            // A CReq must get a reply; the three-argument constructor sets
                            // sendErrorMsg to true, so the catch below calls onSendMessageError.
                            if(response == null) {
                                throw new MsgValidationException(ErrorCode.MESSAGE_RECEIVED_INVALID, "Invalid empty response", MessageType.CRes);
                            }

                            if (MessageType.Erro == response.getType()) {
                                final Error receivedError = (Error) response;
                                // The received error code must map to a known ErrorCode; an
                                // unknown value is itself reported as INVALID_DATA_ELEMENT_FORMAT.
                                final Optional<ErrorCode> errorCode = Optional.ofNullable(ErrorCode.provideValue(receivedError.errorCode));
                                errorCode.orElseThrow(() -> new MsgValidationException(ErrorCode.INVALID_DATA_ELEMENT_FORMAT, "Incorrect value", MessageType.Erro));
                                listener.onSendMessageError(receivedError.setErrorMessageType(MessageType.Erro));
                            } else if (MessageType.CRes == response.getType()) {
                                if (response instanceof CRes) {
                                    // Validation runs only when a validator exists for this type
                                    // and the request's message version; a ValidationException it
                                    // throws is handled below.
                                    final MessageValidator validator = ValidationFactory.getInstance(response.getType(), requestInfo.getVersion());
                                    if (validator != null) {
                                        validator.validate(requestInfo, response);
                                    }
                                }
                                listener.onSendMessageSuccess(response);
                            } else {
                                // Any reply type other than Erro or CRes is rejected as
                                // MESSAGE_RECEIVED_INVALID.
                                throw new MsgValidationException(ErrorCode.MESSAGE_RECEIVED_INVALID, "Invalid message type " + response.getType(), MessageType.CRes);
                            }
                        }
                    } catch (ValidationException vex) {
                        Log.e(LOG_TAG, vex.getErrorCode() + ": " + vex.getErrorMessage());
                        // ErrorProvider builds the Error from the exception and the reply, which
                        // is null when a CReq got no reply.
                        final Error error = new ErrorProvider().provideError(vex, response);
                        if (vex.sendErrorMessage()) {
                            listener.onSendMessageError(error);
                        } else {
                            listener.onSendMessageFail(error);
                        }
                    } catch (Exception ex) {
                        // Any other failure, such as a failed cast, becomes
                        // PERMANENT_SYSTEM_FAILURE with the stack trace as detail.
                        final String stackTrace = Log.getStackTraceString(ex);
                        Log.e(LOG_TAG, String.format("%s: %s", ex.getClass().getSimpleName(), stackTrace));
                        final Error error = new Error()
                                .setErrorCode(ErrorCode.PERMANENT_SYSTEM_FAILURE.getValue())
                                .setErrorDescription("SDK internal error")
                                .setErrorDetail(stackTrace);
                        listener.onSendMessageError(error);
                    }
                }, volleyError -> {
            Log.e(LOG_TAG, "Volley error :" + volleyError.getMessage());
            // Every transport error shares this template: component "C", the request's message
            // version and the Volley message as detail.
            final Error template = new Error()
                    .setErrorComponent("C")
                    .setMessageVersion(requestInfo.getVersion())
                    .setErrorDetail(volleyError.getMessage());
            // A timeout replaces the detail with a fixed text; for example a CReq gives "CReq
            // timed-out".
            if (volleyError instanceof TimeoutError) {
                template.setErrorCode(ErrorCode.TRANSACTION_TIMED_OUT.getValue());
                template.setErrorDescription(requestInfo.getType() + " timed-out");
                template.setErrorDetail(requestInfo.getType() + " timed-out");
                listener.onSendMessageError(template);
            } else if (volleyError.getCause() instanceof SDKRuntimeException) {
                final SDKRuntimeException sdkRuntimeException = (SDKRuntimeException) volleyError.getCause();
                template.setErrorCode(sdkRuntimeException.getErrorCode());
                template.setErrorDescription(sdkRuntimeException.getMessage());
                listener.onSendMessageError(template);
            } else {
                // All other transport failures become SYSTEM_CONNECTION_FAILURE and go to
                // onSendMessageFail rather than onSendMessageError.
                template.setErrorCode(ErrorCode.SYSTEM_CONNECTION_FAILURE.getValue());
                template.setErrorDescription(volleyError.getMessage());
                listener.onSendMessageFail(template);
            }
            // Requests under the shared tag are cancelled before the queue stops; since each call
            // has its own queue, only this exchange is affected.
            requestQueue.cancelAll(REQUEST_TAG);
            requestQueue.stop();
        });
        request.setTag(REQUEST_TAG);//Cancel with only one tag
        request.setRetryPolicy(new DefaultRetryPolicy(
                SDK_TIMEOUT,
                NO_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }

    /**
     * Returns the message's toString text, or "{}" when the message is null.
     */
    String retrieveJson(final Message message) {
        return Optional.ofNullable(message).map(Object::toString).orElse(EMPTY_JSON);
    }
}
