/*
 * A Volley request that carries one CReq or Erro message and parses the reply into a Message. The
 * body is built from payload when Volley asks for it: a CReq is JSON encrypted with cek together
 * with its ACS transaction ID, an Erro is plain JSON. The reply's Content-Type picks the decoding:
 * JSON as an Error, JOSE decrypted with cek into responseType, plain text or HTML as null. Parsing
 * failures surface as SDKRuntimeException with an error code, and cancel and deliverResponse share
 * a lock so a cancelled request does not reach its listener.
 */
package com.dalrivan.threedsecure.sdk.android.net;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.dalrivan.threedsecure.sdk.android.crypto.CReqEncryptor;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.Error;
import com.dalrivan.threedsecure.sdk.android.message.Message;
import com.dalrivan.threedsecure.sdk.android.message.MessageType;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.cxf.common.util.Base64UrlUtility;

public class MessageRequest extends Request<Message> {

    public static final String TEXT_HTML_TYPE = "text/html";

    static final String HEADER_CONTENT_TYPE = "content-type";
    static final String JOSE_CONTENT_TYPE = "application/jose";
    static final String JSON_CONTENT_TYPE = "application/json";
    static final String TEXT_PLAIN_TYPE = "text/plain";
    static final String SEMICOLON = ";";

    /**
     * Guards only the listener field, which cancel and deliverResponse may touch from different
     * threads.
     */
    private final Object lock = new Object();
    private final byte[] cek;
    private final Message payload;
    private final Class<? extends Message> responseType;
    @GuardedBy("lock")
    @Nullable
    private Response.Listener<Message> listener;

