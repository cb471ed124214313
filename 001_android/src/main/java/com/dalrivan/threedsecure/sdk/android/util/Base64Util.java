package com.dalrivan.threedsecure.sdk.android.util;

import java.nio.charset.Charset;

import org.apache.cxf.common.util.Base64Exception;
import org.apache.cxf.common.util.Base64UrlUtility;
import org.apache.cxf.common.util.Base64Utility;

/**
 * Utility class for base64 encoding and base64 url decoding.
 */
public class Base64Util {

    /**
     * Private constructor.
     */
    private Base64Util() {
    }

    /**
     * Decodes an URL-safe base64 string to bytes.
     * @param base64urlstr URL-safe base64 string.
     * @return Decoded data, or null if decoding fails.
     */
    public static byte[] decode(final String base64urlstr) {
        // Both the checked Base64Exception and any runtime exception map to null.
        try {
            return Base64UrlUtility.decode(base64urlstr);
        } catch (RuntimeException | Base64Exception e) {
            return null;
        }
    }

    /**
     * Decodes an URL-safe base64 string to a string in the given charset.
     * @param base64urlstr URL-safe base64 string.
     * @param charset Charset of the decoded data.
     * @return Decoded data, or null if decoding fails.
     */
    public static String decode(final String base64urlstr, Charset charset) {
        // A null from decode makes the String constructor throw NullPointerException, which is
        // caught here and turned into null.
        try {
            return new String(decode(base64urlstr), charset);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Encodes binary data to a base64 string.
     * @param data Binary data.
     * @param useUrlSafe Whether to use the URL-safe alphabet.
     * @return Base64 string.
     */
    public static String encode(final byte[] data, final boolean useUrlSafe) {
        // data must not be null because data.length is read directly. The whole array is encoded
        // as a single chunk.
        char[] cd = Base64Utility.encodeChunk(data, 0, data.length, useUrlSafe);
        return new String(cd, 0, cd.length);
    }
}
