/*
 * Exercises MainActivity's pages from the activity's start under Robolectric. It covers the
 * streaming list's add, edit, sort, delete and play; the cloud list's folders, download, sort and
 * delete; uploads and cancelled transfers with their progress rows; favorites and the landing
 * page; search over local, streaming and cloud items; and the settings page's writes to
 * PlayerPreferences. Tests act through view clicks, dialogs and popup rows found among window
 * views, then wait on the current fragment's items or on files in the cloud and download folders.
 * Transfer rows are looked up in activity.progressViews by the source path joined to the
 * destination path. A row counts as finished once its progress bar is no longer visible.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dropbox.client2.LocalCloud;
import com.dropbox.client2.android.AuthActivity;
import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;
import com.lanlaza.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/** the streaming, cloud, favorites/landing, search and settings pages and the transfers, from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest extends MainTestBase {
    @Before
    public void setUp() throws Exception {
        startServices("", 20000, 100);
        // Auto-play is switched on before every test, and several tests set it again right after
        // launching the player.
        BasePlayer.setAutoPlay(true);
    }

    /**
     * Popup rows live in their own windows, so the row is found among window views. The row must
     * exist, and performClick must return true, meaning a click listener took the tap. Settling
     * afterwards lets the popup's action run.
     */
    private void tapPopup(int id) throws Exception {
        View v = windowView(id);
        assertNotNull("popup row " + id, v);
        assertTrue(v.performClick());
        settle();
    }

    /** Side menu Cloud, the sign-in screen, and back: the cloud root is listed. */
    private CloudFragment openCloud(int count) throws Exception {
        // Unlike the helper in MainFixesTest, this one does not start the activity, so callers
        // must call start() first. count is the number of root entries expected: 2 for the default
        // cloud folder, 3 when a test adds one file there.
        waitFor("back enabled", () -> activity.backEnabled);
        click(R.id.right_cloud_layout);
        Robolectric.buildActivity(AuthActivity.class, nextStarted(AuthActivity.class)).create();
        controller.pause().resume();
        settle();
        CloudFragment page = (CloudFragment) activity.currentFragment;
        waitFor("cloud root", () -> size(page.contents) == count && page.isEditable());
        return page;
    }

    @Test
    public void streamingPageAddsEditsDeletesSortsAndPlaysAUrl() throws Exception {
        start();
        open(R.id.left_streaming_layout, StreamingFragment.class);
        StreamingFragment page = (StreamingFragment) activity.currentFragment;
        waitFor("streaming list", () -> size(page.items) >= 0 && page.isEditable());
        // before records whatever streams the page starts with, such as KineMix which another test
        // taps, so the later size checks are relative to it.
        int before = page.items.size();

        slide(R.id.streaming_add_url_button).performClick();
        settle();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edittext_for_url)).setText("http://");
        // With an empty title and only a scheme in the URL field, OK must leave the dialog showing
        // and add nothing.
        add.findViewById(R.id.okay_button).performClick();
        settle();
        assertTrue(add.isShowing());
        assertEquals(before, page.items.size());
        ((EditText) add.findViewById(R.id.edittext_for_title)).setText("Radio");
        ((EditText) add.findViewById(R.id.edittext_for_url)).setText("http://127.0.0.1:9/live.m3u8");
        // With both fields filled, the same dialog adds exactly one stream, titled Radio.
        add.findViewById(R.id.okay_button).performClick();
        waitFor("added", () -> size(page.items) == before + 1 && titles(page.items).contains("Radio"));

        rows(R.id.streaming_list_view).get(titles(page.items).indexOf("Radio")).performLongClick();
        settle();
        // The edit dialog opens filled with the row's current title.
        tapPopup(R.id.edit_layout);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = (EditText) edit.findViewById(R.id.edittext_for_title);
        assertEquals("Radio", name.getText().toString());
        name.setText("Radio Two");
        edit.findViewById(R.id.okay_button).performClick();
        waitFor("edited", () -> titles(page.items).contains("Radio Two") && page.isEditable());

        rows(R.id.streaming_list_view).get(0).performLongClick();
        settle();
        // Sort is a second popup level. Choosing date stores streaming sort mode 1 and must keep
        // the item count.
        tapPopup(R.id.sort_layout);
        tapPopup(R.id.local_more_sort_date_layout);
        assertEquals(1, activity.playerSettings.getStreamingSortMode());
        waitFor("sorted", () -> size(page.items) == before + 1 && page.isEditable());

        // The index is taken again after sorting because the date sort may have moved the row.
        int radio = titles(page.items).indexOf("Radio Two");
        rows(R.id.streaming_list_view).get(radio).performClick();
        // Tapping a stream starts PlayerActivity with a ContentInfo extra whose URL is the one
        // typed into the add dialog.
        Intent play = nextStarted(PlayerActivity.class);
        assertEquals("http://127.0.0.1:9/live.m3u8", ((ContentInfo) play.getParcelableExtra("content")).getUrl());
        BasePlayer.setAutoPlay(true);

        rows(R.id.streaming_list_view).get(radio).performLongClick();
        settle();
        tapPopup(R.id.delete_layout);
        // Deleting asks for confirmation, and the okay button is found through slide().
        slide(R.id.okay_button).performClick();
        waitFor("deleted", () -> size(page.items) == before && !titles(page.items).contains("Radio Two"));
    }

    /** A stream the player cannot take gets its message, and the next stream tapped still plays. */
    @Test
    public void aStreamThatIsNotHlsLeavesTheOthersPlayable() throws Exception {
        start();
        ContentInfo camera = new ContentInfo("rtsp://127.0.0.1:9/camera");
        camera.setTitle("Camera");
        // The rtsp stream is added straight to the device list, without the add dialog.
        com.lanlaza.filemanager.FileManager.addToDevice(StorageType.STREAMING, camera);
        open(R.id.left_streaming_layout, StreamingFragment.class);
        StreamingFragment page = (StreamingFragment) activity.currentFragment;
        waitFor("streaming list", () -> titles(page.items).contains("Camera") && page.isEditable());
        rows(R.id.streaming_list_view).get(titles(page.items).indexOf("Camera")).performClick();
        settle();
        // Tapping it shows the not_hls_content toast and starts no activity.
        assertEquals(activity.getString(R.string.not_hls_content), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // A stream tapped afterwards must still start the player with its own URL.
        rows(R.id.streaming_list_view).get(titles(page.items).indexOf("KineMix")).performClick();
        assertEquals("http://cdn.example/pd/KineMix.mp4", ((ContentInfo) nextStarted(PlayerActivity.class).getParcelableExtra("content")).getUrl());
    }

    @Test
    public void cloudPageListsOpensAFolderDownloadsDeletesAndSorts() throws Exception {
        start();
        CloudFragment page = openCloud(2);
        rows(R.id.cloud_list_view).get(titles(page.contents).indexOf("Music")).performClick();
        waitFor("folder opened", () -> size(page.contents) >= 1 && titles(page.contents).contains("tune.mp3"));
        // The back key is sent straight to onKeyDown and must take the page from Music to the
        // two-entry root.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        waitFor("root again", () -> size(page.contents) == 2 && page.isEditable());

        rows(R.id.cloud_list_view).get(titles(page.contents).indexOf("clip.mp4")).performLongClick();
        settle();
        tapPopup(R.id.download_layout);
        slide(R.id.okay_button).performClick();
        settle();
        // Downloads land in popplayer_download under external storage.
        File got = new File(Environment.getExternalStorageDirectory(), "popplayer_download/clip.mp4");
        assertEquals(1, activity.progressViews.size());
        // The download's progress row is taken as the last child of noticeContainer, and it must
        // be the only entry in progressViews.
        ViewGroup row = (ViewGroup) activity.noticeContainer.getChildAt(activity.noticeContainer.getChildCount() - 1);
        // The wait ends when the whole file is on disk and the bar is hidden. The bar must then
        // read 100 and show the download notice.
        waitFor("downloaded", () -> got.length() == 20000 && row.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.progressbar)).getProgress());
        assertEquals(activity.getString(R.string.notice_download), ((TextView) row.findViewById(R.id.complete_message_text)).getText().toString());
        assertTrue(activity.hasNoActiveTransfers());
        // Cancel on a finished row only removes it, from both noticeContainer and progressViews.
        row.findViewById(R.id.cancel_button).performClick();
        assertEquals(-1, activity.noticeContainer.indexOfChild(row));
        assertTrue(activity.progressViews.isEmpty());

        rows(R.id.cloud_list_view).get(titles(page.contents).indexOf("clip.mp4")).performLongClick();
        settle();
        tapPopup(R.id.sort_layout);
        tapPopup(R.id.local_more_sort_date_layout);
        // The date sort on the cloud page is stored as cloud sort mode 1.
        assertEquals(1, activity.playerSettings.getCloudSortMode());
        waitFor("sorted", () -> size(page.contents) == 2 && page.isEditable());

        rows(R.id.cloud_list_view).get(titles(page.contents).indexOf("clip.mp4")).performLongClick();
        settle();
        tapPopup(R.id.delete_layout);
        slide(R.id.okay_button).performClick();
        // The delete must remove the file from the cloud folder itself and leave one entry listed.
        waitFor("deleted", () -> !new File(cloud, "clip.mp4").exists() && size(page.contents) == 1);
    }

    @Test
    public void failedDownloadDropsItsPartialFileAndARunningRowCountsAsActive() throws Exception {
        start();
        File partial = tmp.newFile("part.mp4");
        // A failed download reported through onComplete must delete the local file named in its
        // last argument.
        activity.onComplete(StorageType.DROPBOX, CloudCommand.DOWNLOAD, ResultCode.ERROR_GENERAL, "/clip.mp4", partial.getPath());
        assertFalse(partial.exists());

        ContentInfo a = new ContentInfo("/a.mp4");
        a.setTitle("a.mp4");
        ContentInfo b = new ContentInfo("/b.mp4");
        b.setTitle("b.mp4");
        // Each row is keyed by content URL plus destination, so "/a.mp4" and "/x/a.mp4" give the
        // key "/a.mp4/x/a.mp4".
        activity.downloadContent(StorageType.MAX, a, "/x/a.mp4");
        activity.downloadContent(StorageType.MAX, b, "/x/b.mp4");
        View barA = ((ViewGroup) activity.progressViews.get("/a.mp4/x/a.mp4")).findViewById(R.id.progressbar);
        View barB = ((ViewGroup) activity.progressViews.get("/b.mp4/x/b.mp4")).findViewById(R.id.progressbar);
        // One row still running, whichever it is, means a transfer is active ("idle" is false).
        barB.setVisibility(View.INVISIBLE);
        assertFalse(activity.hasNoActiveTransfers());
        barB.setVisibility(View.VISIBLE);
        barA.setVisibility(View.INVISIBLE);
        assertFalse(activity.hasNoActiveTransfers());
        barB.setVisibility(View.INVISIBLE);
        // Only with both bars hidden does the activity report no active transfer.
        assertTrue(activity.hasNoActiveTransfers());
    }

    @Test
    public void uploadSendsALocalFileToTheCloudWithItsProgressRow() throws Exception {
        File video = addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        // 3000 bytes are written so that the completed upload can be checked by size.
        write(video, 3000);
        start();
        // The cloud sign-in is done first through openCloud; the upload below then goes to the
        // cloud folder.
        openCloud(2);
        open(R.id.left_local_layout, LocalFileFragment.class);
        LocalFileFragment page = (LocalFileFragment) activity.currentFragment;
        waitFor("local list", () -> size(page.contentItems) == 1 && page.isViewReady && !page.isReloading && activity.backEnabled);
        rows(R.id.local_grid_view).get(0).performLongClick();
        settle();
        tapPopup(R.id.local_more_upload_layout);
        slide(R.id.okay_button).performClick();
        settle();
        File sent = new File(cloud, "popplayer_upload/" + video.getName());
        // The upload key is the local path followed by the destination "/popplayer_upload/" plus
        // the file name.
        ViewGroup row = (ViewGroup) activity.progressViews.get(video.getPath() + "/popplayer_upload/" + video.getName());
        assertNotNull(row);
        waitFor("uploaded", () -> sent.length() == 3000 && row.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        row.findViewById(R.id.cancel_button).performClick();
        assertEquals(-1, activity.noticeContainer.indexOfChild(row));
        assertTrue(activity.progressViews.isEmpty());
        // A finished and dismissed upload leaves no upload-delete URL in the settings.
        assertNull(activity.playerSettings.getUploadDeleteUrl());
    }

    /** A file of this many bytes that takes no room until written. */
    private static File large(File f, long size) throws Exception {
        RandomAccessFile out = new RandomAccessFile(f, "rw");
        // Callers pass 1L << 30, that is 1073741824 bytes, large enough that the transfer is still
        // running when cancel is pressed.
        out.setLength(size);
        out.close();
        return f;
    }

    /** Waits without running the main thread's queue, so that progress the transfer posts stays queued. */
    private static void waitQueued(String what, Callable<Boolean> done) throws Exception {
        // Up to 5000 rounds of a 1 ms sleep, so at least about five seconds. The final assertTrue
        // checks once more, so a timeout fails with the given message.
        for (int i = 0; i < 5000 && !done.call(); i++) {
            Thread.sleep(1);
        }
        assertTrue(what, done.call());
    }

    private static long bytes(File dir) throws Exception {
        // Sums the lengths of all regular files under dir. This shows that an upload has started
        // writing, and that the cloud is back to its earlier size after a cancel.
        return Files.walk(dir.toPath()).filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
    }

    /** Cancel pressed while progress of a large download is still on its way to the main thread. */
    @Test
    public void cancellingARunningDownloadDropsItsRowAndItsPartialFile() throws Exception {
        // The extra file makes the cloud root list three entries, hence openCloud(3).
        large(new File(cloud, "big.mp4"), 1L << 30);
        start();
        CloudFragment page = openCloud(3);
        rows(R.id.cloud_list_view).get(titles(page.contents).indexOf("big.mp4")).performLongClick();
        settle();
        tapPopup(R.id.download_layout);
        slide(R.id.okay_button).performClick();
        File got = new File(Environment.getExternalStorageDirectory(), "popplayer_download/big.mp4");
        // The download counts as running once any byte is on disk. Waiting without settling means
        // the cancel below arrives while progress updates are still queued.
        waitQueued("download running", () -> got.length() > 0);
        // The key is "/big.mp4" followed by the full destination path.
        ViewGroup row = (ViewGroup) activity.progressViews.get("/big.mp4" + got.getPath());
        row.findViewById(R.id.cancel_button).performClick();
        // Cancelling a running download must delete the partial file as well as remove its row.
        waitFor("partial file deleted", () -> !got.exists());
        assertEquals(-1, activity.noticeContainer.indexOfChild(row));
        assertTrue(activity.progressViews.isEmpty());
    }

    /** The same for a large upload from the local page. */
    @Test
    public void cancellingARunningUploadLeavesTheCloudAsItWas() throws Exception {
        // large() resizes the media file that addMedia returns to 1 GiB in place.
        File video = large(addMedia("Movies/", "big.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4"), 1L << 30);
        start();
        openCloud(2);
        open(R.id.left_local_layout, LocalFileFragment.class);
        LocalFileFragment page = (LocalFileFragment) activity.currentFragment;
        waitFor("local list", () -> size(page.contentItems) == 1 && localReady());
        rows(R.id.local_grid_view).get(0).performLongClick();
        settle();
        tapPopup(R.id.local_more_upload_layout);
        // The paths and the total bytes in the cloud are recorded before OK, so the check after
        // the cancel can compare both.
        List<Path> cloudBefore = Files.walk(cloud.toPath()).collect(Collectors.toList());
        long bytesBefore = bytes(cloud);
        slide(R.id.okay_button).performClick();
        // The upload counts as running once the cloud holds more bytes than before.
        waitQueued("upload running", () -> bytes(cloud) > bytesBefore);
        ViewGroup row = (ViewGroup) activity.progressViews.get(video.getPath() + "/popplayer_upload/" + video.getName());
        row.findViewById(R.id.cancel_button).performClick();
        waitFor("cloud as it was", () -> {
            try {
                // The cloud must end up with exactly the same walked paths in the same order, and
                // the same byte total.
                return Files.walk(cloud.toPath()).collect(Collectors.toList()).equals(cloudBefore) && bytes(cloud) == bytesBefore;
            } catch (UncheckedIOException e) {
                return false; // the staged upload was deleted during the walk: look again
            }
        });
        // Settling lets the cancel's posted work finish before the row checks.
        settle();
        assertEquals(-1, activity.noticeContainer.indexOfChild(row));
        assertTrue(activity.progressViews.isEmpty());
    }

    @Test
    public void favoritesAndLandingPagesListPlayAndUnfavorite() throws Exception {
        File video = addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        start();
        LocalFileFragment local = (LocalFileFragment) activity.currentFragment;
        waitFor("local list", () -> size(local.contentItems) == 1 && local.isViewReady && !local.isReloading);
        // The item is kept so it can be made a favorite again later through addFavorite.
        ContentInfo item = (ContentInfo) local.contentItems.get(0);
        // The heart on the local page marks the shown file as a favorite, after which
        // isFileManagerPath is true for its path.
        slide(R.id.heart_layout).performClick();
        settle();
        assertTrue(activity.isFileManagerPath(video.getPath()));

        open(R.id.right_favoirite_layout, FavoriteFragment.class);
        FavoriteFragment page = (FavoriteFragment) activity.currentFragment;
        // The favorites page must list exactly that one file, and tapping it must play its path.
        waitFor("favorite list", () -> size(page.items) == 1 && page.itemsReady);
        rows(R.id.local_grid_view).get(0).performClick();
        assertEquals(video.getPath(), ((ContentInfo) nextStarted(PlayerActivity.class).getParcelableExtra("content")).getUrl());
        BasePlayer.setAutoPlay(true);
        // The heart on the favorites page removes the favorite, which empties the list and clears
        // isFileManagerPath.
        slide(R.id.heart_layout).performClick();
        waitFor("unfavorited", () -> size(page.items) == 0);
        assertFalse(activity.isFileManagerPath(video.getPath()));

        // The favorite is added back directly, and onIndexSelected(0) opens the landing page,
        // which must list it.
        activity.addFavorite(StorageType.LOCAL, item);
        activity.onIndexSelected(0);
        settle();
        LandingFragment landing = (LandingFragment) activity.currentFragment;
        waitFor("landing list", () -> size(landing.contentList) == 1);
        rows(R.id.main_landing_view).get(0).performClick();
        assertEquals(video.getPath(), ((ContentInfo) nextStarted(PlayerActivity.class).getParcelableExtra("content")).getUrl());
        assertTrue(activity.isFileManagerPath(video.getPath()));
        // The heart on the landing page also removes the favorite.
        slide(R.id.heart_layout).performClick();
        settle();
        assertFalse(activity.isFileManagerPath(video.getPath()));
    }

    @Test
    public void searchWordFindsLocalFilesStreamsAndCloudOnTheSearchPage() throws Exception {
        // One match per source: the local holiday.mp4, the 10-byte holiday2.mp4 in the cloud root,
        // which gives that root three entries, and the holiday radio stream.
        addMedia("Movies/", "holiday.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        write(new File(cloud, "holiday2.mp4"), 10);
        start();
        ContentInfo radio = new ContentInfo("http://127.0.0.1:9/holiday.m3u8");
        radio.setTitle("holiday radio");
        com.lanlaza.filemanager.FileManager.addToDevice(StorageType.STREAMING, radio);
        openCloud(3);
        click(R.id.search_layout);
        Intent ask = nextStarted(SearchActivity.class);
        // The search screen is built from the intent that MainActivity started. Pressing its
        // button sets RESULT_OK, and that result is fed back to MainActivity with receiveResult.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, ask).setup().get();
        ((EditText) search.findViewById(R.id.search_edittext)).setText("holiday");
        search.findViewById(R.id.search_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("holiday", activity.searchWord);
        waitFor("search page", () -> activity.currentFragment instanceof SearchFragment && activity.pageType == 7);
        SearchFragment page = (SearchFragment) activity.currentFragment;
        // Three results are expected, one from each source.
        waitFor("results", () -> size(page.items) == 3);
        List<String> found = titles(page.items);
        assertTrue(found.toString(), found.contains("holiday.mp4") && found.contains("holiday2.mp4") && found.contains("holiday radio"));
    }

    @Test
    public void settingsPageStoresEachChoiceInThePlayersPreferences() throws Exception {
        start();
        click(R.id.slide_menu_setting_button);
        assertTrue(activity.currentFragment instanceof PlayerSettingsFragment);
        // A separate PlayerPreferences on the activity's context reads the values back, showing
        // that each button writes them at once.
        PlayerPreferences player = new PlayerPreferences(activity);
        slide(R.id.autohide_uncheck_button).performClick();
        assertFalse(player.isEnableAutohide());
        slide(R.id.autohide_check_button).performClick();
        assertTrue(player.isEnableAutohide());
        slide(R.id.subtitle_uncheck_button).performClick();
        assertFalse(player.isEnableSubtitles());
        slide(R.id.subtitle_check_button).performClick();
        assertTrue(player.isEnableSubtitles());
        slide(R.id.red_button).performClick();
        assertEquals(Color.RED, player.getTextColor());
        int textSize = player.getTextSize();
        slide(R.id.text_size_shrinking_button).performClick();
        // Each shrink press lowers the text size by 2.
        assertEquals(textSize - 2, player.getTextSize());
        slide(R.id.english_button).performClick();
        assertEquals("UTF-8", player.getTextEncoding());

        slide(R.id.setting_display_button).performClick();
        settle();
        tapPopup(R.id.linear_full_screen);
        assertEquals(1, player.getDisplayMode());
        slide(R.id.setting_replay_button).performClick();
        settle();
        tapPopup(R.id.linear_action_after_play_quit);
        assertEquals(2, player.getReplayMode());
        slide(R.id.setting_continue_playback_button).performClick();
        settle();
        tapPopup(R.id.linear_continue_playback_off);
        assertFalse(player.isContinuePlaybackMode());
        slide(R.id.setting_seek_interval_button).performClick();
        settle();
        // The seek interval is stored only from onStopTrackingTouch. setProgress alone does not
        // call it, so the listener is invoked by hand, and 25 is then stored.
        SeekBar seek = (SeekBar) windowView(R.id.seek_interval_seek_bar);
        seek.setProgress(25);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(25, player.getSeekInterval());

        // The first press of the account button goes through the sign-in activity and connects. A
        // second press disconnects.
        slide(R.id.setting_dropbox_add_button).performClick();
        Robolectric.buildActivity(AuthActivity.class, nextStarted(AuthActivity.class)).create();
        controller.pause().resume();
        settle();
        assertTrue(activity.isDropboxConnected());
        slide(R.id.setting_dropbox_add_button).performClick();
        settle();
        assertFalse(activity.isDropboxConnected());
    }

    /** An item's date is not its saved play position. */
    @Test
    public void cloudItemTappedPlaysFromItsStartWithContinuePlaybackOn() throws Exception {
        start();
        // Continue-playback is on from the start, yet a tapped cloud item must still play from its
        // beginning.
        assertTrue(activity.playerSettings.isContinuePlaybackMode());
        CloudFragment page = openCloud(2);
        rows(R.id.cloud_list_view).get(titles(page.contents).indexOf("clip.mp4")).performClick();
        assertPlaysFromStart(new File(cloud, "clip.mp4"));
    }

    @Test
    public void localFileWithADatedMediaRowPlaysFromItsStartTheFirstTime() throws Exception {
        // The media row added here carries a date; the first play must still start at the
        // beginning.
        File video = addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        start();
        waitFor("local list", () -> size(((LocalFileFragment) activity.currentFragment).contentItems) == 1 && localReady());
        rows(R.id.local_grid_view).get(0).performClick();
        assertPlaysFromStart(video);
    }

    /** 1 March 2024, and 40 days before it. */
    static final long DATE = 1709251200000L, EARLIER = DATE - 40 * 24 * 3600 * 1000L;

    @Test
    public void sortByDateOrdersTheCloudPageNewestFirst() throws Exception {
        // alpha.mp4 (30000 bytes) is dated 40 days before DATE, while clip.mp4 and Music share
        // DATE. Music/Live is created now, and the root lists three entries.
        new File(cloud, "Music/Live").mkdirs();
        write(new File(cloud, "alpha.mp4"), 30000);
        new File(cloud, "alpha.mp4").setLastModified(EARLIER);
        new File(cloud, "clip.mp4").setLastModified(DATE);
        new File(cloud, "Music").setLastModified(DATE);
        start();
        CloudFragment page = openCloud(3);
        rows(R.id.cloud_list_view).get(titles(page.contents).indexOf("clip.mp4")).performLongClick();
        settle();
        tapPopup(R.id.sort_layout);
        tapPopup(R.id.local_more_sort_date_layout);
        // Newest first: Music and clip.mp4 share a date with Music expected first, and the older
        // alpha.mp4 comes last.
        waitFor("sorted", () -> titles(page.contents).equals(Arrays.asList("Music", "clip.mp4", "alpha.mp4")) && page.isEditable());
        rows(R.id.cloud_list_view).get(0).performClick();
        // Inside Music, ".." stays first and Live is expected before tune.mp3.
        waitFor("Music by date", () -> titles(page.contents).equals(Arrays.asList("..", "Live", "tune.mp3")) && page.isEditable());
    }

    @Test
    public void sortByDateOrdersTheLocalPageAndTheFavoritesNewestFirst() throws Exception {
        // alpha.mp4 is 40 days older than beta.mp4, so sorting by name and sorting by date give
        // opposite orders.
        addMedia("Movies/", "alpha.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", EARLIER, 3000);
        addMedia("Movies/", "beta.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", DATE, 2000);
        start();
        LocalFileFragment local = (LocalFileFragment) activity.currentFragment;
        waitFor("by name", () -> titles(local.contentItems).equals(Arrays.asList("alpha.mp4", "beta.mp4")) && localReady());
        rows(R.id.local_grid_view).get(0).performLongClick();
        settle();
        tapPopup(R.id.local_more_sort_layout);
        tapPopup(R.id.local_more_sort_date_layout);
        waitFor("by date", () -> titles(local.contentItems).equals(Arrays.asList("beta.mp4", "alpha.mp4")) && localReady());

        // Favorites sort by last play: each was last played on its file's date, 40 days apart.
        android.database.sqlite.SQLiteDatabase db = new com.lanlaza.cache.MediaDbHelper(activity).getDatabase();
        // Each local item is made a favorite, and its visited_date in popcontent is set to its
        // created time. Exactly one row must change, so addFavorite has stored a row with that
        // URL.
        for (Object item : local.contentItems) {
            activity.addFavorite(StorageType.LOCAL, (ContentInfo) item);
            android.content.ContentValues played = new android.content.ContentValues();
            played.put("visited_date", ((ContentInfo) item).getCreatedTime());
            assertEquals(1, db.update("popcontent", played, "url = ?", new String[] { ((ContentInfo) item).getUrl() }));
        }
        open(R.id.right_favoirite_layout, FavoriteFragment.class);
        FavoriteFragment page = (FavoriteFragment) activity.currentFragment;
        // Favorites are listed by name before the sort.
        waitFor("by name", () -> titles(page.items).equals(Arrays.asList("alpha.mp4", "beta.mp4")) && page.itemsReady);
        rows(R.id.local_grid_view).get(0).performLongClick();
        settle();
        tapPopup(R.id.local_more_sort_layout);
        tapPopup(R.id.local_more_sort_date_layout);
        // After the date sort, the favorites follow last play, so beta.mp4, played last, comes
        // first.
        waitFor("by last play", () -> titles(page.items).equals(Arrays.asList("beta.mp4", "alpha.mp4")) && page.itemsReady);
    }
}
