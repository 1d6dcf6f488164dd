/*
 * Checks the folder list, the date-grouped video list, the two players and the per-video options
 * menu against six known videos. Before each test the videos are registered, a load task fills the
 * shared AppUtils lists, and the ad statics are cleared so every ad slot stays empty. Each list
 * page is then opened through DashMainActivity with a menu index. Rows are fetched by scrolling to
 * them and idling, and whole lists are compared by their view types, whose meaning differs between
 * adapters.
 */
package com.welnenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.welnenix.Activity.DashMainActivity;
import com.welnenix.Activity.StartActivity;
import com.welnenix.Activity.StatusPlayerActivity;
import com.welnenix.Activity.VideoActivity;
import com.welnenix.Activity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;
import app.ads.ui.MediaLoadTask;
import app.fragment.FolderFragment;
import app.fragment.VideoFragment;
import app.status.adapter.VideoListAdapter;

/** Six videos: a.mp4 and b.mp4 in Movies on one day, one each in four other folders two days earlier. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    /**
     * DAY0 lies two days (2 × 86,400,000 ms) before DAY1, so the two groups get separate date
     * headers.
     */
    private static final long DAY1 = 1_700_000_000_000L, DAY0 = DAY1 - 2 * 86_400_000L;
    /**
     * Kept so tests can compare its path and check whether the file still exists after a delete.
     */
    private File a;

    @Before
    public void scan() throws Exception {
        AdManager.interstitialAd = null;
        AdManagerInterstitialAd.testAd = null;
        UnifiedNativeAd.testAd = null;
        // This static list is filled when a video is opened; it is cleared so the size check
        // counts only this test's click.
        VideoListAdapter.selectedVideos.clear();
        TestMedia.register();
        a = TestMedia.video("Movies", "a.mp4", DAY1, 65_000);
        TestMedia.video("Movies", "b.mp4", DAY1, 5_000);
        for (String folder : new String[] {"Camera", "Clips", "Dance", "Edits"}) {
            TestMedia.video(folder, folder + ".mp4", DAY0, 1_000);
        }
        Activity host = Robolectric.buildActivity(Activity.class).get();
        // Calling onGranted directly runs the load on a host that is built but not set up. It
        // fills AppUtils.videos and videoFolders, which the pages and the later counts read.
        new MediaLoadTask(new StartActivity.Owner(host), host).onGranted();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens DashMainActivity on the given page index (0 for folders and 1 for videos, as the tests
     * use them) and returns the first shown fragment of the wanted type, failing the test if there
     * is none.
     */
    private static <T extends Fragment> T page(int page, Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashMainActivity.class).putExtra("selectedMenu", page);
        DashMainActivity activity = Robolectric.buildActivity(DashMainActivity.class, intent).setup().get();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    /**
     * Collects each position's view type so that a whole list layout, ad and header rows included,
     * can be compared as one array.
     */
    private static int[] types(RecyclerView.Adapter<?> adapter) {
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) types[i] = adapter.getItemViewType(i);
        return types;
    }

    private static View row(RecyclerView list, int position) {
        // A position off screen has no view holder, so the list scrolls there and 100 ms of looper
        // time lets it lay out before the lookup.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ShadowVideoView played(VideoView view) {
        // The app's VideoView plays through an android.widget.VideoView at child index 0, and that
        // inner view's shadow records the URI and the play state.
        return shadowOf((android.widget.VideoView) view.getChildAt(0));
    }

    @Test
    public void foldersWithAdSlotsOpenTheirVideos() {
        FolderFragment folders = page(0, FolderFragment.class);
        // In the folder adapter type 1 is an ad row: one before Movies and one at position 5,
        // among the five folders.
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 1, 0}, types(folders.adapter));
        assertNotNull(row(folders.recyclerView, 0).findViewById(R.id.mTemplateView));
        View movies = row(folders.recyclerView, 1);
        assertEquals("Movies", text(movies, R.id.tvName));
        assertEquals("2 Videos", text(movies, R.id.tvVideos));

        movies.performClick();
        Intent intent = shadowOf(folders.getActivity()).getNextStartedActivity();
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        idle();
        assertEquals("Movies", videos.getSupportActionBar().getTitle());
        // In the video adapters type 1 is a header and type 2 an ad: the header shows the folder
        // path with a trailing slash, then come an ad, a.mp4 and b.mp4.
        assertArrayEquals(new int[] {1, 2, 0, 0}, types(videos.adapter));
        assertEquals(a.getParent() + "/", text(row(videos.recyclerView, 0), R.id.tvDate));
        assertEquals("a.mp4", text(row(videos.recyclerView, 2), R.id.tvName));
        assertEquals("b.mp4", text(row(videos.recyclerView, 3), R.id.tvName));
    }

    @Test
    public void videosUnderDateHeadersOpenThePlayer() {
        VideoFragment videos = page(1, VideoFragment.class);
        // Ten rows: the DAY1 header, an ad, a and b, then the DAY0 header, three videos, an ad and
        // the fourth video.
        assertArrayEquals(new int[] {1, 2, 0, 0, 1, 0, 0, 0, 2, 0}, types(videos.adapter));
        assertEquals(AppUtils.formatDate(DAY1), text(row(videos.recyclerView, 0), R.id.tvDate));
        View first = row(videos.recyclerView, 2);
        assertEquals("a.mp4", text(first, R.id.tvName));

        first.performClick();
        Intent intent = shadowOf(videos.getActivity()).getNextStartedActivity();
        // Opening one video puts all six into the static selection that the player reads.
        assertEquals(6, VideoListAdapter.selectedVideos.size());
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        assertEquals("a.mp4", player.get().getSupportActionBar().getTitle());
        ShadowVideoView video = played(player.get().videoView);
        // The player is given the absolute path, not a file URI string.
        assertEquals(a.getAbsolutePath(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
    }

    @Test
    public void undatedVideosAreAllListedUnderOneHeader() throws Exception {
        // A null date puts the two new videos into one undated group.
        TestMedia.video("Clips", "u1.mp4", null, 1_000);
        TestMedia.video("Clips", "u2.mp4", null, 1_000);
        Activity host = Robolectric.buildActivity(Activity.class).get();
        new MediaLoadTask(new StartActivity.Owner(host), host).onGranted();
        VideoFragment videos = page(1, VideoFragment.class);
        // The undated header and its two videos follow the dated groups, making 13 rows, and the
        // header's date text is empty.
        assertArrayEquals(new int[] {1, 2, 0, 0, 1, 0, 0, 0, 2, 0, 1, 0, 0}, types(videos.adapter));
        assertEquals("", text(row(videos.recyclerView, 10), R.id.tvDate));
        assertEquals("u2.mp4", text(row(videos.recyclerView, 12), R.id.tvName));
    }

    @Test
    public void statusPlayerPlaysItsPathAndPausesWithTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusPlayerActivity.class)
                .putExtra("videoPath", a.getAbsolutePath());
        ActivityController<StatusPlayerActivity> player = Robolectric.buildActivity(StatusPlayerActivity.class, intent).setup();
        ShadowVideoView video = played(player.get().videoView);
        assertEquals(a.getAbsolutePath(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        MediaPlayer media = new MediaPlayer();
        // Preparing again after the pause restarts playback and, through the repeat mode, sets the
        // player to loop.
        video.getOnPreparedListener().onPrepared(media);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(media.isLooping());
    }

    @Test
    public void optionsShowDetailsShareAndDeleteOnlyWhenConfirmed() throws Exception {
        VideoFragment videos = page(1, VideoFragment.class);
        // Row 2 holds a.mp4, so every option below acts on it.
        row(videos.recyclerView, 2).findViewById(R.id.imgOption).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener options = shadowOf(popup).getOnMenuItemClickListener();
        Menu menu = popup.getMenu();

        assertTrue(options.onMenuItemClick(menu.findItem(R.id.menuDetails)));
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("a.mp4", text(details.getWindow().getDecorView(), R.id.tvFile));
        assertEquals(a.getAbsolutePath(), text(details.getWindow().getDecorView(), R.id.tvLocation));

        options.onMenuItemClick(menu.findItem(R.id.menuShare));
        // The share intent comes wrapped in a chooser, and the ACTION_SEND intent is its
        // EXTRA_INTENT.
        Intent send = shadowOf(videos.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        TestMedia.assertGrantsRead(a, send, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cancel runs first, so the file must survive it; only then does confirm delete it.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            options.onMenuItemClick(menu.findItem(R.id.menuDelete));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle();
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, a.exists());
        }
        // After the delete the six videos become five, Movies keeps only b.mp4, the list drops
        // from 10 rows to 9 and b.mp4 moves up to row 2.
        assertEquals(5, AppUtils.videos.size());
        assertEquals(1, AppUtils.videoFolders.get(0).items.size());
        assertEquals(9, videos.adapter.getItemCount());
        assertEquals("b.mp4", text(row(videos.recyclerView, 2), R.id.tvName));
    }
}
