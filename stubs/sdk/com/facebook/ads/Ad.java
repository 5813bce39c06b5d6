/* Stand-in for Facebook Audience Network's Ad (stubs/, README): the ad handed back to listeners. */
package com.facebook.ads;

public interface Ad {
}
