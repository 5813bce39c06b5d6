/* Stand-in for Google Mobile Ads' LoadAdError (stubs/, README): the error every load reports (code 3, "No fill"). */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
