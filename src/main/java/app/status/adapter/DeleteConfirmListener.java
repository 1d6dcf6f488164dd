/*
 * Deletes the chosen video's file when the user confirms, and reports the result with a toast. It
 * then asks the media scanner to rescan the path and drops each matching entry from the shared
 * AppUtils lists and from the current adapter. The video, adapter and activity are all reached
 * through the OptionsMenuItemListener and VideoOptionsClickListener chain that created this
 * listener.
 */
package app.status.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.model.Album;
import app.model.MediaItem;
import app.ads.ui.AppUtils;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final OptionsMenuItemListener menuListener;

    public DeleteConfirmListener(OptionsMenuItemListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        File file = new File(this.menuListener.optionsListener.video.path);
        // When the file is already gone nothing happens: no toast is shown and no list is changed.
        if (file.exists()) {
            // A failed delete returns before any list is touched, so the row stays visible.
            if (!file.delete()) {
                Toast.makeText(this.menuListener.optionsListener.adapter.activity, "File not deleted", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.menuListener.optionsListener.adapter.activity, "File deleted", Toast.LENGTH_SHORT).show();
            // The scan broadcast on the now-missing path asks the media scanner to update its
            // record for that file.
            this.menuListener.optionsListener.adapter.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            // Entries are matched by path string rather than by object, so any MediaItem in the
            // shared list naming the same file is removed.
            for (int i = 0; i < AppUtils.videos.size(); i++) {
                if (((MediaItem) AppUtils.videos.get(i)).path.equals(this.menuListener.optionsListener.video.path)) {
                    AppUtils.videos.remove(i);
                }
            }
            // Each folder's items are searched the same way. A folder left with no items stays in
            // videoFolders.
            for (int folderIndex = 0; folderIndex < AppUtils.videoFolders.size(); folderIndex++) {
                for (int itemIndex = 0; itemIndex < ((Album) AppUtils.videoFolders.get(folderIndex)).items.size(); itemIndex++) {
                    if (((MediaItem) ((Album) AppUtils.videoFolders.get(folderIndex)).items.get(itemIndex)).path.equals(this.menuListener.optionsListener.video.path)) {
                        ((Album) AppUtils.videoFolders.get(folderIndex)).items.remove(itemIndex);
                    }
                }
            }
            VideoListAdapter adapter = this.menuListener.optionsListener.adapter;
            // Look the item up again; positions shift as items are removed.
            int position = adapter.videos.indexOf(this.menuListener.optionsListener.video);
            if (position >= 0) {
                adapter.videos.remove(position);
                adapter.notifyItemRangeRemoved(position, 1);
            }
        }
    }
}
