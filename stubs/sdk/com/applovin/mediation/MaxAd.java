/* Stand-in for AppLovin MAX's MaxAd (stubs/, README): the ad handed back to listeners. */
package com.applovin.mediation;

/**
 * No methods here, unlike the SDK's MaxAd.
 */
public interface MaxAd {
}
