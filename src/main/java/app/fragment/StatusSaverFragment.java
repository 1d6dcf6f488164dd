/*
 * Hosts a two-tab screen, Images and Videos, backed by a ViewPager. The inner StatusPagerAdapter
 * creates the pages: a StatusImageFragment and a StatusVideoFragment. A page-change listener moves
 * the tab indicator when the user swipes, and a tab-selected listener moves the pager when the
 * user taps, keeping the two in step. The static statusDir and businessStatusDir are the folders
 * both pages scan, and needsRefresh is written by those pages. Two image buttons either open
 * StatusSavedActivity after an interstitial ad or launch another app by its package name.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.welnenix.Activity.StatusSavedActivity;
import com.welnenix.R;

import app.ads.ui.AdManager;

import java.io.File;

public class StatusSaverFragment extends Fragment implements View.OnClickListener {
    public Activity activity;
    public Intent intent;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView statusImageView;
    public ImageView savedImageView;
    public StatusSaverFragment() {
    }
    /**
     * Built once at class load from the external storage root. Both page fragments pass statusDir
     * to their scanners and compare against it by reference.
     */
    public static final File statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
    public static final File businessStatusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses/");

    // Set when the video tab becomes visible, cleared when the image tab does.
    public static boolean needsRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_status_saver, container, false);
        activity=getActivity();
        tabLayout = view.findViewById(R.id.tablayout);
        statusImageView = view.findViewById(R.id.imgStatus);
        savedImageView = view.findViewById(R.id.imgSaved);
        viewPager = view.findViewById(R.id.viewpager);

        // The tabs are added before the pager adapter is built, because its page count is read
        // from the tab count, which is two here.
        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText("Images");
        tabLayout.addTab(imagesTab);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText("Videos");
        tabLayout.addTab(videosTab);

        // The child fragment manager makes the pages children of this fragment. The adapter calls
        // setMenuVisibility(true) on the page that becomes current and false on the previous one,
        // which drives the pages' overrides.
        StatusPagerAdapter statusPagerAdapter = new StatusPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(statusPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        statusImageView.setOnClickListener(this);
        savedImageView.setOnClickListener(this);
        return view;
    }

    public class StatusPagerAdapter extends FragmentPagerAdapter {
        public int pageCount;
        public StatusPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to the image and video pages. Any other position returns null,
            // which is not reached while pageCount is two.
            switch (position) {
                case 0:
                    return new StatusImageFragment();
                case 1:
                    return new StatusVideoFragment();

            }
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.imgSaved) {
            // The saved-items screen opens only from the ad's finish callback, so the ad flow
            // decides when the navigation happens.
            AdManager.showInterstitial(activity, new AdManager.AdListener() {
                @Override
                public void onFinished() {
                    intent = new Intent(activity,StatusSavedActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // Clicks from any view other than these two buttons fall through with no action.
            if (vId == R.id.imgStatus) {
                intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launcher entry. The toast covers that case and nothing is started.
                if (intent == null) {
                    Toast.makeText(activity, "Whatsapp not installed.", Toast.LENGTH_LONG).show();
                    return;
                }
                startActivity(intent);
            }
        }
    }

}
