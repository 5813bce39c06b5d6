/* Stand-in for Google Mobile Ads' AdRequest (stubs/, README): an empty request; loads report no fill whatever it holds. */
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
