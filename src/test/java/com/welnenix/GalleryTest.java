/*
 * Checks the gallery path from the dashboard's gallery page to a folder's dated image grid and on
 * to the image pager, with the pager's details, share, set-as, rename and delete actions. Before
 * each test two images are made in Pictures, a dated two days in and b dated at time zero, and the
 * static ad counter and ads are reset. Folder and grid contents live in static lists
 * (AppUtils.imageFolders, FolderAdapter.folderImages, ImageGridAdapter.imagePaths,
 * ImageActivity.imageList), which the tests fill directly and then check stay in step after the
 * pager renames or deletes a file.
 */
package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.welnenix.Activity.DashMainActivity;
import com.welnenix.Activity.ImageActivity;
import com.welnenix.Activity.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.fragment.GalleryFragment;
import app.model.FileItem;
import app.model.Folder;
import app.status.adapter.FolderAdapter;
import app.status.adapter.ImageGridAdapter;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static final long DAY = 86_400_000L;
    /**
     * The two image files made for each test, and the grid built by pager(), kept so a test can
     * check the grid after the pager changes files.
     */
    private File a, b;
    private ImageActivity grid;

    @Before
    public void setUp() throws Exception {
        // The ad counter and ads are static, so they are reset to keep each test from starting
        // with an earlier test's ad state.
        AdManager.showCounter = 0;
        AdManager.interstitialAd = null;
        AdManagerInterstitialAd.testAd = null;
        a = TestMedia.image("Pictures", "a.jpg", 2 * DAY);
        b = TestMedia.image("Pictures", "b.jpg", 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView creates view holders only once laid out, so it is measured and laid out at
     * 1080 by 1920 first; the position must then be on screen, or no holder is found, and the
     * click goes to the row's llMain view.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llMain).performClick();
    }

    /** The Pictures folder's files as the media scan gives them: each image's path and its date. */
    private ArrayList<FileItem> pictures() {
        // The dates come from AppUtils.formatDate with the same times the files were made with, so
        // each file falls under its own date header.
        return new ArrayList<>(Arrays.asList(
                new FileItem(a.getPath(), AppUtils.formatDate(2 * DAY)), new FileItem(b.getPath(), AppUtils.formatDate(0))));
    }

    @Test
    public void folderOpensDatedGridAndImageOpensPager() {
        AppUtils.imageFolders.clear();
        AppUtils.imageFolders.add(new Folder("Pictures", pictures()));

        DashMainActivity dash = Robolectric.buildActivity(DashMainActivity.class,
                new Intent().putExtra("selectedMenu", 3)).setup().get();
        idle();
        assertEquals(3, dash.viewPager.getCurrentItem());
        // The gallery fragment is found by the tag a FragmentPagerAdapter gives its pages,
        // android:switcher:<pager id>:<position>, here position 3.
        RecyclerView folders = ((GalleryFragment) dash.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":3")).recyclerView;
        assertEquals(1, folders.getAdapter().getItemCount());
        // The single folder row opens ImageActivity with the folder's name as an extra.
        clickRow(folders, 0);
        Intent folder = shadowOf(dash).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("Pictures", folder.getStringExtra("folderName"));

        ImageActivity grid = Robolectric.buildActivity(ImageActivity.class, folder).setup().get();
        RecyclerView images = grid.findViewById(R.id.recyclerView);
        // header, a, header, b
        assertEquals(4, images.getAdapter().getItemCount());
        // Row 3 is b and row 2 the header above it showing b's date; opening b passes both paths
        // in grid order with b at 1, so the pager's index counts images, not headers.
        clickRow(images, 3);
        TextView header = images.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvDate);
        assertEquals(AppUtils.formatDate(0), header.getText().toString());
        Intent pager = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("selectedPosition", -1));
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), pager.getStringArrayListExtra("listImage"));
    }

    /** The folder's grid (header, a, header, b) and the pager opened from its image at selected. */
    private ImagePagerActivity pager(int selected) {
        // The grid is built without an intent, from the folderImages list set just before it.
        FolderAdapter.folderImages = pictures();
        grid = Robolectric.buildActivity(ImageActivity.class).setup().get();
        // Each image row follows its header, so image k sits at row 2k + 1: row 1 for a, row 3 for
        // b.
        clickRow(grid.recyclerView, 2 * selected + 1);
        return Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pagerDetailsShareSetAs() throws Exception {
        ImagePagerActivity activity = pager(1);
        // The details dialog for b shows its file name, its full path and a size of 4 B.
        activity.findViewById(R.id.imgDetails).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("b.jpg", ((TextView) details.findViewById(R.id.tvFile)).getText().toString());
        assertEquals(b.getPath(), ((TextView) details.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("4 B", ((TextView) details.findViewById(R.id.tvSize)).getText().toString());

        activity.findViewById(R.id.llShare).performClick();
        // Share and set-as each open a chooser; the wrapped intent must be SEND or ATTACH_DATA and
        // grant read access to b's uri.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        TestMedia.assertGrantsRead(b, share, share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.llSetAs).performClick();
        Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        TestMedia.assertGrantsRead(b, setAs, setAs.getData());
    }

    /**
     * Rename shows an androidx AlertDialog, while delete shows the platform
     * android.app.AlertDialog, so each is fetched through the matching shadow.
     */
    private AlertDialog renameDialog(ImagePagerActivity activity) {
        activity.findViewById(R.id.llRename).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private android.app.AlertDialog deleteDialog(ImagePagerActivity activity) {
        activity.findViewById(R.id.llDelete).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void renameAndCancelThroughDialogs() {
        ImagePagerActivity activity = pager(1);
        AlertDialog rename = renameDialog(activity);
        EditText name = rename.findViewById(R.id.etName);
        // The name field starts as the file name without its extension; cancelling rename and then
        // delete must leave the file, the pager's two pages and the grid's path list as they were.
        assertEquals("b", name.getText().toString());
        rename.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        deleteDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(rename.isShowing());
        assertTrue(b.exists());
        assertEquals(2, activity.pagerAdapter.getCount());
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), ImageGridAdapter.imagePaths);

        rename = renameDialog(activity);
        ((EditText) rename.findViewById(R.id.etName)).setText("sunset");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File renamed = new File(b.getParentFile(), "sunset.jpg");
        assertTrue(renamed.exists());
        assertFalse(b.exists());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(renamed.getPath(), activity.pagerAdapter.paths.get(activity.viewPager.getCurrentItem()));
        assertEquals(renamed.getPath(), ImageGridAdapter.imagePaths.get(1));
        assertEquals("Image renamed successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(renamed.getPath(), FolderAdapter.folderImages.get(1).name);
        assertEquals(renamed.getPath(), ImageActivity.imageList.get(3).name);
        clickRow(grid.recyclerView, 3);
        assertEquals(Arrays.asList(a.getPath(), renamed.getPath()),
                shadowOf(grid).getNextStartedActivity().getStringArrayListExtra("listImage"));
    }

    @Test
    public void deleteRemovesPageAndClosesWhenNoneLeft() {
        ImagePagerActivity activity = pager(0);
        // Deleting a, the first of two images, leaves one page showing b; the pager stays open,
        // the folder list drops to one image and the grid to three rows with b at row 2.
        deleteDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        assertEquals(1, activity.pagerAdapter.getCount());
        assertEquals(b.getPath(), activity.pagerAdapter.paths.get(activity.viewPager.getCurrentItem()));
        assertEquals("Image deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, FolderAdapter.folderImages.size());
        assertEquals(3, grid.recyclerView.getAdapter().getItemCount());
        clickRow(grid.recyclerView, 2);
        assertEquals(Arrays.asList(b.getPath()), shadowOf(grid).getNextStartedActivity().getStringArrayListExtra("listImage"));

        // Deleting the last image left finishes the pager.
        deleteDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(b.exists());
        assertTrue(activity.isFinishing());
    }
}
