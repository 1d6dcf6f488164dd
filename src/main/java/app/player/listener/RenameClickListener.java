package app.player.listener;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.EditText;
import android.widget.Toast;

import app.model.FileItem;
import app.status.adapter.FolderAdapter;
import app.status.adapter.ImageGridAdapter;

import com.welnenix.Activity.ImageActivity;
import com.welnenix.Activity.ImagePagerActivity;

import java.io.File;

/**
 * Confirm button of the image rename dialog. The file gets the typed name with its old extension
 * in the same folder, and the new path replaces the old one in ImageGridAdapter.imagePaths, in
 * the pager and in the folder's FileItem, which the image grid (ImageActivity) shows.
 */
public class RenameClickListener implements DialogInterface.OnClickListener {

    public final ImagePagerActivity activity;
    public final String path;
    public final EditText editText;

    public RenameClickListener(ImagePagerActivity activity, String path, EditText editText) {
        this.activity = activity;
        this.path = path;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File oldFile = new File(path);
        String name = oldFile.getName();
        // The extension is split off as the dialog did when it filled in the name: from the last
        // dot, and only when the first dot is not at index 0.
        String extension = name.indexOf(".") > 0 ? name.substring(name.lastIndexOf(".")) : "";
        File newFile = new File(oldFile.getParentFile(), editText.getText().toString() + extension);
        if (oldFile.renameTo(newFile)) {
            int position = ImageGridAdapter.imagePaths.indexOf(path);
            ImageGridAdapter.imagePaths.set(position, newFile.getPath());
            // The pager adapter holds the same list; setting it again rebuilds the pages.
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.viewPager.setCurrentItem(position);
            // FolderAdapter.folderImages and ImageActivity.imageList hold the same FileItems.
            for (FileItem item : FolderAdapter.folderImages) {
                if (path.equals(item.name)) {
                    item.name = newFile.getPath();
                }
            }
            ImageActivity.imageAdapter.notifyDataSetChanged();
            MediaScannerConnection.scanFile(activity, new String[]{path, newFile.getPath()}, null, null);
            Toast.makeText(activity, "Image renamed successfully.", Toast.LENGTH_SHORT).show();
        }
    }
}
