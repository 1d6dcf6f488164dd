/*
 * Opens the web page screen with a title and a link. It checks that the screen loads the link with
 * JavaScript on, and that back steps through the page history before the activity finishes.
 */
package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.welnenix.Activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    @Test
    public void loadsLinkUnderTitleAndBackWalksHistory() {
        // Both are loopback addresses; the shadow web view only records loads and fetches nothing.
        String link = "http://127.0.0.1/privacy", next = "http://127.0.0.1/terms";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "Privacy Policy").putExtra("link", link)).setup().get();
        assertEquals("Privacy Policy", activity.getSupportActionBar().getTitle().toString());
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(link, web.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());

        // the page history: the link, then a page opened from it
        web.pushEntryToHistory(link);
        web.pushEntryToHistory(next);
        // With two history entries, the back key goes back one page and reports the key as
        // handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(link, activity.webView.getUrl());
        assertFalse(activity.isFinishing());
        // Adds a forward page again so that onBackPressed also has a page to go back from.
        web.pushEntryToHistory(next);
        activity.onBackPressed();
        assertEquals(link, activity.webView.getUrl());
        assertFalse(activity.isFinishing());
        // With only the first page left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
