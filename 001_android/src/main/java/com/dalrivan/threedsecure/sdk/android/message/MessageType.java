package com.dalrivan.threedsecure.sdk.android.message;

/**
 * The messageType element; the constant names are the wire values. Unkn marks a message that
 * carried no type.
 */
public enum MessageType {
    CReq,
    CRes,
    Erro,
    Unkn
}
