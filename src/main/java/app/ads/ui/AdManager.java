package app.ads.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.RemoteException;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.LoadAdError;
import android.content.SharedPreferences;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import android.preference.PreferenceManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.welnenix.Common.AppController;
import com.welnenix.Common.TemplateView;

import com.welnenix.R;

public class AdManager {
    // The interstitial ad
    public static AdManagerInterstitialAd interstitialAd;
    /**
     * Counts every showInterstitial call, shown or not; it drives the every-Nth-call rule below.
     */
    public static int showCounter = 0;
    // Interface definition for a callback to be invoked when the interstitial ad is completed.
    public interface AdListener {
        void onFinished();
    }
    public static AdListener listener;
    // Project helpers that R8 had merged into c.e.b.c.d.q.j.
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppController.instance);
    }
    public static String nativeAdUnitId() {
        return prefs().getString("AdmobNative", "YOUR_NATIVE_AD_UNIT_ID");
    }
    public static void loadNativeTemplate(Activity activity, TemplateView templateView) {
        new AdLoader.Builder(activity, nativeAdUnitId()).forUnifiedNativeAd(new NativeAdBinder(templateView)).build().loadAd(new PublisherAdRequest.Builder().build());
    }

    // Loads a banner ad into the advertisement container
    public static void showBanner(Activity activity)
    {
        try
        {
            RelativeLayout rlAdvertisement = activity.findViewById(R.id.rlAdvertisement);
            // Create the banner view.
            PublisherAdView adView = new PublisherAdView(activity);
            adView.setAdSizes(AdSize.BANNER);
            adView.setAdUnitId(prefs().getString("AdmobBanner", "YOUR_BANNER_AD_UNIT_ID"));

            // Build the request and start loading the ad.
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            adView.loadAd(adRequest);
            rlAdvertisement.removeAllViews();
            rlAdvertisement.addView(adView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads an interstitial ad.
     * @param activity the current activity
     */
    public static void loadInterstitial(Activity activity) {
        try
        {
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(activity, prefs().getString("AdmobInterstitial", "YOUR_INTERSTITIAL_AD_UNIT_ID"), adRequest, new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd loadedAd) {
                    // Stored for showInterstitial, with the dismiss callback attached before it
                    // can ever be shown.
                    AdManagerInterstitialAd interstitialAd = AdManager.interstitialAd = loadedAd;
                    // Once the ad is dismissed, continue and preload the next one
                    InterstitialCallback callback = new InterstitialCallback(activity);
                    interstitialAd.setFullScreenContentCallback(callback);
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load only clears the ad: its caller was already let go before the load.
                    AdManager.interstitialAd = null;
                }
            });
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows an interstitial ad.
     * @param activity the current activity
     * @param listener the callback invoked when the caller may continue
     */
    public static void showInterstitial(Activity activity, AdListener listener) {
        try
        {
            // Kept statically so the dismiss callback of a shown ad can resume this caller
            // later.
            AdManager.listener = listener;
            // Only every Nth call shows an ad, N from "Adcount" (default 3): calls 0, 3, 6 show,
            // the rest continue at once. A zero setting shows none.
            int adCount = prefs().getInt("Adcount", 3);
            if (adCount > 0 && showCounter % adCount == 0) {
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                else
                {
                    // No ad ready: let the caller continue now and start loading one for a later
                    // turn.
                    listener.onFinished();
                    loadInterstitial(activity);
                }
            }
            else
            {
                listener.onFinished();
            }
            // Incremented after either branch so the spacing counts all calls.
            showCounter++;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
