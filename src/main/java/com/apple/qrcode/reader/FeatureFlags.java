package com.apple.qrcode.reader;

/**
 * Flags parsed from literal strings. Only a case-insensitive "true" yields true.
 */
public final class FeatureFlags {

    public static final boolean disabledOption = Boolean.parseBoolean("false");
    public static final boolean enabledOption = Boolean.parseBoolean("true");
    public static final boolean otherDisabledOption = Boolean.parseBoolean("false");
    public static final boolean lastDisabledOption = Boolean.parseBoolean("false");
}
