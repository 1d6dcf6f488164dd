package app.ads.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.RemoteException;
import android.widget.RelativeLayout;

import c.e.b.c.a.o;
import c.e.b.c.d.q.j;
import c.e.b.c.g.a.im2;
import c.e.b.c.g.a.m8;

import com.welnenix.R;

public class AdManager {
    // The interstitial ad
    public static c.e.b.c.a.w.b_2 interstitialAd;
    /**
     * Counts every showInterstitial call, shown or not; it drives the every-Nth-call rule below.
     */
    public static int showCounter = 0;
    // Interface definition for a callback to be invoked when the interstitial ad is completed.
    public interface AdListener {
        void onFinished();
    }
    public static AdListener listener;

    // Loads a banner ad into the advertisement container
    public static void showBanner(Activity activity)
    {
        try
        {
            RelativeLayout rlAdvertisement = activity.findViewById(R.id.rlAdvertisement);
            // Create the banner view.
            c.e.b.c.a.y.d_2 adView = new c.e.b.c.a.y.d_2(activity);
            adView.setAdSizes(c.e.b.c.a.g_2.f);
            adView.setAdUnitId(j.d().getString("AdmobBanner", "YOUR_BANNER_AD_UNIT_ID"));

            // Build the request and start loading the ad.
            c.e.b.c.a.y.c_2 adRequest = new c.e.b.c.a.y.c_2.a_2().a();
            adView.c_4.a(adRequest.a);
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
            c.e.b.c.a.w.a_2 adRequest = new c.e.b.c.a.w.a_2(new c.e.b.c.a.w.a_2.a_3(), null);
            c.e.b.c.a.w.b_2.a(activity, j.d().getString("AdmobInterstitial", "YOUR_INTERSTITIAL_AD_UNIT_ID"), adRequest, new c.e.b.c.a.w.c_2() {
                @Override
                public void a(Object loadedAd) {
                    // Stored for showInterstitial, with the dismiss callback attached before it
                    // can ever be shown.
                    c.e.b.c.a.w.b_2 interstitialAd = AdManager.interstitialAd = (c.e.b.c.a.w.b_2) loadedAd;
                    // Once the ad is dismissed, continue and preload the next one
                    InterstitialCallback callback = new InterstitialCallback(activity);
                    m8 ad = (m8) interstitialAd;
                    try {
                        ad.b.a(new im2(callback));
                    } catch (RemoteException e) {
                        j.d("#007 Could not call remote method.", e);
                    }
                }
                @Override
                public void a(o loadAdError) {
                    // A failed load still resumes any caller waiting on the ad.
                    AdManager.interstitialAd = null;
                    if (listener != null) listener.onFinished();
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
            // Kept statically so the dismiss callback or a failed load can resume this caller
            // later.
            AdManager.listener = listener;
            // Only every Nth call shows an ad, N from "Adcount" (default 3): calls 0, 3, 6 show,
            // the rest continue at once. A zero setting throws ArithmeticException, caught below.
            if (showCounter % j.d().getInt("Adcount", 3) == 0) {
                if (interstitialAd != null) {
                    interstitialAd.a(activity);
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
