package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.welnenix.Activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ads.ui.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsDialogsTest {
    private WebViewActivity activity;

    @Before
    public void setUp() {
        AppUtils.progressDialog = AppUtils.loadingDialog = null;
        activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "T").putExtra("link", "http://127.0.0.1/")).setup().get();
    }

    @Test
    public void progressFollowsPageLoadAndLoadingIsSeparate() {
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 30);
        ProgressDialog first = AppUtils.progressDialog;
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 60);
        assertFalse(first.isShowing());
        assertTrue(AppUtils.progressDialog.isShowing());

        AppUtils.showLoadingDialog(activity);
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertFalse(AppUtils.progressDialog.isShowing());
        assertTrue(AppUtils.loadingDialog.isShowing());
        AppUtils.dismissLoadingDialog();
        assertFalse(AppUtils.loadingDialog.isShowing());
        AppUtils.dismissProgressDialog();
    }

    private void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noInternetDialogFollowsConnectivity() {
        AppUtils.showNoInternetDialog(activity);
        assertFalse(AppUtils.no_intetnet_dialog.isShowing());
        network(null);
        assertTrue(AppUtils.no_intetnet_dialog.isShowing());
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(AppUtils.no_intetnet_dialog.isShowing());
        assertFalse(activity.isFinishing());

        AppUtils.unregisterConnectivity(activity);
        network(null);
        assertFalse(AppUtils.no_intetnet_dialog.isShowing());
    }

    @Test
    public void serverErrorShowsMessageAndOkCloses() {
        AppUtils.showServerError(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ooops!", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString().startsWith("Some problems"));
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
    }
}
