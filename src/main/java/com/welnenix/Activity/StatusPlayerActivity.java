/*
 * Plays one video file whose path comes in the "videoPath" extra, looping it, and offers three
 * actions on it: save a copy into the app's "Whatsapp Video" folder or delete that copy, send the
 * video to one messaging app's package, or share it through a chooser. onCreate wires the views
 * and then calls updateDownloadButton, which sets savedFile. The download branch of onClick reads
 * savedFile, so that call has to come first. Playback pauses in onPause and restarts in
 * onPostResume, and back presses go through an interstitial before the activity closes.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.welnenix.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class StatusPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public VideoView videoView;
    public ImageView shareButton, statusButton, downloadButton;
    public TextView downloadLabel;

    /**
     * Path of the saved copy, rebuilt on each updateDownloadButton call; whether it exists decides
     * if the download button saves or deletes.
     */
    public File savedFile;
    public String videoPath;

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Copies sourceFile to destFile through file channels, creating missing parent folders and the
     * empty destination first. Both channels are closed in the finally block even when the
     * transfer throws, and the IOException then reaches the caller.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) destFile.getParentFile().mkdirs();
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) source.close();
            if (destination != null) destination.close();
        }
    }


    public void updateDownloadButton() {
        // The folder path and file name are joined by plain string concatenation, so the copy
        // lands inside the folder only if createAppFolder's result ends with a separator.
        savedFile = new File(AppUtils.createAppFolder("Whatsapp Video") + AppUtils.getFileName(videoPath));
        // An existing copy shows the delete icon and "Delete"; otherwise the save icon and
        // "Download" are shown.
        if (savedFile.exists()) {
            downloadButton.setImageResource(R.drawable.ic_xml_delete_svg);
            downloadLabel.setText("Delete");
        } else {
            downloadButton.setImageResource(R.drawable.ic_xml_save_svg);
            downloadLabel.setText("Download");
        }
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                // super.onBackPressed runs only from the ad listener, so the activity stays open
                // until the ad flow reports it has finished.
                StatusPlayerActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgDownload:
                // Deleting the copy also finishes the activity, so the user goes back to the
                // previous screen instead of seeing the button flip.
                if (savedFile.exists()) {
                    savedFile.delete();
                    finish();
                    Toast.makeText(activity, "Video deleted successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    File inputFile = new File(videoPath);
                    // Uses the same path formula as updateDownloadButton, so after a successful
                    // copy savedFile.exists() becomes true.
                    File destFile = new File(AppUtils.createAppFolder("Whatsapp Video") + AppUtils.getFileName(videoPath));
                    try {
                        copyFile(inputFile, destFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Not saved: the unfinished copy goes and the button keeps offering Download.
                        destFile.delete();
                        Toast.makeText(activity, "Video not saved.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The refresh flips the button to Delete for the next tap.
                    updateDownloadButton();
                    Toast.makeText(activity, "Video saved successfully.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imgStatus:
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("video/*");
                // Because the intent is limited to one package, startActivity throws
                // ActivityNotFoundException when that app is absent, and the catch below turns
                // this into a toast.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.playStoreUrl);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Whatsapp not installed.", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.imgShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.playStoreUrl);
                startActivity(Intent.createChooser(shareIntent, "Share with"));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_player);
        activity = this;
        AppUtils.setupToolbar(this, "Video Status");

        // getExtras() must not be null here, because the caller is required to pass a "videoPath"
        // string.
        videoPath = getIntent().getExtras().getString("videoPath");
        videoView = findViewById(R.id.videoView);
        shareButton = findViewById(R.id.imgShare);
        statusButton = findViewById(R.id.imgStatus);
        downloadButton = findViewById(R.id.imgDownload);
        downloadLabel = findViewById(R.id.tvDownload);

        // videoPath is parsed as a URI here but used as a plain file path in the File constructors
        // elsewhere.
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setRepeatMode(1);
        // Playback starts only when the player reports that it is prepared, not right after the
        // URI is set.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override public void onPrepared() { videoView.start(); }
        });
        updateDownloadButton();
        shareButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (videoView != null) {
            // This restarts playback after a resume and undoes the pause made in onPause.
            videoView.start();
        }
    }
}
