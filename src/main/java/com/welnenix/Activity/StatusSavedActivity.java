package com.welnenix.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.b.k.j;
import b.l.a.r;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.fragment.SavedImageFragment;
import app.fragment.SavedVideoFragment;

import com.google.android.material.tabs.TabLayout;
import com.welnenix.R;

/**
 * Two tabs, saved images and saved videos, each backed by one fragment page in the ViewPager.
 */
public class StatusSavedActivity extends j {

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
        TabLayout.g_2 savedImageTab = tabLayout.c();
        savedImageTab.a("Saved Image");
        tabLayout.a(savedImageTab, tabLayout.c_4.isEmpty());
        TabLayout.g_2 savedVideoTab = tabLayout.c();
        savedVideoTab.a("Saved Video");
        tabLayout.a(savedVideoTab, tabLayout.c_4.isEmpty());
        // The page count is read from the tab count, so both tabs must be added before the adapter
        // is created.
        viewPager.setAdapter(new SavedPagerAdapter(g(), tabLayout.getTabCount()));
        viewPager.a(new TabLayout.h_2(tabLayout));

        TabLayout.d_2 tabListener = new TabLayout.d_2() {
            @Override
            public void c(TabLayout.g_2 tab) {
                viewPager.setCurrentItem(tab.d);
            }

            @Override
            public void a(TabLayout.g_2 tab) {

            }

            @Override
            public void b(TabLayout.g_2 tab) {

            }
        };
        if (!tabLayout.G.contains(tabListener)) {
            tabLayout.G.add(tabListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Going back waits for the interstitial listener's onFinished.
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                StatusSavedActivity.super.onBackPressed();
            }
        });
    }

    /**
     * Only positions 0 and 1 produce a fragment; any other position returns null, so pageCount
     * must stay at 2 or below.
     */
    public class SavedPagerAdapter extends r {

        public int pageCount;

        public SavedPagerAdapter(b.l.a.j fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int a() {
            return pageCount;
        }

        @Override
        public Fragment a(int i) {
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
