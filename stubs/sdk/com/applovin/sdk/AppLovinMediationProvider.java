/* Stand-in for AppLovin's AppLovinMediationProvider (stubs/, README): the MAX provider name. */
package com.applovin.sdk;

public final class AppLovinMediationProvider {

    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
