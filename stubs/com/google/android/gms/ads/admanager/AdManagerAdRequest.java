// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: a request carries nothing.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
