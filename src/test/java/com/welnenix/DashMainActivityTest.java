/*
 * Checks that DashMainActivity's four bottom tabs switch its ViewPager and recolor the tab labels.
 * The test opens on page 3 through the selectedMenu extra, then clicks each tab in order. After
 * idling the looper, it checks the pager's current item, the class of the fragment shown and every
 * label's text color.
 */
package com.welnenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.welnenix.Activity.DashMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.fragment.FolderFragment;
import app.fragment.GalleryFragment;
import app.fragment.StatusSaverFragment;
import app.fragment.VideoFragment;

@RunWith(RobolectricTestRunner.class)
public class DashMainActivityTest {
    @Test
    public void tabsSwitchPagesAndHighlight() {
        // The static ads and media lists are cleared first, so no ad or leftover folder or video
        // data from another test reaches the pages.
        AdManager.interstitialAd = null;
        AdManagerInterstitialAd.testAd = null;
        AppUtils.videos.clear();
        AppUtils.videoFolders.clear();
        AppUtils.imageFolders.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashMainActivity.class).putExtra("selectedMenu", 3);
        DashMainActivity activity = Robolectric.buildActivity(DashMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both arrays are in page order, so index i of each names the same page: 0 folders, 1
        // videos, 2 status saver, 3 gallery.
        LinearLayout[] tabs = {activity.folderTab, activity.videoTab, activity.statusTab, activity.galleryTab};
        Class<?>[] pages = {FolderFragment.class, VideoFragment.class, StatusSaverFragment.class, GalleryFragment.class};
        assertShows(activity, tabs, pages, 3);
        for (int page = 0; page < 4; page++) {
            tabs[page].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShows(activity, tabs, pages, page);
        }
    }

    /**
     * The shown fragment is taken as one whose menu is visible, the flag a pager adapter leaves on
     * its current page; each tab's label is its second child, colorPrimary for the selected page
     * and #979797 for the rest.
     */
    private static void assertShows(DashMainActivity activity, LinearLayout[] tabs, Class<?>[] pages, int page) {
        assertEquals(page, activity.viewPager.getCurrentItem());
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f.isMenuVisible()) shown = f;
        assertEquals(pages[page], shown.getClass());
        for (int i = 0; i < tabs.length; i++) {
            int color = i == page ? ContextCompat.getColor(activity, R.color.colorPrimary) : Color.parseColor("#979797");
            assertEquals(color, ((TextView) tabs[i].getChildAt(1)).getCurrentTextColor());
        }
    }
}
