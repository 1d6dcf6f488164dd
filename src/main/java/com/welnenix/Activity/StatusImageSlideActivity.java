/*
 * Pager over a list of image paths passed in the intent, opened at a given position, that lets the
 * user share the current image, send it to one fixed messaging package, or save a copy into the
 * app folder and later delete that copy. savedFile holds the saved-copy path for the page last
 * passed to updateDownloadLabel, and the download button switches between save and delete
 * depending on whether that file exists. Going back first runs the interstitial flow and leaves
 * the screen only when it calls onFinished.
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

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.status.adapter.ImageSliderAdapter;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.welnenix.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class StatusImageSlideActivity extends AppCompatActivity implements View.OnClickListener {

  public int position;
  public List<String> items = new ArrayList<>();
  public ImageSliderAdapter adapter;
  public ImageView shareButton, statusButton, downloadButton;
  public TextView downloadLabel;
  public ViewPager viewPager;
  public Activity activity;

  public File savedFile;

  /**
   * Creates the destination's missing parent folders and the file itself, then copies the whole
   * source with one channel transfer starting at offset 0. The streams are closed by
   * try-with-resources and their channels again in finally; closing a channel twice has no further
   * effect. A missing source throws FileNotFoundException after the empty destination was already
   * created, which the caller deletes.
   */
  public void copyFile(final File sourceFile,
                       final File destFile) throws IOException {

      if (!destFile.getParentFile().exists())
        destFile.getParentFile().mkdirs();

      if (!destFile.exists()) {
        destFile.createNewFile();
      }


      FileChannel source = null;
      FileChannel destination = null;

      try (
          FileInputStream inputStream = new FileInputStream(sourceFile);
          FileOutputStream outputStream = new FileOutputStream(destFile)
      ) {

        source = inputStream.getChannel();
        destination = outputStream.getChannel();
        destination.transferFrom(source, 0, source.size());
      } finally {
        if (source != null)
          source.close();
        if (destination != null)
          destination.close();
      }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_status_image_slide);

    activity = StatusImageSlideActivity.this;

    AdManager.showBanner(this);

    AppUtils.setupToolbar(activity, "Status Preview");

    // position is read only when a list is supplied, and it must be a valid index into items
    // because updateDownloadLabel reads items.get(position) just below.
    if (getIntent().getSerializableExtra("itemList") != null) {
      items = (ArrayList<String>) getIntent().getSerializableExtra("itemList");
      position = getIntent().getIntExtra("pos", 0);
    }

    viewPager = (ViewPager) findViewById(R.id.viewPager);

    shareButton = (ImageView) findViewById(R.id.imgShare);
    statusButton = (ImageView) findViewById(R.id.imgStatus);
    downloadButton = (ImageView) findViewById(R.id.imgDownload);

    downloadLabel = (TextView) findViewById(R.id.tvDownload);





    adapter = new ImageSliderAdapter(activity, items);
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(position);
    adapter.notifyDataSetChanged();
    updateDownloadLabel(position);


    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int i) {
        updateDownloadLabel(i);

      }
    });

    shareButton.setOnClickListener(this);
    statusButton.setOnClickListener(this);
    downloadButton.setOnClickListener(this);
  }

  /**
   * The path is the createAppFolder result joined directly to the file name from getFileName, with
   * no separator added here; the button and label show delete when that file exists and download
   * when it does not.
   */
  public void updateDownloadLabel(int i) {
    savedFile = new File(AppUtils.createAppFolder("Whatsapp Image") + AppUtils.getFileName(items.get(i)));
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

    // super.onBackPressed is called only from onFinished, so the screen stays until the
    // interstitial flow ends.
    AdManager.showInterstitial(activity, new AdManager.AdListener() {
      @Override
      public void onFinished() {
        StatusImageSlideActivity.super.onBackPressed();
      }
    });

  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {


      case R.id.imgShare:
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the page currently shown, not the starting position, and adds the store link as
        // text beside the image.
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(items.get(viewPager.getCurrentItem()))));
        i.putExtra(Intent.EXTRA_TEXT, AppUtils.playStoreUrl);
        startActivity(Intent.createChooser(i, "Share with"));
        break;

      case R.id.imgStatus:


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Limited to one package; if it is not installed, startActivity throws
        // ActivityNotFoundException, which is caught below and shown as a toast.
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(items.get(viewPager.getCurrentItem()))));
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.playStoreUrl);
        try {
          startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
          Toast.makeText(getApplicationContext(),
              "Whatsapp not installed.", Toast.LENGTH_LONG).show();
        }
        break;

      case R.id.imgDownload:
        // savedFile matches the current page because updateDownloadLabel ran on the last page
        // change. Deleting closes the screen instead of refreshing the label.
        if (savedFile.exists()) {
          savedFile.delete();
          finish();
          Toast.makeText(activity, "Image deleted successfully.", Toast.LENGTH_SHORT).show();
        } else {
          File sourceLocation = new File(items.get(viewPager.getCurrentItem()));

          // Built the same way as in updateDownloadLabel, so after a successful copy savedFile and
          // this target name the same file.
          File targetLocation = new File(AppUtils.createAppFolder("Whatsapp Image") + AppUtils.getFileName(items.get(viewPager.getCurrentItem())));
          try {
            copyFile(sourceLocation, targetLocation);
          } catch (IOException e) {
            e.printStackTrace();
            // Not saved: the unfinished copy goes and the label keeps offering Download.
            targetLocation.delete();
            Toast.makeText(activity, "Image not saved.", Toast.LENGTH_SHORT).show();
            break;
          }
          // Refreshed once the copy succeeded, so the label reflects whether the target
          // file now exists.
          updateDownloadLabel(viewPager.getCurrentItem());
          Toast.makeText(activity, "Image saved successfully.", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
