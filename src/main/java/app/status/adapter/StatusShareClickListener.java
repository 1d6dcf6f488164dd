package app.status.adapter;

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
    public final StatusImageAdapter adapter;
    public final String path;

    public StatusShareClickListener(StatusImageAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.playStoreUrl);
        adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share with"));
    }
}
