// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: a request carries nothing.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
