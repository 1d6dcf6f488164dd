/*
 * Shows saved images and saved videos on two tabs backed by a ViewPager. onCreate adds the two
 * tabs, sizes the adapter from the tab count and links the pager and the tabs in both directions.
 * Swiping a page moves the tab indicator through TabLayoutOnPageChangeListener, and tapping a tab
 * moves the pager through the custom listener. A banner is shown on create, and back presses wait
 * for an interstitial to finish.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.fragment.SavedImageFragment;
import app.fragment.SavedVideoFragment;

import com.google.android.material.tabs.TabLayout;
import com.welnenix.R;

public class StatusSavedActivity extends AppCompatActivity {

    public Activity activity;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saved);
        activity = StatusSavedActivity.this;
        AdManager.showBanner(activity);
        AppUtils.setupToolbar(activity, "Saved Status");

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        TabLayout.Tab savedImageTab = tabLayout.newTab();
        savedImageTab.setText("Saved Image");
        tabLayout.addTab(savedImageTab);
        TabLayout.Tab savedVideoTab = tabLayout.newTab();
        savedVideoTab.setText("Saved Video");
        tabLayout.addTab(savedVideoTab);
        // The page count comes from getTabCount(), which is 2 here; a tab added without a matching
        // getItem case would get a null fragment.
        viewPager.setAdapter(new SavedPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection matters here; the unselect and reselect callbacks do nothing.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                StatusSavedActivity.super.onBackPressed();
            }
        });
    }

    /**
     * Maps a pager position to a new fragment, 0 to saved images and 1 to saved videos;
     * FragmentPagerAdapter keeps the fragments it creates, so getItem is normally called once per
     * position.
     */
    public class SavedPagerAdapter extends FragmentPagerAdapter {

        public int pageCount;

        public SavedPagerAdapter(androidx.fragment.app.FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new SavedImageFragment();
                case 1:
                    return new SavedVideoFragment();
            }
            return null;
        }
    }
}
