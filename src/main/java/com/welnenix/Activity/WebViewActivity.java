/*
 * Loads the page from the "link" extra into a WebView with JavaScript enabled, under a toolbar
 * titled with the "title" extra. A progress dialog is shown while the page loads. Back, whether
 * from the key or from onBackPressed, first steps back through the WebView history and finishes
 * the activity only when no history is left.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ui.AppUtils;

import com.welnenix.R;

public class WebViewActivity extends AppCompatActivity {

    public Activity activity;
    public WebView webView;

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        activity = WebViewActivity.this;

        String title = getIntent().getExtras().getString("title");
        String link = getIntent().getExtras().getString("link");

        AppUtils.setupToolbar(activity, title);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // showProgressDialog is called again on every update below 100, and reaching 100
                // dismisses the dialog.
                if (progress == 100) {
                    AppUtils.dismissProgressDialog();
                } else {
                    AppUtils.showProgressDialog(activity);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on its down event, so default back handling never sees it;
        // other keys fall through to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
