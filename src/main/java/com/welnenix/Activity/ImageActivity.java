/*
 * Shows the images in FolderAdapter.folderImages as a three-column grid and adds a full-width
 * header item each time the folder path changes. onCreate rebuilds the shared static imageList
 * from that source, hands it to ImageGridAdapter and gives each header a whole row through the
 * span lookup. The back key passes through an interstitial before the activity closes.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.status.adapter.FolderAdapter;
import app.status.adapter.ImageGridAdapter;
import app.model.FileItem;

import com.welnenix.R;

import java.util.ArrayList;

public class ImageActivity extends AppCompatActivity {

    public Activity activity;
    /**
     * Static fields are shared by every instance and visible to other classes. onCreate clears
     * imageList and fills it again each time.
     */
    public static ImageGridAdapter imageAdapter;
    public RecyclerView recyclerView;
    public static ArrayList<FileItem> imageList = new ArrayList<>();
    public String folderName;

    public GridLayoutManager gridLayoutManager;

    @Override
    public void onBackPressed() {
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                // The activity closes only when AdManager calls onFinished.
                ImageActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        activity = this;

        AdManager.showBanner(activity);

        folderName = getIntent().getStringExtra("folderName");

        AppUtils.setupToolbar(activity, folderName);

        recyclerView = findViewById(R.id.recyclerView);

        // Example: paths A, A, B become header A, item A1, item A2, header B, item B1. Headers are
        // FileItems made with null as the first argument.
        String previousFolder = "";
        imageList.clear();

        for (int i = 0; i < FolderAdapter.folderImages.size(); i++) {

            String currentFolder = FolderAdapter.folderImages.get(i).path;

            // Setting previousFolder here makes the check just below false for the first item, so
            // it does not add a second header.
            if (i == 0) {
                imageList.add(new FileItem(null, currentFolder));
                previousFolder = currentFolder;
            }

            if (!previousFolder.equals(currentFolder)) {
                imageList.add(new FileItem(null, currentFolder));
                previousFolder = currentFolder;
            }

            imageList.add(FolderAdapter.folderImages.get(i));
        }

        // Three spans per row. Normal items take one span and headers take all three.
        gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header items without a name span the whole row
                if (imageList.get(position).name == null) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageGridAdapter(activity, imageList);
        recyclerView.setAdapter(imageAdapter);
    }
}
