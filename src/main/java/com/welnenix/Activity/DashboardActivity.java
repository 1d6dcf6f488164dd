/*
 * Builds the home screen. On creation it requests a native ad into the advertisement container,
 * sets up the toolbar drawer, starts a Play in-app update check and makes itself the click handler
 * for five feature tiles. Four of the tiles and the back key go through AdManager.showInterstitial
 * and act only in its onFinished callback, so their navigation waits for that step. Drawer items
 * share the app, open the store page or open the privacy page, and the drawer is closed after each
 * selection. The update manager and its install-state listener are fields created in onCreate.
 * onStart and onStop register and unregister that listener, and onActivityResult checks the same
 * request code that the update flow is started with.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.Task;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import app.player.listener.AdVideoCallback;
import app.player.listener.InstallStateListener;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.welnenix.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Implements both listener interfaces, so one instance receives tile clicks in onClick and drawer
 * selections in onNavigationItemSelected.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {


    /**
     * Assigned to this in onCreate before anything else reads it; the anonymous callbacks below
     * use it as their Context.
     */
    public Activity activity;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Reused by every navigation branch. Each branch builds a new intent before starting it, so no
     * value carries over from one click to the next.
     */
    public Intent currentIntent;
    public LinearLayout videoPlayerLayout, randomVideoCallLayout, galleryLayout, statusSaverLayout, moreAppLayout;

    /**
     * Shows a progress dialog, then builds an AdLoader for the native unit id from AdManager. When
     * an ad arrives, it inflates the ad layout, binds and fills each asset view, adds the result
     * to rlAdvertisement and dismisses the dialog. The failure listener and the outer catch also
     * dismiss it. Must run after setContentView and after activity is set, since it looks up the
     * container and passes activity to the builder.
     */
    public void loadNativeAd() {
        try {
            AppUtils.showProgressDialog(activity);
            final RelativeLayout adContainer = findViewById(R.id.rlAdvertisement);
            String adUnitId = AdManager.nativeAdUnitId();

            // this.activity must already be non-null here; onCreate assigns it before calling this
            // method.
            final AdLoader.Builder builder = new AdLoader.Builder(this.activity, adUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Inflated with no parent. It becomes part of the screen only at the addView
                    // call after the try block.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.admob_native_advanced_dashboard, null);

                    try {
                        MediaView mediaView = adView.findViewById(R.id.ad_media);
                        // Every asset view is registered with the ad view before it is filled, and
                        // setNativeAd comes last, after all of them.
                        adView.setMediaView(mediaView);
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                        adView.setPriceView(adView.findViewById(R.id.ad_price));
                        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                        adView.setStoreView(adView.findViewById(R.id.ad_store));
                        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

                        // Body, call-to-action, rating and advertiser use INVISIBLE when missing,
                        // which keeps their space in the layout. A missing icon uses GONE, which
                        // removes it from the layout.
                        if (unifiedNativeAd.getBody() == null) {
                            adView.getBodyView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                        }

                        if (unifiedNativeAd.getCallToAction() == null) {
                            adView.getCallToActionView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                        }

                        // The icon is read from the ad. An exception thrown here
                        // jumps to the catch and leaves the remaining views unfilled.
                        if (unifiedNativeAd.getIcon() == null) {
                            adView.getIconView().setVisibility(View.GONE);
                        } else {
                            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }

                        if (unifiedNativeAd.getStarRating() == null) {
                            adView.getStarRatingView().setVisibility(View.INVISIBLE);
                        } else {
                            ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                        }

                        if (unifiedNativeAd.getAdvertiser() == null) {
                            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                        } else {
                            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                            adView.getAdvertiserView().setVisibility(View.VISIBLE);
                        }

                        // Called only after every asset view has been filled, so the ad view holds
                        // its final content when the ad is attached.
                        adView.setNativeAd(unifiedNativeAd);

                        VideoController vc = unifiedNativeAd.getVideoController();

                        // The video callback is attached only when vc.hasVideoContent() reports true.
                        if (vc.hasVideoContent()) {
                            vc.setVideoLifecycleCallbacks(new AdVideoCallback(DashboardActivity.this));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sits outside the inner try, so the ad view is added and the dialog dismissed
                    // even if filling stopped partway through.
                    adContainer.addView(adView);
                    AppUtils.dismissProgressDialog();
                }
            });

            // Only failure is overridden here; on success the dialog is dismissed inside the
            // loaded callback above.
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AppUtils.dismissProgressDialog();
                }
            };

            // loadAd runs asynchronously. This method returns before either the loaded callback or
            // onAdFailedToLoad runs.
            builder.withAdListener(adListener).build().loadAd(
                    new PublisherAdRequest.Builder().build());

        } catch (Exception e) {
            // Reached when building or starting the request throws. It closes the dialog opened at
            // the top of the method.
            e.printStackTrace();
            AppUtils.dismissProgressDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        activity = this;

        try {
            loadNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set one line earlier, which lets the home button
        // be enabled.
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // The toggle ties the toolbar's navigation icon to the drawer. syncState runs after the
        // listener is added, so the icon matches the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        /************* Auto Update App *******************/
        // Creates instance of the Manager
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        // The same listener instance is kept in a field so onStop can unregister exactly this
        // object and onStart can register it again.
        installStateListener = new InstallStateListener(this);
        appUpdateManager.registerListener(installStateListener);

        // The query is asynchronous; onSuccess runs after onCreate has returned. Only a success
        // listener is attached, so a failed query produces no message.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {

                // The update flow starts only when an update is available and the flexible update
                // type is allowed. Request code 11 must match the check in onActivityResult.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 11);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    Toast.makeText(activity, "New app is ready!", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("TAG", "checkForAppUpdateAvailability: something else");
                }
            }
        });
        /************* Auto Update App *******************/

        videoPlayerLayout = findViewById(R.id.llVideoPlayer);
        randomVideoCallLayout = findViewById(R.id.llRandomVideoCall);
        galleryLayout = findViewById(R.id.llGallery);
        statusSaverLayout = findViewById(R.id.llStatusSaver);
        moreAppLayout = findViewById(R.id.llMoreApp);

        // Each tile routes its click to onClick, which picks the action by view id.
        videoPlayerLayout.setOnClickListener(this);
        randomVideoCallLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        statusSaverLayout.setOnClickListener(this);
        moreAppLayout.setOnClickListener(this);
    }

    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installStateListener;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // The id is compared against the drawer menu ids in order. An id that matches none still
        // reaches the closeDrawer call and returns true.
        int itemId = menuItem.getItemId();

        if (itemId == R.id.navHome) {
            // close the drawer on the left edge
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (itemId == R.id.navInviteFriend) {

            // Decodes the launcher icon and writes it as a quality-100 JPEG to shareimage.jpg in
            // the external cache directory. Each share overwrites the previous file at that path.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            String pathofBmp =
                    getExternalCacheDir() + "/"
                            + "shareimage.jpg";

            File file = new File(pathofBmp);

            try {
                // If writing fails, the exception is printed and the share still goes ahead with
                // the URI for whatever is at that path.
                FileOutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This URI goes into EXTRA_STREAM. The read-grant flag added below lets the app the
            // user picks open it.
            Uri uri = AppUtils.contentUri(activity, file);

            currentIntent = new Intent();
            currentIntent = new Intent(Intent.ACTION_SEND);

            // setFlags replaces all flags, so it has to come before addFlags; in the other order
            // the read grant would be cleared.
            currentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            currentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            currentIntent.putExtra(Intent.EXTRA_STREAM, uri);
            currentIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.playStoreUrl);
            currentIntent.setType("image/*");

            Intent chooserIntent = Intent.createChooser(currentIntent, "Share with");
            startActivity(chooserIntent);

        } else if (itemId == R.id.navRateUs) {
            // The market: scheme needs an app that handles it. startActivity is called without a
            // fallback, so without a store only a toast says so.
            currentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            try {
                startActivity(currentIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Play Store not installed.", Toast.LENGTH_SHORT).show();
            }

        } else if (itemId == R.id.navPrivacyPolicy) {
            // Passes the page title and the privacy link from string resources to WebViewActivity
            // as extras.
            currentIntent = new Intent(activity, WebViewActivity.class);
            currentIntent.putExtra("title", "Privacy Policy");
            currentIntent.putExtra("link", getResources().getString(R.string.strPrivacyLink));
            startActivity(currentIntent);
        }

        // close the drawer on the start edge
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code passed to startUpdateFlowForResult in onCreate. Any result other
        // than RESULT_OK for that code, including a cancelled flow, shows the same toast.
        if (requestCode == 11) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "App download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // close the drawer if it is open, otherwise leave after the interstitial
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            AdManager.showInterstitial(activity, new AdManager.AdListener() {
                @Override
                public void onFinished() {
                    // finish runs only when AdManager calls onFinished, so the back key closes
                    // nothing until the interstitial step reports back.
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each case id must be one of the five tiles wired in onCreate; other ids fall through the
        // switch and do nothing.
        switch (v.getId()) {
            //Video Player Layout Click
            case R.id.llVideoPlayer:

                AdManager.showInterstitial(activity, new AdManager.AdListener() {
                    @Override
                    public void onFinished() {
                        currentIntent = new Intent(activity, DashMainActivity.class);
                        // Video Player, Status Saver and Gallery all open DashMainActivity and
                        // differ only in the selectedMenu extra: 0, 2 and 3 respectively.
                        currentIntent.putExtra("selectedMenu", 0);
                        startActivity(currentIntent);
                    }
                });
                break;
            //Random Video Call Layout Click
            case R.id.llRandomVideoCall:

                AdManager.showInterstitial(activity, new AdManager.AdListener() {
                    @Override
                    public void onFinished() {
                        currentIntent = new Intent(activity, ChatRoomActivity.class);
                        startActivity(currentIntent);
                    }
                });
                break;
            //Gallery Layout Click
            case R.id.llGallery:

                AdManager.showInterstitial(activity, new AdManager.AdListener() {
                    @Override
                    public void onFinished() {
                        currentIntent = new Intent(activity, DashMainActivity.class);
                        currentIntent.putExtra("selectedMenu", 3);
                        startActivity(currentIntent);
                    }
                });
                break;
            //Status Saver Layout Click
            case R.id.llStatusSaver:

                AdManager.showInterstitial(activity, new AdManager.AdListener() {
                    @Override
                    public void onFinished() {
                        currentIntent = new Intent(activity, DashMainActivity.class);
                        currentIntent.putExtra("selectedMenu", 2);
                        startActivity(currentIntent);
                    }
                });
                break;
            //More App Layout Click
            case R.id.llMoreApp:
                // More App skips the interstitial and opens the address stored in the strMoreApp
                // string resource straight away.
                currentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.strMoreApp)));
                startActivity(currentIntent);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again the listener that onStop removed; the manager holds each listener once.
        if (appUpdateManager != null) {
            appUpdateManager.registerListener(installStateListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }
}
