/*
 * Shows the paths in ImageGridAdapter.imagePaths in a ViewPager, starting at the selectedPosition
 * extra, with buttons for details, share, set-as, rename and delete. Each click first reads the
 * path of the page currently shown, and every action works on that path. The details dialog shows
 * the file name, full path and formatted size. Share and set-as send a content URI, and rename and
 * delete open dialogs whose listeners receive this activity and the path. The pager and the click
 * handler both index the same static list, so page positions and list positions match.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.player.listener.CancelClickListener;
import app.player.listener.DeleteClickListener;
import app.player.listener.RenameClickListener;
import app.status.adapter.ImagePagerAdapter;
import app.status.adapter.ImageGridAdapter;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.welnenix.R;

import java.io.File;

public class ImagePagerActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public ImageView backButton, detailsButton;
    public LinearLayout shareLayout, setAsLayout, renameLayout, deleteLayout;
    public ViewPager viewPager;
    public ImagePagerAdapter pagerAdapter;
    /**
     * Defaults to 0; onCreate replaces it with the extra passed by the caller.
     */
    public int selectedPosition = 0;
    public Intent shareIntent;

    @Override
    public void onBackPressed() {
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                ImagePagerActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        activity = this;
        AdManager.showBanner(activity);

        Bundle intentBundle = getIntent().getExtras();
        // The starting intent must carry extras. getInt returns 0 when the selectedPosition key is
        // absent.
        selectedPosition = intentBundle.getInt("selectedPosition");

        backButton = findViewById(R.id.imgBack);
        detailsButton = findViewById(R.id.imgDetails);
        viewPager = findViewById(R.id.viewPager);
        shareLayout = findViewById(R.id.llShare);
        setAsLayout = findViewById(R.id.llSetAs);
        renameLayout = findViewById(R.id.llRename);
        deleteLayout = findViewById(R.id.llDelete);

        // The adapter gets the same static list that onClick indexes, so page i shows
        // imagePaths.get(i).
        pagerAdapter = new ImagePagerAdapter(activity, ImageGridAdapter.imagePaths);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedPosition);

        backButton.setOnClickListener(this);
        detailsButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        setAsLayout.setOnClickListener(this);
        renameLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Read before the switch, so every button, back included, needs an entry at the current
        // page index.
        String selectedImage = ImageGridAdapter.imagePaths.get(viewPager.getCurrentItem());

        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.imgDetails:
                AlertDialog.Builder dialogPropertyBuilder = new AlertDialog.Builder(activity);
                LayoutInflater propertyInflater = activity.getLayoutInflater();
                View dialogView = propertyInflater.inflate(R.layout.dialog_image_property, null);
                dialogPropertyBuilder.setView(dialogView);

                // dialog title and positive button are set on the builder's parameters
                dialogPropertyBuilder.setTitle("Properties");
                // The empty listener just lets the OK button dismiss the dialog, which AlertDialog
                // buttons do on their own.
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };
                dialogPropertyBuilder.setPositiveButton("OK", okListener);

                TextView fileText = dialogView.findViewById(R.id.tvFile);
                TextView locationText = dialogView.findViewById(R.id.tvLocation);
                TextView sizeText = dialogView.findViewById(R.id.tvSize);

                fileText.setText(AppUtils.getFileName(selectedImage));
                locationText.setText(selectedImage);

                File file = new File(selectedImage);
                // File.length returns 0 when the file is missing, so the size field then shows the
                // formatted zero.
                long totalSize = file.length();
                sizeText.setText(AppUtils.formatFileSize(totalSize));

                //Now we need an AlertDialog.
                AlertDialog alertDialog = dialogPropertyBuilder.create();
                alertDialog.show();
                break;

            case R.id.llShare:
                shareIntent = new Intent();
                shareIntent = new Intent(Intent.ACTION_SEND);

                // The flags are replaced first and the URI read grant is added after, so the grant
                // is kept.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Share and Set As both hand on the file's content URI, readable through the
                // granted permission.
                shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.contentUri(activity, new File(selectedImage)));
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.playStoreUrl);
                shareIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(shareIntent, "Share with");
                startActivity(chooserIntent);

                break;

            case R.id.llSetAs:
                // ACTION_ATTACH_DATA carries the image URI as the intent data, not as
                // EXTRA_STREAM, and repeats the type in a mimeType extra.
                shareIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Uri mediaUri = AppUtils.contentUri(activity, new File(selectedImage));

                shareIntent.setDataAndType(mediaUri, "image/*");
                shareIntent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(shareIntent, "Set as:"));

                break;

            case R.id.llRename:
                AlertDialog.Builder dialogRenameBuilder = new AlertDialog.Builder(activity);
                LayoutInflater renameInflater = activity.getLayoutInflater();
                View viewDialog = renameInflater.inflate(R.layout.dialog_video_rename, null);
                dialogRenameBuilder.setView(viewDialog);

                dialogRenameBuilder.setTitle("Rename");

                EditText editText = (EditText) viewDialog.findViewById(R.id.etName);
                String stringName = AppUtils.getFileName(selectedImage);

                // Example: "photo.v2.jpg" has its first dot at 5, which is greater than 0, so it
                // is cut at the last dot to give "photo.v2". ".hidden" (dot at 0) and "noext" (-1)
                // are left whole.
                int dotPosition = stringName.indexOf(".");

                if (dotPosition > 0) {
                    stringName = stringName.substring(0, stringName.lastIndexOf("."));
                }

                editText.setText(stringName);
                // Puts the cursor at the end of the pre-filled name.
                editText.setSelection(editText.getText().length());

                // positive button confirms the rename, negative button cancels it
                // Receives the path of the page shown when the dialog opened. Paging later does
                // not change it.
                dialogRenameBuilder.setPositiveButton("Confirm", new RenameClickListener(this, selectedImage, editText));
                dialogRenameBuilder.setNegativeButton("Cancel", new CancelClickListener(this));

                AlertDialog alertRenameDialog = dialogRenameBuilder.create();

                alertRenameDialog.show();
                break;
            case R.id.llDelete:
                // Uses the framework AlertDialog, not the AppCompat one used above.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                // Not cancelable, so only the two buttons close it. The Cancel button has a null
                // listener and just dismisses; Delete passes this activity and the path to
                // DeleteClickListener.
                builder.setMessage("Are you sure you want to delete?")
                        .setCancelable(false)
                        .setPositiveButton("Delete", new DeleteClickListener(this, selectedImage))
                        .setNegativeButton("Cancel", null);
                android.app.AlertDialog alert = builder.create();
                alert.show();

                break;
        }
    }
}
