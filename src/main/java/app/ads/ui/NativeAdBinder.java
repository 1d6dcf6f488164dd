package app.ads.ui;

import c.e.b.c.a.z.k;

import com.welnenix.Common.TemplateView;

public final class NativeAdBinder implements k.a_2 {

    public final TemplateView templateView;

    public NativeAdBinder(TemplateView templateView) {
        this.templateView = templateView;
    }

    @Override
    public void a(k nativeAd) {
        TemplateStyle styles =
                new TemplateStyle();
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }
}
