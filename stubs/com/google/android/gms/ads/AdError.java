// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: an error.
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message, String domain) {
    }
}
