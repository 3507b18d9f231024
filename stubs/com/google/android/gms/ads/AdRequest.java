/*
 * Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads 19.x API), which is not
 * served by the package registries used here. Part of an ad service stand-in that loads nothing:
 * every request ends, asynchronously on the main thread, the way the real SDK ends on a device
 * without network (onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR)).
 */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        this.testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(builder.testDevices));
    }

    @Override
    public String toString() {
        return "AdRequest{testDevices=" + testDevices + "}";
    }

    public static final class Builder {
        private final Set<String> testDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
