/*
 * Hosts four fragment pages in a ViewPager, with a row of tab layouts that both follow and drive
 * the page shown. A page change calls highlightTab through the page listener, and a tab click
 * switches the page, which in turn triggers that same listener. The starting page comes from the
 * selectedMenu intent extra. Tab clicks also request an interstitial ad, while the back key waits
 * for the ad callback before leaving.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;

import app.fragment.FolderFragment;
import app.fragment.GalleryFragment;
import app.fragment.StatusSaverFragment;
import app.fragment.VideoFragment;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.welnenix.R;

public class DashMainActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public LinearLayout videoTab, folderTab, statusTab, galleryTab;
    public ViewPager viewPager;
    public int selectedMenu;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dash_main);
        activity = this;
        AdManager.showBanner(this);

        // Defaults to 0, the folder page, when the extra is absent.
        selectedMenu = getIntent().getIntExtra("selectedMenu", 0);

        AppUtils.setupToolbar(activity, "Video Player");

        videoTab = (LinearLayout) findViewById(R.id.llVideo);
        folderTab = (LinearLayout) findViewById(R.id.llFolder);
        statusTab = (LinearLayout) findViewById(R.id.llStatusSaver);
        galleryTab = (LinearLayout) findViewById(R.id.llGallery);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Highlighting the folder tab up front covers the default start: setCurrentItem(0) on a
        // pager already at page 0 fires no page selection, so the listener would not colour any
        // tab.
        highlightTab(folderTab);

        // The count of 4 must match the positions that TabPagerAdapter.getItem(int) handles, since any
        // other position yields null.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), 4);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            // Maps page index to tab as 0 folder, 1 video, 2 status and 3 gallery; any other index
            // leaves the highlight unchanged.
            public void onPageSelected(int i) {
                LinearLayout linearLayout;
                if (i == 0) {
                    linearLayout = folderTab;
                } else if (i == 1) {
                    linearLayout = videoTab;
                } else if (i == 2) {
                    linearLayout = statusTab;
                } else if (i != 3) {
                    return;
                } else {
                    linearLayout = galleryTab;
                }
                highlightTab(linearLayout);
            }
        });


        // The listener is attached before this call, so a non-zero start page fires onPageSelected
        // and moves the highlight off the folder tab.
        viewPager.setCurrentItem(selectedMenu);

        videoTab.setOnClickListener(this);
        folderTab.setOnClickListener(this);
        statusTab.setOnClickListener(this);
        galleryTab.setOnClickListener(this);

    }

    /**
     * Colours the matching tab's icon and label with the primary colour and greys all others. Each
     * tab layout must hold an ImageView as child 0 and a TextView as child 1, or the casts throw
     * ClassCastException. Tabs are matched by reference, so a null argument greys every tab.
     */
    public void highlightTab(LinearLayout currentTab) {
        LinearLayout all[] = {videoTab, folderTab, statusTab, galleryTab};
        for (int i = 0; i < all.length; i++) {
            ImageView icon = (ImageView) all[i].getChildAt(0);
            TextView label = (TextView) all[i].getChildAt(1);

            if (all[i] == currentTab) {
                icon.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                label.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                icon.setColorFilter(Color.parseColor("#979797"), PorterDuff.Mode.SRC_IN);
                label.setTextColor(Color.parseColor("#979797"));
            }

        }
    }

    public void onBackPressed() {
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            public void onFinished() {
                // Leaving is tied to onFinished, so the activity stays open until the ad listener
                // is called.
                DashMainActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Each case asks for an interstitial with an empty callback and switches the page at once,
        // without waiting for the ad; the resulting onPageSelected updates the tab colours. Page
        // numbers mirror the mapping in onPageSelected.
        switch (view.getId()) {

            case R.id.llVideo:
                AdManager.showInterstitial(activity, new AdManager.AdListener() {
                    public void onFinished() {
                    }
                });
                viewPager.setCurrentItem(1);

                break;

            case R.id.llFolder:
                AdManager.showInterstitial(activity, new AdManager.AdListener() {
                    public void onFinished() {
                    }
                });
                viewPager.setCurrentItem(0);

                break;

            case R.id.llStatusSaver:
                AdManager.showInterstitial(activity, new AdManager.AdListener() {
                    public void onFinished() {
                    }
                });
                viewPager.setCurrentItem(2);

                break;

            case R.id.llGallery:
                AdManager.showInterstitial(activity, new AdManager.AdListener() {
                    public void onFinished() {
                    }
                });
                viewPager.setCurrentItem(3);

                break;

        }

    }

    /**
     * Creates page fragments on demand by position; FragmentPagerAdapter keeps created fragments
     * in the fragment manager and calls getItem only for a position that has none yet.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public int count = 0;

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }


        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                return new FolderFragment();
            } else if (position == 1) {
                return new VideoFragment();
            } else if (position == 2) {
                return new StatusSaverFragment();
            } else if (position == 3) {
                return new GalleryFragment();
            }
            return fragment;
        }
    }

}
