/*
 * Tests the status saver screens under Robolectric with real files in the two status directories
 * that StatusSaverFragment exposes and in the folders from AppUtils.createAppFolder. Two tests
 * open DashMainActivity on its status menu, find the nested image and video fragments, and share,
 * save, delete or refresh by clicking row views. Others start the image slides and player through
 * intents, or open the saved screen with files already in the save folders. reset clears ad state,
 * AppUtils lists and status files before each test.
 */
package com.welnenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnenix.Activity.DashMainActivity;
import com.welnenix.Activity.StatusImageSlideActivity;
import com.welnenix.Activity.StatusPlayerActivity;
import com.welnenix.Activity.StatusSavedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.fragment.SavedImageFragment;
import app.fragment.SavedVideoFragment;
import app.fragment.StatusImageFragment;
import app.fragment.StatusSaverFragment;
import app.fragment.StatusVideoFragment;

/** Status saver: status lists (job 14, issue 9), slides and player (15), saved screen (16). */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * The Robolectric application, used to build intents and to reach the shadow package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the fragment's static fields, so the tests write into exactly the directories the
     * fragments scan.
     */
    private final File status = StatusSaverFragment.statusDir, business = StatusSaverFragment.businessStatusDir;

    @Before
    public void reset() {
        AdManager.showCounter = 0;
        AdManager.interstitialAd = null;
        AppUtils.videos.clear();
        AppUtils.imageFolders.clear();
        // Removes top-level files and one level of subfolder contents, the depth that the "old"
        // folder in the refresh test uses; files in the save folders are not cleared here.
        for (File dir : new File[] {status, business}) {
            File[] files = dir.listFiles();
            if (files != null) for (File f : files) {
                if (f.isDirectory()) for (File g : f.listFiles()) g.delete();
                f.delete();
            }
        }
    }

    @Test
    public void statusListsShareSaveDeleteAndOpenWhatsApp() throws Exception {
        // The two status directories end in the regular and the business media folders.
        assertTrue(status.getPath().endsWith("/WhatsApp/Media/.Statuses"));
        assertTrue(business.getPath().endsWith("/WhatsApp Business/Media/.Statuses"));
        // c.JPG is made below but is not expected in savedPaths, so the image list holds a then b,
        // status directory before business, and the video list holds only v.
        File a = make(status, "a.jpg"), b = make(business, "b.jpg"), v = make(business, "v.mp4");
        make(status, "c.JPG");
        // A copy of v already exists in the save folder, so the video row starts with the delete
        // icon.
        File savedV = make(new File(AppUtils.createAppFolder("Whatsapp Video")), "v.mp4");
        DashMainActivity dash = dash();
        StatusSaverFragment saver = find(dash.getSupportFragmentManager(), StatusSaverFragment.class);
        StatusImageFragment images = find(saver.getChildFragmentManager(), StatusImageFragment.class);
        StatusVideoFragment videos = find(saver.getChildFragmentManager(), StatusVideoFragment.class);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), StatusImageFragment.savedPaths);
        assertEquals(Arrays.asList(v.getPath()), StatusVideoFragment.savedPaths);
        assertEquals(View.GONE, images.emptyView.getVisibility());
        assertEquals(View.GONE, videos.emptyView.getVisibility());

        // Row 1 of the image list is b, so the share must carry b's file URI.
        row(images.recyclerView, 1).findViewById(R.id.imgShare).performClick();
        assertShared(dash, "image/*", b);
        row(videos.recyclerView, 0).findViewById(R.id.imgShare).performClick();
        assertShared(dash, "video/*", v);

        // The save icon toggles: the first click copies b into the save folder and shows the
        // delete icon, and the second removes the copy and restores the save icon.
        ImageView save = row(images.recyclerView, 1).findViewById(R.id.imgSave);
        File savedB = new File(AppUtils.createAppFolder("Whatsapp Image"), "b.jpg");
        save.performClick();
        assertEquals("b.jpg", new String(Files.readAllBytes(savedB.toPath())));
        assertIcon(R.drawable.ic_xml_delete_svg, save);
        save.performClick();
        assertFalse(savedB.exists());
        assertIcon(R.drawable.ic_xml_save_svg, save);
        // With its source deleted, saving a fails with a toast, leaves no copy and keeps the save
        // icon.
        assertTrue(a.delete());
        ImageView saveA = row(images.recyclerView, 0).findViewById(R.id.imgSave);
        saveA.performClick();
        assertEquals("Image not saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppUtils.createAppFolder("Whatsapp Image"), "a.jpg").exists());
        assertIcon(R.drawable.ic_xml_save_svg, saveA);
        ImageView saveV = row(videos.recyclerView, 0).findViewById(R.id.imgSave);
        assertIcon(R.drawable.ic_xml_delete_svg, saveV);
        // The first click deletes v's existing copy with a success toast; once the source is gone
        // too, the next click cannot save and keeps the save icon.
        saveV.performClick();
        assertFalse(savedV.exists());
        assertEquals("Video deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(v.delete());
        saveV.performClick();
        assertEquals("Video not saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(savedV.exists());
        assertIcon(R.drawable.ic_xml_save_svg, saveV);

        // Without the package installed a toast appears; after installWhatsApp the same click
        // launches the com.whatsapp package.
        saver.statusImageView.performClick();
        assertEquals("Whatsapp not installed.", ShadowToast.getTextOfLatestToast());
        installWhatsApp();
        saver.statusImageView.performClick();
        assertEquals("com.whatsapp", shadowOf(dash).getNextStartedActivity().getComponent().getPackageName());
        saver.savedImageView.performClick();
        assertEquals(StatusSavedActivity.class.getName(),
                shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyStatusListsRefreshByASwipe() throws Exception {
        // After reset the status directories are empty, so both lists start on their empty views.
        DashMainActivity dash = dash();
        StatusSaverFragment saver = find(dash.getSupportFragmentManager(), StatusSaverFragment.class);
        StatusImageFragment images = find(saver.getChildFragmentManager(), StatusImageFragment.class);
        StatusVideoFragment videos = find(saver.getChildFragmentManager(), StatusVideoFragment.class);
        assertEquals(View.VISIBLE, images.emptyView.getVisibility());
        assertEquals(View.VISIBLE, videos.emptyView.getVisibility());

        File a = make(status, "a.jpg"), v = make(status, "v.mp4");
        // d and w sit in a subfolder of the business directory, yet the refreshed lists are
        // expected to include them.
        File d = make(new File(business, "old"), "d.jpg"), w = make(new File(business, "old"), "w.mp4");
        // Each list refreshes twice, and the counts of 2 below show that a second refresh replaces
        // the list rather than appending to it.
        for (int i = 0; i < 2; i++) {
            refresh(images.refreshLayout);
            refresh(videos.refreshLayout);
        }
        assertEquals(Arrays.asList(a.getPath(), d.getPath()), StatusImageFragment.savedPaths);
        assertEquals(Arrays.asList(v.getPath(), w.getPath()), StatusVideoFragment.savedPaths);
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());
        assertEquals(2, videos.recyclerView.getAdapter().getItemCount());
        // The refresh indicator must be cleared once loading ends.
        assertFalse(images.refreshLayout.isRefreshing());
        assertEquals(View.GONE, images.emptyView.getVisibility());
        assertEquals(View.GONE, videos.emptyView.getVisibility());

        // Removing every file and refreshing again brings both empty views back.
        assertTrue(a.delete() && v.delete() && d.delete() && w.delete());
        refresh(images.refreshLayout);
        refresh(videos.refreshLayout);
        assertEquals(View.VISIBLE, images.emptyView.getVisibility());
        assertEquals(View.VISIBLE, videos.emptyView.getVisibility());
    }

    @Test
    public void imageSlidesShareSendAndDownloadThenDelete() throws Exception {
        File a = make(status, "a.jpg"), b = make(status, "b.jpg");
        // pos 1 points at b, so the pager opens on the second slide.
        Intent start = new Intent(app, StatusImageSlideActivity.class)
                .putExtra("itemList", new ArrayList<>(Arrays.asList(a.getPath(), b.getPath()))).putExtra("pos", 1);
        StatusImageSlideActivity slides = Robolectric.buildActivity(StatusImageSlideActivity.class, start).setup().get();
        assertEquals(1, slides.viewPager.getCurrentItem());
        slides.shareButton.performClick();
        assertShared(slides, "image/*", b);
        assertSentToWhatsApp(slides, b);

        File saved = new File(AppUtils.createAppFolder("Whatsapp Image"), "b.jpg");
        // The label reads Download until the current slide is saved and Delete after; it follows
        // the pager, so moving to unsaved slide 0 shows Download again.
        assertEquals("Download", slides.downloadLabel.getText().toString());
        slides.downloadButton.performClick();
        assertTrue(saved.exists());
        assertEquals("Delete", slides.downloadLabel.getText().toString());
        slides.viewPager.setCurrentItem(0);
        assertEquals("Download", slides.downloadLabel.getText().toString());
        // With a deleted, downloading slide 0 fails with a toast and leaves the label unchanged.
        assertTrue(a.delete());
        slides.downloadButton.performClick();
        assertEquals("Image not saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", slides.downloadLabel.getText().toString());
        // Back on the saved slide b, the button deletes the copy and the activity finishes.
        slides.viewPager.setCurrentItem(1);
        slides.downloadButton.performClick();
        assertFalse(saved.exists());
        assertTrue(slides.isFinishing());
    }

    @Test
    public void statusPlayerPlaysSharesSendsAndDownloadsThenDeletes() throws Exception {
        File v = make(status, "v.mp4");
        Intent start = new Intent(app, StatusPlayerActivity.class).putExtra("videoPath", v.getPath());
        StatusPlayerActivity player = Robolectric.buildActivity(StatusPlayerActivity.class, start).setup().get();
        player.shareButton.performClick();
        assertShared(player, "video/*", v);
        assertSentToWhatsApp(player, v);

        File saved = new File(AppUtils.createAppFolder("Whatsapp Video"), "v.mp4");
        // Renaming the source away, rather than deleting it, lets the test put it back and then
        // check a successful save.
        File away = new File(status, "v.away");
        assertTrue(v.renameTo(away));
        player.downloadButton.performClick();
        assertEquals("Video not saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", player.downloadLabel.getText().toString());
        assertTrue(away.renameTo(v));
        player.downloadButton.performClick();
        assertTrue(saved.exists());
        assertEquals("Delete", player.downloadLabel.getText().toString());
        // A click on a video that is already saved deletes the copy and closes the player.
        player.downloadButton.performClick();
        assertFalse(saved.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void savedStatusesOpenTheirViewers() throws Exception {
        File img = make(new File(AppUtils.createAppFolder("Whatsapp Image")), "s.jpg");
        File vid = make(new File(AppUtils.createAppFolder("Whatsapp Video")), "s.mp4");
        // The controller is kept so that the activity can be paused and resumed later.
        ActivityController<StatusSavedActivity> controller = Robolectric.buildActivity(StatusSavedActivity.class).setup();
        StatusSavedActivity saved = controller.get();
        idle();
        SavedImageFragment images = find(saved.getSupportFragmentManager(), SavedImageFragment.class);
        SavedVideoFragment videos = find(saved.getSupportFragmentManager(), SavedVideoFragment.class);
        assertEquals(View.GONE, images.emptyView.getVisibility());

        // A saved image thumbnail opens the slide view with the saved file list and position 0,
        // and a saved video thumbnail opens the player with that video's path.
        row(images.recyclerView, 0).findViewById(R.id.imgThumbnail).performClick();
        Intent open = shadowOf(saved).getNextStartedActivity();
        assertEquals(StatusImageSlideActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Arrays.asList(img.getPath()), open.getSerializableExtra("itemList"));
        assertEquals(0, open.getIntExtra("pos", -1));
        row(videos.recyclerView, 0).findViewById(R.id.imgThumbnail).performClick();
        open = shadowOf(saved).getNextStartedActivity();
        assertEquals(StatusPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(vid.getPath(), open.getStringExtra("videoPath"));

        img.delete();
        // Pausing and resuming reloads the saved list, so the deleted image leaves it empty.
        controller.pause().resume();
        assertEquals(View.VISIBLE, images.emptyView.getVisibility());
    }

    private DashMainActivity dash() {
        // selectedMenu 2 opens the entry that shows StatusSaverFragment, which find below
        // requires.
        DashMainActivity dash = Robolectric.buildActivity(DashMainActivity.class,
                new Intent(app, DashMainActivity.class).putExtra("selectedMenu", 2)).setup().get();
        idle();
        return dash;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each file's content is its own name, so reading "b.jpg" back from a copy proves the right
     * file was saved.
     */
    private static File make(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * Returns the first added fragment of the given type and fails the test if none is shown.
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Works only for rows already bound; for any other position there is no holder and this
     * throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void refresh(SwipeRefreshLayout layout) {
        // Reads the layout's private listener field by reflection and calls it directly, which
        // runs the refresh a swipe would trigger without any touch events.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    private static void assertIcon(int drawable, ImageView view) {
        // Compares the resource id that Robolectric records for the drawable the view shows.
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static void assertShared(Activity activity, String type, File file) {
        // Expects a chooser wrapping ACTION_SEND with the given MIME type, the file's URI as its
        // stream and AppUtils.playStoreUrl as its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(AppUtils.playStoreUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void assertSentToWhatsApp(Activity activity, File file) throws Exception {
        // While this check is on, an intent that no installed activity resolves fails to start, so
        // the first click gets the not-installed toast; it is switched off at the end so later
        // starts are only recorded.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.imgStatus).performClick();
        assertEquals("Whatsapp not installed.", ShadowToast.getTextOfLatestToast());
        installWhatsApp();
        activity.findViewById(R.id.imgStatus).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(app).checkActivities(false);
    }

    private void installWhatsApp() throws Exception {
        // Registers a main activity for com.whatsapp with a launcher filter and an ACTION_SEND
        // filter for any type, so both the launch intent and the send intent resolve.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        pm.addIntentFilterForActivity(main, send);
    }
}
