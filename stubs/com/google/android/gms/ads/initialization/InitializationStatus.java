/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads
 * 19.x API), which is not served by the package registries used here. The app only receives it;
 * the stand-in SDK starts no adapters, so there is nothing to report in it.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
