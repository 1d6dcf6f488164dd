package app.status.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.ui.AppUtils;

import java.io.File;

/**
 * Share button of a status image row: sends the row's image through a chooser, with the store
 * link as text, as StatusImageSlideActivity shares it.
 */
public class StatusShareClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String path;
    public final String type;

    public StatusShareClickListener(StatusImageAdapter adapter, String path) {
        this(adapter.activity, path, "image/*");
    }

    protected StatusShareClickListener(Activity activity, String path, String type) {
        this.activity = activity;
        this.path = path;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.playStoreUrl);
        activity.startActivity(Intent.createChooser(shareIntent, "Share with"));
    }
}
