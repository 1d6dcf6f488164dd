/*
 * Lists the videos passed in the "listVideo" extra, grouped by folder, under a toolbar titled with
 * the "folderName" extra. onCreate builds the display list in two passes. The first pass inserts a
 * header entry each time the folder changes, and the second inserts null entries at a fixed
 * spacing. The result goes to VideoListAdapter, which therefore receives headers, videos and
 * nulls. Back presses wait for an interstitial.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.status.adapter.VideoListAdapter;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.model.MediaItem;

import com.welnenix.R;

import java.util.ArrayList;

public class VideoActivity extends AppCompatActivity {

    public Activity activity;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ArrayList<MediaItem> videoItems = new ArrayList<>();
    public ArrayList<MediaItem> filteredList = new ArrayList<>();
    public String folderName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        activity = VideoActivity.this;

        folderName = getIntent().getStringExtra("folderName");
        // This is an unchecked cast, so the extra must hold an ArrayList of MediaItem. If the
        // extra is absent, videoItems is null, size() below throws, the catch swallows the
        // exception and the adapter gets an empty list.
        videoItems = (ArrayList) getIntent().getSerializableExtra("listVideo");

        AppUtils.setupToolbar(activity, folderName);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Insert a header entry whenever the folder changes
        try {
            filteredList.clear();
            String prevFolder = "";
            // Example: folders A, A, B become header A, item, item, header B, item. The input must
            // already be ordered by folder, or one folder gets several headers.
            for (int i = 0; i < videoItems.size(); i++) {
                String currentFolder = videoItems.get(i).folder;
                // The first item always gets a header and sets prevFolder, so the equality check
                // just below fails for it and no second header is added.
                if (i == 0) {
                    filteredList.add(new MediaItem(null, null, currentFolder, null, null, false));
                    prevFolder = currentFolder;
                }
                if (!prevFolder.equals(currentFolder)) {
                    filteredList.add(new MediaItem(null, null, currentFolder, null, null, false));
                    prevFolder = currentFolder;
                }
                MediaItem videoItem = videoItems.get(i);
                if (videoItem == null) {
                    throw null;
                }
                filteredList.add(videoItems.get(i));
            }
        } catch (Exception e) {
            // Any exception ends this pass and leaves filteredList holding whatever was added up
            // to that point.
            e.printStackTrace();
        }

        // Reserve a null slot before every fifth entry that has a path
        try {
            ArrayList<MediaItem> list = new ArrayList<MediaItem>();
            int index = 0;
            list.clear();
            // Only entries with a non-null path advance index, so a null goes before the 1st, 6th,
            // 11th such entry and so on; 12 such entries get 3 nulls.
            for (int i = 0; i < filteredList.size(); i++) {
                if (filteredList.get(i).path != null) {
                    if (index % 5 == 0) {
                        list.add(null);
                    }
                    index++;
                }
                list.add(filteredList.get(i));
            }
            // The spaced list replaces filteredList only if the loop completes; otherwise the list
            // from the first pass is shown.
            filteredList = list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new VideoListAdapter(activity, filteredList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                VideoActivity.super.onBackPressed();
            }
        });
    }
}
