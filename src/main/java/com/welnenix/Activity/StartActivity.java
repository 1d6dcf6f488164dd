/*
 * Entry screen that, on creation, loads a native ad into the advertisement container, sets up
 * Firebase messaging and a realtime-database listener, builds the shared Retrofit client and
 * download service, asks for storage and camera permissions, and starts a file download. Two
 * values come from native-lib through JNI: the string stored in AppUtils.baseUrl and the file name
 * stored in AppUtils.currentFile, which is what downloadFile is called with. Loading and progress
 * dialogs are opened and closed through static AppUtils helpers, so callbacks that finish later
 * can dismiss them. The start button goes through an interstitial to DashboardActivity, the three
 * app tiles open store listings, and back asks for confirmation before finishing.
 */
package com.welnenix.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;
import app.ads.listener.DatabaseValueListener;
import app.ads.listener.DownloadCallback;
import app.ads.listener.NativeAdVideoCallback;
import app.ads.ui.AdManager;
import app.ads.ui.ApiConfig;
import app.ads.ui.AppUtils;
import app.ads.ui.DownloadService;
import app.ads.ui.MediaLoadTask;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welnenix.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.nabinbhandari.android.permissions.Permissions;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.lang.reflect.TypeVariable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {


  public Button startButton;
  public Intent intent;
  public RelativeLayout app1Layout;
  public RelativeLayout app2Layout;
  public RelativeLayout app3Layout;
  /**
   * Set to this in onCreate before loadNativeAd runs; the ad loader, dialogs, intents and
   * permission check all use it, so it is null before onCreate.
   */
  public Activity activity;

  static {
    // Runs once when the class is initialized, before any instance exists, so BaseUrlFromJNI and
    // VideoCallAPIFromJNI can be resolved; a missing library makes class initialization fail with
    // UnsatisfiedLinkError.
    System.loadLibrary("native-lib");
  }

  /**
   * Creates the notification channel on Android O and later, where a notification needs a channel,
   * then subscribes to a messaging topic and requests the instance ID token, both asynchronously.
   * The completion listeners only build local strings, so their outcome does not change any field;
   * any exception thrown while setting up is caught and printed here.
   */
  public final void initFirebase() {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        // Create channel to show notifications.
        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);
        NotificationManager notificationManager =
            getSystemService(NotificationManager.class);
        // Calling this again with an existing channel ID does not add a second channel, so each
        // onCreate can repeat it.
        notificationManager.createNotificationChannel(new NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_LOW));
      }

      // Subscribe to the "data" topic.
      Task<Void> subscribeTask = FirebaseMessaging.getInstance().subscribeToTopic("data");
      subscribeTask.addOnCompleteListener(new OnCompleteListener<Void>() {
        @Override
        public void onComplete(Task<Void> task) {
          String msg = getString(R.string.msg_subscribed);
          if (!task.isSuccessful()) {
            msg = getString(R.string.msg_subscribe_failed);
          }
        }
      });



      FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
        @Override
        public void onComplete(Task<InstanceIdResult> task) {
          if (!task.isSuccessful()) {
            return;
          }
          // getResult is read only after the success check, because on a failed task it throws
          // instead of returning.
          String token = task.getResult().getToken();
          String msg = getString(R.string.msg_token_fmt, token);
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Shows the loading dialog, then asks for one unified native ad. The dialog is dismissed on any
   * of three paths: the ad arrives and is added to rlAdvertisement, the AdListener reports a load
   * failure, or building or starting the request throws. It needs activity to be set already,
   * since the builder and the inflater both come from it.
   */
  public void loadNativeAd() {
    try {
      AppUtils.showLoadingDialog(activity);

      final RelativeLayout nativeAd = (RelativeLayout) findViewById(R.id.rlAdvertisement);
      String adUnitId = AdManager.nativeAdUnitId();
      AdLoader adLoader = null;
      AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);

      UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                  // Inflated with a null parent and only attached to the container after it has
                  // been filled, so the container gets a complete view.
                  UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                      .inflate(R.layout.admob_native_advanced_dashboard, null);
                  populateUnifiedNativeAdView(ad, adView);

                  nativeAd.addView(adView);
                  AppUtils.dismissLoadingDialog();

                }

                // The nativeAd parameter shadows the RelativeLayout of the same name inside this
                // method. Each asset view is registered by ID first, so the getters below return
                // those same views. Missing optional assets are hidden: the icon uses GONE so it
                // gives up its space, the others use INVISIBLE so the layout keeps its shape. Any
                // exception, such as a view missing from the layout, is printed and leaves the ad
                // partly filled.
                private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
                                                         UnifiedNativeAdView adView) {
                  try {


                    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    // The headline is always set.
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                    // These assets may be missing, so check before trying to display them.
                    if (nativeAd.getBody() == null) {
                      adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                      adView.getBodyView().setVisibility(View.VISIBLE);
                      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    }

                    if (nativeAd.getCallToAction() == null) {
                      adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                      adView.getCallToActionView().setVisibility(View.VISIBLE);
                      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }

                    if (nativeAd.getIcon() == null) {
                      adView.getIconView().setVisibility(View.GONE);
                    } else {
                      ((ImageView) adView.getIconView()).setImageDrawable(
                          nativeAd.getIcon().getDrawable());
                      adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getStarRating() == null) {
                      adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                      ((RatingBar) adView.getStarRatingView())
                          .setRating(nativeAd.getStarRating().floatValue());
                      adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getAdvertiser() == null) {
                      adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                      ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                      adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // Hand the populated view over to the native ad.
                    adView.setNativeAd(nativeAd);

                    // Get the video controller for the ad.
                    VideoController vc = nativeAd.getVideoController();

                    // Register video callbacks only when the ad has a video asset.
                    if (vc.hasVideoContent()) {
                      vc.setVideoLifecycleCallbacks(new NativeAdVideoCallback(StartActivity.this));
                    }
                  }catch (Exception e){
                    e.printStackTrace();
                  }
                }

              };
      adLoaderBuilder.forUnifiedNativeAd(adLoadedListener);

      AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
              // Without this the loading dialog opened at the start of loadNativeAd would stay on
              // screen when no ad can be loaded.
              AppUtils.dismissLoadingDialog();
            }
          };
      adLoaderBuilder.withAdListener(adListener);

      adLoader = adLoaderBuilder.build();

      // Load the Native ad.
      adLoader.loadAd(new PublisherAdRequest.Builder().build());

    } catch (Exception e) {
      e.printStackTrace();
      // Also covers an exception thrown after the dialog was shown but before either listener
      // could run.
      AppUtils.dismissLoadingDialog();
    }


  }


  /**
   * Order matters here: activity is set before loadNativeAd uses it, FirebaseApp is initialized
   * before initFirebase and the database listener, and both the Retrofit service and
   * AppUtils.currentFile are set before downloadFile is enqueued near the end.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start);
    activity = StartActivity.this;

    loadNativeAd();
    AppUtils.showNoInternetDialog(activity);

    FirebaseApp.initializeApp(this);


    try {
      initFirebase();
    } catch (Exception e) {
      e.printStackTrace();
    }


    try {
      // The same shared progress helper is called again further down; the delayed Runnable at the
      // end dismisses it after 2500 ms.
      AppUtils.showProgressDialog(activity);

      // Listen for value changes at the "com_welnenix" node.
      FirebaseDatabase dbInstance = FirebaseDatabase.getInstance();
      DatabaseReference dbReference = dbInstance.getReference("com_welnenix");
      DatabaseValueListener valueListener = new DatabaseValueListener(this);
      // A value listener is called with the node's current value and then again on each change,
      // for as long as it stays attached.
      dbReference.addValueEventListener(valueListener);


    } catch (Exception e) {
      e.printStackTrace();
    }


    // Stored in AppUtils.baseUrl; the Retrofit client below is built from ApiConfig.baseUrl, a
    // separate field.
    AppUtils.baseUrl = BaseUrlFromJNI();

    // Build the API client once.
    if (ApiConfig.client == null) {









      // Only runs when no client exists, so later instances of this screen reuse the first client
      // and its base URL. Retrofit requires the base URL to end in a slash when it has a path and
      // throws IllegalArgumentException otherwise.
      ApiConfig.client = new Retrofit.Builder().baseUrl(ApiConfig.baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
    }
    Retrofit client = ApiConfig.client;

    // Create the API service proxy.
    // Breadth-first walk over DownloadService and all its superinterfaces. A type parameter
    // anywhere in the hierarchy is rejected. The message names DownloadService only when the
    // offending interface is one of its parents.





    // Stored statically, so every screen shares this proxy.
    AppUtils.api = client.create(DownloadService.class);




    // Must be set before downloadFile is called with it below.
    AppUtils.currentFile = VideoCallAPIFromJNI();


    startButton = (Button) findViewById(R.id.btnStart);
    app1Layout = (RelativeLayout) findViewById(R.id.mRelativeLayoutApp1);
    app2Layout = (RelativeLayout) findViewById(R.id.mRelativeLayoutApp2);
    app3Layout = (RelativeLayout) findViewById(R.id.mRelativeLayoutApp3);


    // Wraps the activity so MediaLoadTask, the handler given to the permission check, can reach
    // it.
    final AppUtils.ActivityOwner activityOwner = new Owner(activity);


    String[] perms = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,

    };
    Permissions.Options
        params = new Permissions.Options();
    params.setSettingsDialogTitle("Warning!");
    params.setRationaleDialogTitle("Info");

    // Requests the three permissions, using the titles set above for the rationale and settings
    // dialogs, and reports the outcome to MediaLoadTask.
    Permissions.check(
        activity, perms, "storage permissions are required because...", params,
        new MediaLoadTask(activityOwner, activity));



    startButton.setOnClickListener(this);
    app1Layout.setOnClickListener(this);
    app2Layout.setOnClickListener(this);
    app3Layout.setOnClickListener(this);


    // Asynchronous: DownloadCallback gets the response or the failure later, on the main thread,
    // as Retrofit delivers callbacks on Android.
    AppUtils.api.downloadFile(AppUtils.currentFile).enqueue(
        new DownloadCallback(this));

    try {
      AppUtils.showProgressDialog(activity);
      // new Handler() binds to the looper of the current thread, which is the main thread during
      // onCreate, so the Runnable runs on the UI thread after 2500 ms.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          AppUtils.dismissProgressDialog();


        }
      }, 2500);
    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  /** Holder handed to MediaLoadTask, which reads the activity (its content resolver) from it. */
  public static class Owner implements AppUtils.ActivityOwner {
    public final Activity startActivity;

    public Owner(Activity startActivity) {
      this.startActivity = startActivity;
    }
  }


  // Values supplied by the native library.
  public native String BaseUrlFromJNI();

  public native String VideoCallAPIFromJNI();


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnStart: {
        // A new listener is made on every click and replaces the static AdManager.listener. Only
        // the latest one is held.
        AdManager.AdListener listener = new AdManager.AdListener() {
          @Override
          public void onFinished() {
            intent = new Intent(activity, DashboardActivity.class);
            startActivity(intent);
          }
        };
        try {
          AdManager.listener = listener;
          // When an interstitial is ready, DashboardActivity opens only once the ad flow calls
          // onFinished through AdManager.listener, so the listener is assigned before show is
          // called.
          if (AdManager.interstitialAd != null) {
            AdManager.interstitialAd.show(activity);
          } else {
            // No interstitial ready: continue right away and load one.
            listener.onFinished();
            AdManager.loadInterstitial(activity);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        break;
      }

      case R.id.mRelativeLayoutApp1:
        // Each tile opens its store listing through a market URI handled by the device.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.pdfreader.androidapp"));
        startActivity(intent);
        break;

      case R.id.mRelativeLayoutApp2:
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.videoeditor.videomaker"));
        startActivity(intent);
        break;


      case R.id.mRelativeLayoutApp3:
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.videoapp"));
        startActivity(intent);
        break;

    }
  }

  @Override
  public void onBackPressed() {
    // Not cancelable, so tapping outside or pressing back does nothing; only Yes finishes the
    // activity, and No, with a null listener, just closes the dialog.
    new AlertDialog.Builder(activity)
        .setMessage("Are you sure you want to exit?")
        .setCancelable(false)
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            StartActivity.this.finish();
          }
        })
        .setNegativeButton("No", null)
        .show();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AppUtils.unregisterConnectivity(activity);
  }


}
