/* Stand-in for Google Mobile Ads' InitializationStatus (stubs/, README): carries nothing; the app only receives it. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
