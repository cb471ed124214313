/*
 * Turns a ValidationException raised while checking a received message into an Error. The code,
 * detail and source message type come from the exception, the component is fixed to "A", and the
 * description is looked up by error code. The ACS transaction ID is taken from the offending
 * message when that message can supply one.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.dalrivan.threedsecure.sdk.android.message.validation.common.ValidationException;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ErrorProvider {

    public static final String DEFAULT = "Data element not in the required format or value is invalid as defined in Table A.1";

    private static final String ACS = "A";

    /**
     * Double-brace initialisation creates an anonymous HashMap subclass, which is why it declares
     * its own serialVersionUID. Codes missing from the map fall back to DEFAULT.
     */
    private static Map<ErrorCode, String> ERROR_MAPPING = new HashMap<ErrorCode, String>() {

        private static final long serialVersionUID = -4934485565027781148L;

        {
            put(ErrorCode.REQUIRED_DATA_ELEMENT_MISSING, "A message element required as defined in Table A.1 is missing from the message");
            put(ErrorCode.MESSAGE_VERSION_NUMBER_NOT_SUPPORTED, "Message Version Number does not match the value set by the 3DS Server in the AReq message");
            put(ErrorCode.INVALID_DATA_ELEMENT_FORMAT, "Data element not in required format");
            put(ErrorCode.MESSAGE_RECEIVED_INVALID, "Data element not in required format");
        }
    };

    /**
     * resp may be null. The ACS transaction ID is copied only when resp reports type CRes or Erro;
     * otherwise it stays null.
     */
    public Error provideError(ValidationException exception, Message resp) {
        Error error = new Error();
        error.setErrorCode(exception.getErrorCode().getValue());
        error.setErrorComponent(ACS);
        error.setErrorMessageType(exception.getErrorSource());
        error.setErrorDetail(exception.getErrorMessage());
        if (resp != null) {
            // Dispatches on getType, then casts to the matching class to reach its getAcsTransID.
            if (resp.getType() == MessageType.CRes) {
                error.setAcsTransID(((CRes) resp).getAcsTransID());
            }
            else if (resp.getType() == MessageType.Erro) {
                error.setAcsTransID(((Error) resp).getAcsTransID());
            }
        }
        // Example: INVALID_DATA_ELEMENT_FORMAT maps to "Data element not in required format",
        // while an ErrorCode absent from the map gets DEFAULT.
        String description = Optional.ofNullable(ERROR_MAPPING.get(exception.getErrorCode())).orElse(DEFAULT);
        error.setErrorDescription(description);
        return error;
    }
}
