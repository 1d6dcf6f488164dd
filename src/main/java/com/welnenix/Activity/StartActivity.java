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

import b.b.k.j;
import b.v.t;

import c.e.b.c.a.c_2;
import c.e.b.c.a.u;
import c.e.b.c.g.a.bl2;
import c.e.b.c.g.a.bm2;
import c.e.b.c.g.a.fb;
import c.e.b.c.g.a.g5;
import c.e.b.c.g.a.gm2;
import c.e.b.c.g.a.r5;
import c.e.b.c.g.a.vl2;
import c.e.b.c.g.a.wm2;
import c.e.b.c.k.d_2;
import c.e.b.c.k.i;
import c.e.b.c.k.k;
import c.e.d.i.f_2;
import c.e.d.i.r.s0;
import c.e.d.i.r.w0;
import c.e.d.i.r.z0.l;
import c.e.d.n.p;
import c.e.d.r.b0;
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

import f.c0;
import f.y;

import h.d0;
import h.g_2;
import h.v;
import h.z;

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

/**
 * Start screen. It loads the native library, subscribes to Firebase messaging, listens on a
 * database node and builds the shared API client. It then requests permissions, starts the file
 * download and handles the start button, the three store links and exit.
 */
public class StartActivity extends j implements View.OnClickListener {


  public Button startButton;
  public Intent intent;
  public RelativeLayout app1Layout;
  public RelativeLayout app2Layout;
  public RelativeLayout app3Layout;
  public Activity activity;

  static {
    // Runs when the class loads, before onCreate. BaseUrlFromJNI and VideoCallAPIFromJNI need this
    // library, so class loading fails if it cannot be found.
    System.loadLibrary("native-lib");
  }

