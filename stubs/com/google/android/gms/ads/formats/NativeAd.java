// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: holds the Image type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
