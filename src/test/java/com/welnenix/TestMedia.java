/*
 * Fake media provider registered under the MediaStore authority, backed by two static row lists
 * for video and image files that the helpers create on external storage. video and image each
 * write a small file and add a row with its path, id, bucket and date. query copies the matching
 * list, sorts it by date taken, newest first with undated rows last, and returns only the
 * requested columns. Rows last across tests until register clears them, so register must run
 * before any rows are made.
 */
package com.welnenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The host's media provider for tests and the start: rows for files that the caller makes. */
public class TestMedia extends ContentProvider {
    /**
     * Static because Robolectric builds the provider itself from the class, while the static
     * helpers add rows without holding that instance.
     */
    private static final List<ContentValues> videos = new ArrayList<>();
    private static final List<ContentValues> images = new ArrayList<>();

    /** Registers the provider under the "media" authority, with no rows. */
    public static void register() {
        videos.clear();
        images.clear();
        // Robolectric instantiates the class and attaches it to the authority, so the MediaStore
        // queries the app makes are answered by query below.
        Robolectric.setupContentProvider(TestMedia.class, MediaStore.AUTHORITY);
    }

    /** Another app reads file through the intent's content URI, with read access granted. */
    static void assertGrantsRead(File file, Intent intent, Uri uri) throws IOException {
        // Requires a content URI and the read-grant flag, then checks that reading through the
        // resolver returns exactly the file's bytes.
        assertEquals("content", uri.getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /** Makes a file at external storage/folder/name and a video row for it. */
    public static File video(String folder, String name, Long dateTaken, long durationMs) throws IOException {
        File file = file(folder, name);
        ContentValues row = row(file, folder, dateTaken);
        row.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Video.Media.SIZE, file.length());
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        videos.add(row);
        return file;
    }

    /** Makes a file at external storage/folder/name and an image row for it. */
    public static File image(String folder, String name, long dateTaken) throws IOException {
        File file = file(folder, name);
        images.add(row(file, folder, dateTaken));
        return file;
    }

    private static File file(String folder, String name) throws IOException {
        // Files go into a folder of the given name under external storage, so each stored path
        // ends with /folder/name, which the start tests rely on.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        return file;
    }

    private static ContentValues row(File file, String folder, Long dateTaken) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // Ids count up across both lists, so each row gets a distinct id; the third row made, of
        // either kind, gets 3.
        row.put(MediaStore.MediaColumns._ID, videos.size() + images.size() + 1);
        // The bucket id comes from the folder name, so files in the same folder share a bucket.
        row.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(folder.hashCode()));
        row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
        row.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Copying keeps the stored order while sorting; a path with a "video" segment selects
        // video rows, and any other path selects image rows.
        List<ContentValues> rows = new ArrayList<>(uri.getPathSegments().contains("video") ? videos : images);
        // DATE_TAKEN DESC as SQLite sorts it: rows without a date last.
        rows.sort(Comparator.comparing((ContentValues row) -> row.getAsLong(MediaStore.Video.Media.DATE_TAKEN),
                Comparator.nullsLast(Comparator.reverseOrder())));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            // Values follow the order of the projection, and any column a row lacks comes back as
            // null.
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Only query is used, and the other operations give empty results.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
