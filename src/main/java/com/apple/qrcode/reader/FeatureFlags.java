/*
 * Build switches parsed from string literals: pro mode, test mode and banner ads are off, and ads
 * are on.
 */
package com.apple.qrcode.reader;

public final class FeatureFlags {

    public static final boolean isPro = Boolean.parseBoolean("false");
    public static final boolean adsEnabled = Boolean.parseBoolean("true");
    public static final boolean testMode = Boolean.parseBoolean("false");
    public static final boolean bannerEnabled = Boolean.parseBoolean("false");
}
