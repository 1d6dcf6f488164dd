package app.player.listener;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import app.model.FileItem;
import app.status.adapter.FolderAdapter;
import app.status.adapter.ImageGridAdapter;

import com.welnenix.Activity.ImageActivity;
import com.welnenix.Activity.ImagePagerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Delete button of the image delete dialog. The file is removed and its path leaves
 * ImageGridAdapter.imagePaths, the pager, the folder's files and the image grid (ImageActivity);
 * the screen closes when no image is left.
 */
public class DeleteClickListener implements DialogInterface.OnClickListener {

    public final ImagePagerActivity activity;
    public final String path;

    public DeleteClickListener(ImagePagerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (new File(path).delete()) {
            int position = ImageGridAdapter.imagePaths.indexOf(path);
            ImageGridAdapter.imagePaths.remove(position);
            for (FileItem item : new ArrayList<>(ImageActivity.imageList)) {
                if (path.equals(item.name)) {
                    FolderAdapter.folderImages.remove(item);
                    ImageActivity.imageList.remove(item);
                }
            }
            ImageActivity.imageAdapter.notifyDataSetChanged();
            MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
            Toast.makeText(activity, "Image deleted successfully.", Toast.LENGTH_SHORT).show();
            if (ImageGridAdapter.imagePaths.isEmpty()) {
                activity.finish();
            } else {
                // The pager adapter holds the same list; setting it again rebuilds the pages, and
                // the following image (or the new last one) is shown.
                activity.viewPager.setAdapter(activity.pagerAdapter);
                activity.viewPager.setCurrentItem(position);
            }
        }
    }
}
