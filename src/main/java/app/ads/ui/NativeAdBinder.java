/*
 * Native-ad load listener that gives the bound TemplateView a new default TemplateStyle and then
 * the loaded ad.
 */
package app.ads.ui;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.welnenix.Common.TemplateView;

public final class NativeAdBinder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final TemplateView templateView;

    public NativeAdBinder(TemplateView templateView) {
        this.templateView = templateView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        TemplateStyle styles =
                new TemplateStyle();
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }
}
