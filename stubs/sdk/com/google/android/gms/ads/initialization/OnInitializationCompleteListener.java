/* Stand-in for Google Mobile Ads' OnInitializationCompleteListener (stubs/, README): told once initialisation completes. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
