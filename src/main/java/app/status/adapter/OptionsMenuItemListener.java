/*
 * Acts on the item picked from a video row's popup menu, using the video and adapter held by the
 * VideoOptionsClickListener that built it. Delete opens a confirmation dialog whose positive
 * button runs DeleteConfirmListener. Details shows a properties dialog filled from the video's
 * fields. Share sends the file through a chooser as a content URI. The boolean result tells
 * PopupMenu whether the click was handled.
 */
package app.status.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import com.welnenix.R;

import app.ads.ui.AppUtils;

import java.io.File;

public class OptionsMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Gives access to the selected video and its adapter, and through the adapter to the activity.
     * DeleteConfirmListener also reads them via this object.
     */
    public final VideoOptionsClickListener optionsListener;

    public OptionsMenuItemListener(VideoOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        AlertDialog.Builder builder;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menuDelete) {
            AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this.optionsListener.adapter.activity);
            confirmBuilder.setMessage("Are you sure you want to delete?");
            confirmBuilder.setCancelable(true);
            // The confirm listener gets this object so it reaches the same video and adapter when
            // the user presses Delete.
            DeleteConfirmListener listener = new DeleteConfirmListener(this);
            confirmBuilder.setPositiveButton("Delete", listener);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Cancel only closes the dialog. With setCancelable(true), the back button
                    // closes it the same way.
                    dialogInterface.cancel();
                }
            };
            confirmBuilder.setNegativeButton("Cancel", cancelListener);
            confirmBuilder.create().show();
            return true;
        } else if (itemId == R.id.menuDetails) {
            builder = new AlertDialog.Builder(this.optionsListener.adapter.activity);
            // Inflated with a null parent because the dialog supplies the container. The four text
            // views are looked up from this view.
            final View dialogView = this.optionsListener.adapter.activity.getLayoutInflater().inflate(R.layout.dialog_video_property, null);
            builder.setView(dialogView);
            builder.setTitle("Properties");
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            };
            builder.setPositiveButton("OK", okListener);
            TextView fileText = (TextView) dialogView.findViewById(R.id.tvFile);
            TextView locationText = (TextView) dialogView.findViewById(R.id.tvLocation);
            TextView sizeText = (TextView) dialogView.findViewById(R.id.tvSize);
            TextView durationText = (TextView) dialogView.findViewById(R.id.tvDuration);
            fileText.setText(this.optionsListener.video.name);
            locationText.setText(this.optionsListener.video.path);
            sizeText.setText(this.optionsListener.video.size);
            durationText.setText(this.optionsListener.video.duration);
            builder.create().show();
            return true;
        } else if (itemId != R.id.menuPlay) {
            if (itemId == R.id.menuShare) {
                // A content URI from AppUtils.contentUri is shared rather than a file URI.
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
                Uri uri = AppUtils.contentUri(this.optionsListener.adapter.activity, new File(this.optionsListener.video.path));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.SUBJECT", this.optionsListener.video.name);
                intent.putExtra("android.intent.extra.STREAM", uri);
                // createChooser shows the app picker on every share instead of using a default
                // handler.
                this.optionsListener.adapter.activity.startActivity(Intent.createChooser(intent, "Share Video"));
                return true;
            }
            return false;
        } else {
            return true;
        }
    }
}