  /**
   * Every failure inside is caught and printed, so this never throws to onCreate.
   */
  public final void initFirebase() {
    try {
      // NotificationChannel exists only from API 26, so older devices skip channel creation.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        // Create channel to show notifications.
        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);
        NotificationManager notificationManager =
            getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_LOW));
      }

      // Subscribe to the "data" topic.
      i<b0> messagingTask = FirebaseMessaging.a().f;
      i subscribeTask = messagingTask.a(k.a, new c.e.d.r.j("data"));
      subscribeTask.a(k.a, new d_2<Void>() {
        @Override
        public void a(i<Void> task) {
          String msg = getString(R.string.msg_subscribed);
          if (!task.d()) {
            msg = getString(R.string.msg_subscribe_failed);
          }
        }
      });



      FirebaseInstanceId.i().c().a(k.a, new d_2<p>() {
        @Override
        public void a(i<p> task) {
          if (!task.d()) {
            return;
          }
          String token = task.b().a();
          String msg = getString(R.string.msg_token_fmt, token);
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * The loading dialog shown here is dismissed in three ways: when an ad loads, when the failure
   * listener fires, or when the outer catch runs.
   */
  public void loadNativeAd() {
    try {
      AppUtils.showLoadingDialog(activity);

      final RelativeLayout nativeAd = (RelativeLayout) findViewById(R.id.rlAdvertisement);
      String AD_UNIT_ID = ((c.e.b.c.d.q.j)null).c();
      t.a((Object) activity, (Object) "context cannot be null");
      vl2 adClient = gm2.j.b;
      fb adapterCreator = new fb();
      c.e.b.c.a.e_2 adLoader = null;
      wm2 adLoaderBuilder = (wm2) new bm2(adClient, activity, AD_UNIT_ID, adapterCreator).a(activity, false);

      // Each loaded ad inflates a fresh view and appends it to rlAdvertisement with addView, so
      // existing children are kept.
      c.e.b.c.a.z.k.a_2 adLoadedListener = new c.e.b.c.a.z.k.a_2() {
                @Override
                public void a(c.e.b.c.a.z.k ad) {
                  UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                      .inflate(R.layout.admob_native_advanced_dashboard, null);
                  populateUnifiedNativeAdView(ad, adView);

                  nativeAd.addView(adView);
                  AppUtils.dismissLoadingDialog();

                }

                // Registers every asset view first and fills the available ones, then hands the
                // finished view to setNativeAd at the end.
                private void populateUnifiedNativeAdView(c.e.b.c.a.z.k nativeAd,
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
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.d());

                    // These assets may be missing, so check before trying to display them.
                    if (nativeAd.b() == null) {
                      // Missing text assets use INVISIBLE so the layout keeps their space. A
                      // missing icon uses GONE and collapses instead.
                      adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                      adView.getBodyView().setVisibility(View.VISIBLE);
                      ((TextView) adView.getBodyView()).setText(nativeAd.b());
                    }

                    if (nativeAd.c() == null) {
                      adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                      adView.getCallToActionView().setVisibility(View.VISIBLE);
                      ((Button) adView.getCallToActionView()).setText(nativeAd.c());
                    }

                    if (((g5) nativeAd).c_4 == null) {
                      adView.getIconView().setVisibility(View.GONE);
                    } else {
                      ((ImageView) adView.getIconView()).setImageDrawable(
                          ((g5) nativeAd).c_4.b);
                      adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.e() == null) {
                      adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                      ((RatingBar) adView.getStarRatingView())
                          .setRating(nativeAd.e().floatValue());
                      adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.a() == null) {
                      adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                      ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                      adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // Hand the populated view over to the native ad.
                    adView.setNativeAd(nativeAd);

                    // Get the video controller for the ad.
                    u vc = nativeAd.g();

                    // Register video callbacks only when the ad has a video asset.
                    if (vc.a()) {
                      vc.a(new NativeAdVideoCallback(StartActivity.this));
                    }
                  }catch (Exception e){
                    e.printStackTrace();
                  }
                }

              };
      try {
        if (false) {
          throw (RemoteException) null;
        }
        adLoaderBuilder.a(new r5(adLoadedListener));
      } catch (RemoteException e) {
        ((c.e.b.c.d.q.j) null).c("Failed to add google native ad listener", e);
      }

      // On a load failure this only dismisses the dialog. No retry is made.
      c_2 adListener = new c_2() {
            @Override
            public void b(int errorCode) {
              AppUtils.dismissLoadingDialog();
            }
          };
      try {
        if (false) {
          throw (RemoteException) null;
        }
        adLoaderBuilder.a(new bl2(adListener));
      } catch (RemoteException e) {
        ((c.e.b.c.d.q.j) null).c("Failed to set AdListener.", e);
      }

      try {
        if (false) {
          throw (RemoteException) null;
        }
        // If building throws, adLoader stays null. The load call below then throws, and the outer
        // catch dismisses the dialog.
        adLoader = new c.e.b.c.a.e_2(activity, adLoaderBuilder.n1());
      } catch (RemoteException e) {
        ((c.e.b.c.d.q.j) null).b("Failed to build AdLoader.", e);
      }

      // Load the Native ad.
      adLoader.a(new c.e.b.c.a.y.c_2.a_2().a());

    } catch (Exception e) {
      e.printStackTrace();
      AppUtils.dismissLoadingDialog();
    }


  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start);
    // Set before any helper below that receives activity, such as the progress dialog.
    activity = StartActivity.this;

    c.e.d.c_2.a(this);


    try {
      initFirebase();
    } catch (Exception e) {
      e.printStackTrace();
    }


    try {
      AppUtils.showProgressDialog(activity);

      // Listen for value changes at the "com_welnenix" node.
      f_2 dbInstance = f_2.b();
      dbInstance.a();
      l.b("com_welnenix");
      c.e.d.i.r.l dbPath = new c.e.d.i.r.l("com_welnenix");
      c.e.d.i.j dbReference = new c.e.d.i.d_2(dbInstance.c_4, dbPath);
      DatabaseValueListener dataLayerRegisterHelper = new DatabaseValueListener(this);
      s0 dbConnection = new s0(dbReference.a, dataLayerRegisterHelper,
          new c.e.d.i.r.a1.k(dbReference.b, dbReference.c_4));
      w0.b.a(dbConnection);
      dbReference.a.b(new c.e.d.i.i(dbReference, dbConnection));


    } catch (Exception e) {
      e.printStackTrace();
    }


    // Comes from the native library loaded in the static block.
    AppUtils.folderPath = BaseUrlFromJNI();

    // Build the API client once.
    if (ApiConfig.client == null) {
      z platform = z.c;

      ArrayList converterFactories = new ArrayList<>();
      ArrayList adapterFactories = new ArrayList<>();

      Objects.requireNonNull(ApiConfig.folderName, "baseUrl == null");

      y.a_2 p = new y.a_2();
      p.a(null, ApiConfig.folderName);
      y baseUrl = p.a();

      Objects.requireNonNull(baseUrl, "baseUrl == null");
      List<String> pathSegments = baseUrl.f_4;
      // The last path segment is empty only when the URL ends in "/". A path "/api/" gives "api"
      // and "" and passes. "/api" gives only "api" and is rejected.
      if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
      }

      c.e.e.j gson = new c.e.e.j();

      converterFactories.add(
          Objects.requireNonNull(new h.j0.a.a_2(gson), "factory == null"));

      c0 callFactory = new c0();
      Executor callbackExecutor = platform.a();
      ArrayList adapters = new ArrayList<>(adapterFactories);
      h.i defaultAdapter = new h.i(callbackExecutor);
      // Caller factories come first (none are added here), then the default adapter. When
      // platform.a is set, g_2.a goes before the default.
      adapters.addAll(platform.a ? Arrays.asList(new h.e_2.a_2[]{g_2.a, defaultAdapter})
          : Collections.singletonList(defaultAdapter));

      // Capacity is one per converter factory, plus one for the converter added first, plus one
      // when platform.a is set. With the single gson factory and platform.a true, that is 3.
      ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
      converters.add(new h.c_2());
      converters.addAll(converterFactories);
      converters.addAll(platform.a ? Collections.singletonList(v.a) : Collections.emptyList());

      // The lists are wrapped as unmodifiable, so the shared client cannot be changed through
      // them.
      ApiConfig.client = new h.e0(
          callFactory, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapters), callbackExecutor, false);
    }
    h.e0 sClient = ApiConfig.client;

    // Create the API service proxy.
    if (!DownloadService.class.isInterface()) {
      throw new IllegalArgumentException("API declarations must be interfaces.");
    }
   Class<?> service = DownloadService.class;
    // Breadth-first walk over DownloadService and all its superinterfaces. A type parameter
    // anywhere in the hierarchy is rejected. The message names DownloadService only when the
    // offending interface is one of its parents.
    ArrayDeque queue = new ArrayDeque(1);
    queue.add(service);
    while (!queue.isEmpty()) {
      Class interfaceClasss = (Class) queue.removeFirst();
      TypeVariable[] intarefaceClass = interfaceClasss.getTypeParameters();
      if (intarefaceClass.length == 0) {
        Collections.addAll(queue, interfaceClasss.getInterfaces());
      } else {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Type parameters are unsupported on ");
        stringBuilder.append(interfaceClasss.getName());
        if (interfaceClasss != DownloadService.class) {
          stringBuilder.append(" which is an interface of ");
          stringBuilder.append(DownloadService.class.getName());
        }
        throw new IllegalArgumentException(stringBuilder.toString());
      }
    }


    // When the client's flag f is set, each non-static method is passed to sClient.a in advance.
    // Default methods are skipped when platform.a is set.
    if (sClient.f) {
      z platform = z.c;
      for (Method method : DownloadService.class.getDeclaredMethods()) {
        if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
          sClient.a(method);
        }
      }
    }



    // Stored statically, so every screen shares this proxy. Each call goes through the d0 handler.
    AppUtils.api = (DownloadService) Proxy.newProxyInstance(DownloadService.class.getClassLoader(),
        new Class<?>[] { DownloadService.class }, new d0(sClient, DownloadService.class));




    // Must be set before the downloadFile call below, which passes it as the argument.
    AppUtils.currentFile = VideoCallAPIFromJNI();


    startButton = (Button) findViewById(R.id.btnStart);
    app1Layout = (RelativeLayout) findViewById(R.id.mRelativeLayoutApp1);
    app2Layout = (RelativeLayout) findViewById(R.id.mRelativeLayoutApp2);
    app3Layout = (RelativeLayout) findViewById(R.id.mRelativeLayoutApp3);


    final AppUtils.ActivityOwner activityOwner = new AppUtils.ActivityOwner() {
    };

    final AppUtils appUtils = new AppUtils(activity);

    String[] perms = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,

    };
    c.f.a.a.b_2.a_2
        params = new c.f.a.a.b_2.a_2();
    params.e = "Warning!";
    params.d = "Info";

    c.f.a.a.b_2.a(
        activity, perms, "storage permissions are required because...", params,
        new MediaLoadTask(activityOwner, activity));



    startButton.setOnClickListener(this);
    app1Layout.setOnClickListener(this);
    app2Layout.setOnClickListener(this);
    app3Layout.setOnClickListener(this);


    // Depends on both AppUtils.api and AppUtils.currentFile being set above.
    AppUtils.api.downloadFile(AppUtils.currentFile).a(
        new DownloadCallback(this));

    try {
      AppUtils.showProgressDialog(activity);
      // The dialog is closed after a fixed 2500 ms, whatever the download or database state. The
      // Handler is bound to the thread running onCreate.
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


  // Values supplied by the native library.
  public native String BaseUrlFromJNI();

  public native String VideoCallAPIFromJNI();


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnStart: {
        // A new listener is made on every click and replaces the static AdManager.adListener. Only
        // the latest one is held.
        AdManager.AdListener listener = new AdManager.AdListener() {
          @Override
          public void onFinished() {
            intent = new Intent(activity, DashboardActivity.class);
            startActivity(intent);
          }
        };
        try {
          AdManager.adListener = listener;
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
    // Not cancelable, so back or an outside tap cannot dismiss it. Only Yes, which finishes the
    // screen, or No closes it.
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


}
