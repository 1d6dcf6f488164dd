/*
 * Scans MediaStore once storage permission is granted and rebuilds the shared media lists in
 * AppUtils, newest first. Each video row becomes a MediaItem with formatted date, size and
 * duration, added to the flat list and grouped by bucket id into Album entries. Each non-GIF image
 * becomes a FileItem grouped by bucket name into Folder entries. owner must be a
 * StartActivity.Owner, whose activity supplies the resolver for the video query; the image query
 * uses the application context.
 */
package app.ads.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.model.Album;
import app.model.FileItem;
import app.model.Folder;
import app.model.MediaItem;

import com.welnenix.Activity.StartActivity;
import com.welnenix.Common.AppController;

import java.util.ArrayList;

/**
 * onGranted() rebuilds AppUtils.videos, videoFolders and imageFolders from MediaStore; onDenied()
 * finishes the given activity after the base handling.
 */
public final class MediaLoadTask extends com.nabinbhandari.android.permissions.PermissionHandler {
    public final AppUtils.ActivityOwner owner;
    public final Activity activity;

    public MediaLoadTask(AppUtils.ActivityOwner owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // This cast is unchecked and sits outside the try blocks, so any other ActivityOwner
        // throws ClassCastException out of onGranted.
        final StartActivity.Owner startOwner = (StartActivity.Owner) owner;

        // Collect videos, grouped by folder
        try {
            // The lists are cleared first, so a repeated grant rebuilds them instead of appending
            // duplicates.
            AppUtils.videoFolders.clear();
            AppUtils.videos.clear();
            final String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
            // Sorting by DATE_TAKEN descending makes both the flat list and each album's items
            // come out newest first.
            final Cursor cursor = startOwner.startActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");

            if (cursor.moveToFirst()) {
                String videoPath;
                String folderID;
                String folderName;
                String videoName;
                String date;
                long size;
                int duration1;
                do {


                    folderID = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                    // videoPath holds the full DATA path and videoName the display name; they
                    // become item.path and item.name.
                    videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    videoName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    date = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    duration1 = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    // A fresh one-item list is made for each row; it becomes an album's list only
                    // when this row starts a new Album.
                    ArrayList<MediaItem> folderItems = new ArrayList<>();

                    MediaItem item = new MediaItem();
                    item.path = videoPath;
                    item.name = videoName;
                    // A null or non-numeric DATE_TAKEN makes parseLong throw; the trace is printed
                    // and item.date stays unset.
                    try {
                        item.date = AppUtils.formatDate(Long.parseLong(date));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    item.size = AppUtils.formatFileSize(size);
                    item.duration = AppUtils.formatDuration(duration1);
                    folderItems.add(item);
                    AppUtils.videos.add(item);

                    // The folder is the DATA path with the display name removed. For example,
                    // /storage/emulated/0/Movies/a.mp4 with name a.mp4 gives
                    // /storage/emulated/0/Movies/.
                    String folder = videoPath.replace(videoName, "");
                    item.folder = folder;

                    // Rows without a bucket id stay in AppUtils.videos but join no album.
                    // Otherwise the row is added to each Album whose id equals the bucket id, or
                    // it starts a new Album.
                    if (folderID != null) {
                        if (AppUtils.videoFolders.toString().contains(folderID)) {
                            for (int i = 0; i < AppUtils.videoFolders.size(); i++) {
                                if (AppUtils.videoFolders.get(i).id.equals(folderID))
                                    AppUtils.videoFolders.get(i).items.add(item);
                            }
                        } else
                            AppUtils.videoFolders.add(new Album(folderID, folderName, folder, folderItems));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Collect images (GIFs skipped), grouped by folder
        try {
            AppUtils.imageFolders.clear();
            final String[] fileProjection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN};
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Uses the same DATE_TAKEN DESC order as the video query.
            final Cursor fileCursor = (AppController.instance.getContentResolver().query(uri, fileProjection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC"));
            if (fileCursor.moveToFirst()) {
                int nameIndex = fileCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int idIndex = fileCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int dateIndex = fileCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                do {
                    String imagePath = fileCursor.getString(fileCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Inside a do-while, continue jumps to the moveToNext() condition, so skipped
                    // GIFs still advance the cursor.
                    if (imagePath.endsWith(".gif")) continue;
                    String date = fileCursor.getString(dateIndex);
                    String folderName = fileCursor.getString(nameIndex);
                    String keys = fileCursor.getString(idIndex);

                    ArrayList<FileItem> files = new ArrayList<FileItem>();
                    FileItem file = new FileItem();
                    // Here name holds the full image path and path holds the formatted date taken.
                    file.name = imagePath;
                    try {
                        file.path = AppUtils.formatDate(Long.parseLong(date));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    files.add(file);

                    // The first image kept always starts a folder, even if its bucket name is
                    // null. After that, images with a null bucket name are skipped.
                    if (AppUtils.imageFolders.size() == 0) {
                        AppUtils.imageFolders.add(new Folder(folderName, files));
                    } else {
                        if (folderName == null) continue;

                        // Grouping compares bucket display names rather than bucket ids. The image
                        // joins each Folder with an equal name, or otherwise starts a new Folder
                        // with its one-item list.
                        if (AppUtils.imageFolders.toString().contains(folderName)) {
                            for (int i = 0; i < AppUtils.imageFolders.size(); i++) {
                                if (AppUtils.imageFolders.get(i).name.equals(folderName))
                                    AppUtils.imageFolders.get(i).files.add(file);
                            }
                        } else
                            AppUtils.imageFolders.add(new Folder(folderName, files));
                    }

                } while (fileCursor.moveToNext());
            }
            fileCursor.close();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * The library's default denial handling runs first, then the activity given to the constructor
     * is finished.
     */
    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        super.onDenied(context, deniedPermissions);
        this.activity.finish();
    }

}