    /**
     * Class constructor.
     *
     * @param method               HTTP method.
     * @param url                  URL of the request.
     * @param payload              message to be sent.
     * @param cek                  CEK cryptographic key.
     * @param responseType         message type of the response.
     * @param listener             listener method to be invoked when the server returns a response.
     * @param errorListener        listener method to be invoked when an error response is received.
     */
    public MessageRequest(
            final int method,
            final String url,
            final Message payload,
            final byte[] cek,
            final Class<? extends Message> responseType,
            final Response.Listener<Message> listener,
            @Nullable Response.ErrorListener errorListener
    ) {
        super(method, url, errorListener);
        // A missing payload or key fails here with REQUIRED_DATA_ELEMENT_MISSING rather than later
        // when the body is built; the check follows super because Java requires the super call
        // first.
        if(payload==null || cek==null) {
            throw new SDKRuntimeException(
                    "Message and session key can not be null",
                    ErrorCode.REQUIRED_DATA_ELEMENT_MISSING.getValue());
        }
        this.payload = payload;
        this.cek = cek;
        this.listener = listener;
        this.responseType = responseType;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing the listener under the lock drops any response delivered after cancellation.
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    protected void deliverResponse(final Message message) {
        Response.Listener<Message> l;
        // The listener is read under the lock but called outside it, so a slow listener does not
        // block cancel.
        synchronized (lock) {
            l = listener;
        }
        if (l != null) {
            l.onResponse(message);
        }
    }

    /**
     * CReq bodies are sent as application/jose and Erro bodies as application/json, both with
     * charset utf-8; any other type gives null.
     */
    public String getBodyContentType() {
        String type = null;
        if (MessageType.CReq == payload.getType()) {
            type = JOSE_CONTENT_TYPE.concat("; charset=").concat("utf-8"); //set charset
        }
        if (MessageType.Erro == payload.getType()) {
            type = JSON_CONTENT_TYPE.concat("; charset=").concat("utf-8"); //set charset
        }
        return type;
    }

    @Override
    public byte[] getBody() {
        final String messageBody;
        switch (payload.getType()) {
            case CReq:
                messageBody = prepareCReq(payload);
                break;
            case Erro:
                messageBody = prepareErro(payload);
                break;
            // Only CReq and Erro can be sent; any other type fails with
            // INVALID_DATA_ELEMENT_FORMAT when Volley asks for the body.
            default:
                throw new SDKRuntimeException(
                        "Invalid message type " + payload.getType(),
                        ErrorCode.INVALID_DATA_ELEMENT_FORMAT.getValue());
        }
        return messageBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<Message> parseNetworkResponse(final NetworkResponse response) {
        Message message;
        // Takes the first header whose name matches content-type in any case; with no headers or
        // no match, text/plain is assumed, which yields a null message.
        final String contentType = Optional.ofNullable(response.headers)
                .map(head ->
                        head.entrySet().stream()
                                .filter(Objects::nonNull)
                                .filter(elem -> HEADER_CONTENT_TYPE.equalsIgnoreCase(elem.getKey()))
                                .collect(Collectors.toList()))
                .filter(list -> !list.isEmpty())
                .map(elemList -> elemList.get(0))
                .map(Map.Entry::getValue)
                .orElse(TEXT_PLAIN_TYPE);

        // Drops parameters: "application/jose; charset=utf-8" becomes "application/jose".
        final String clearContentType = contentType.split(SEMICOLON)[0];
        final Gson parser = GsonParserFactory.getInstance();
        if (JSON_CONTENT_TYPE.equalsIgnoreCase(clearContentType)) {
            try {
                // A JSON reply is read as an Error whatever responseType is; a body Gson cannot
                // parse becomes MESSAGE_RECEIVED_INVALID.
                message = parser.fromJson(new String(response.data, StandardCharsets.UTF_8), Error.class);
            } catch (final RuntimeException rex) {
                throw new SDKRuntimeException(
                        "Unable to parse Error message: " + rex.getMessage(),
                        ErrorCode.MESSAGE_RECEIVED_INVALID.getValue()
                );
            }
        } else if (JOSE_CONTENT_TYPE.equalsIgnoreCase(clearContentType)) {
            try {
                final String encodedJwe = new String(response.data, StandardCharsets.UTF_8);
                // A failed check throws, which sends the raw body to the fallback below.
                checkCresEncodedJwe(encodedJwe);
                // The key is handed to the decryptor base64url-encoded.
                final String cresJson = CReqEncryptor.decrypt(encodedJwe, Base64UrlUtility.encode(cek));
                // A decrypted empty object, even written with spaces as "{ }", yields a null
                // message rather than an instance of responseType.
                if (cresJson.replace(" ", "").equals("{}")) {
                    message = null;
                } else {
                    message = parser.fromJson(cresJson, responseType);
                }
            } catch (final RuntimeException rex) { // fall back to no encryption
                try {
                    message = parser.fromJson(new String(response.data, StandardCharsets.UTF_8), Error.class);
                } catch (final RuntimeException fallbackException) {
                    throw new SDKRuntimeException(
                            "Unable to parse Error message: " + fallbackException.getMessage(),
                            ErrorCode.MESSAGE_RECEIVED_INVALID.getValue()
                    );
                }
            }
        } else if (TEXT_PLAIN_TYPE.equalsIgnoreCase(clearContentType) || TEXT_HTML_TYPE.equals(clearContentType)) {
            // Plain text and HTML replies carry no message; ACSClient treats null as success for
            // an Erro and as invalid for a CReq.
            message = null;
        } else {
            // Any other media type is rejected with INVALID_DATA_ELEMENT_FORMAT.
            throw new SDKRuntimeException("Unknown Content-Type: " + clearContentType, ErrorCode.INVALID_DATA_ELEMENT_FORMAT.getValue());
        }
        // The cache entry is derived from the reply headers; message may be null here.
        return Response.success(message, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * A compact JWE is base64url text, so any '=', '/' or '+' throws IllegalArgumentException,
     * which the JOSE branch catches.
     */
    private void checkCresEncodedJwe(String encodedJwe){
        Preconditions.checkArgument(!encodedJwe.contains("=="));
        Preconditions.checkArgument(!encodedJwe.contains("="));
        Preconditions.checkArgument(!encodedJwe.contains("/"));
        Preconditions.checkArgument(!encodedJwe.contains("+"));
    }

    private String prepareErro(final Message payload) {
        return GsonParserFactory.getInstance().toJson(payload);
    }

    private String prepareCReq(final Message payload) {
        // The cast holds because getBody calls this only for CReq payloads; the whole message's
        // JSON is encrypted along with its ACS transaction ID.
        final CReq cReq = (CReq) payload;
        return CReqEncryptor.encrypt(
                cek,
                GsonParserFactory.getInstance().toJson(payload),
                cReq.getAcsTransID()
        );
    }
}
