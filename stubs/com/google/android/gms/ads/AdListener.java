// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.7), not the real SDK: AdLoader's listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called with {@link AdRequest#ERROR_CODE_NO_FILL} when a load gets no ad. */
    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }
}
