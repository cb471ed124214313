package com.dalrivan.threedsecure.sdk.android.message;

/**
 * Message version used for the 3DS Security
 *
 */
public enum MessageVersion {

    /**
     * Version number 1.0.2
     */
    V_1_0_2("1.0.2"),

    /**
     * Version number 2.1.0
     */
    V_2_1_0("2.1.0"),

    /**
     * Version number 2.2.0
     */
    V_2_2_0("2.2.0"),

    /**
     * UNKNOWN has an empty value, so forValue("") returns it, while deserialize never matches it
     * because it rejects empty input first.
     */
    UNKNOWN("");

    private final String value;

    private MessageVersion(String value) {
        this.value = value;
    }

    /**
     * Null or empty input returns null rather than UNKNOWN; any other string without an exact,
     * case-sensitive match returns UNKNOWN.
     */
    public static MessageVersion deserialize(String version) {
        if (version != null && !version.isEmpty()) {
            for (MessageVersion mv: MessageVersion.values()) {
                if (mv.getValue().equals(version)) {
                    return mv;
                }
            }

            return UNKNOWN;
        }

        return null;
    }

    /**
     * Retrieve a <code>MessageVersion</code> from its string representation
     *
     * @param version <code>String</code> representation of a version number
     *
     * @return The corresponding <code>MessageVersion</code>
     */
    public static MessageVersion forValue(String version) {
        // No match, including null input, falls back to the latest version instead of UNKNOWN.
        for (MessageVersion mv: MessageVersion.values()) {
            if (mv.getValue().equals(version)) {
                return mv;
            }
        }

        return MessageVersion.getLatest();
    }

    /**
     * Return the oldest msg version supported
     *
     * @return The msg version
     */
    public static MessageVersion getOldest() {
        return V_1_0_2;
    }

    /**
     * Return the latest msg version supported
     *
     * @return The msg version
     */
    public static MessageVersion getLatest() {
        return V_2_2_0;
    }

    /**
     * Getter of the string value of the object
     *
     * @return The string value of the object
     */
    public String getValue() {
        return this.value;
    }
}
