/* Stand-in for AppLovin's AppLovinSdkConfiguration (stubs/, README): carries nothing; the app only receives it. */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
