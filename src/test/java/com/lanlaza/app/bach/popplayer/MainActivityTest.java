/*
 * Exercises MainActivity end to end under Robolectric. It covers start-up notices, receivers and
 * windows, the sliding panel driven by touch events, side-menu page switches, the local page's
 * view modes, playback launch, rename, and the menu and back keys. It extends MainTestBase and
 * uses its helpers as given: startServices before each test, addMedia to put files in MediaStore,
 * start to build the activity, then waitFor, settle, open, click, slide and rows to drive it. List
 * contents are checked through waitFor with an expected size instead of being asserted at once.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dropbox.client2.LocalCloud;
import com.dropbox.client2.android.AuthActivity;
import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** MainActivity's jobs, each from the activity's start, with files, streams and a cloud folder made here. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainTestBase {
    @Before
    public void setUp() throws Exception {
        // Every test starts with one tab-separated notice row and two zero arguments.
        startServices("1\t0\t1.0.0\tWelcome\tFirst notice\t0\t0\tEN\n", 0, 0);
    }

    /**
     * Collects the text of every TextView, depth-first, whether shown or not, into the list passed
     * in and returns that same list.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void startShowsLocalPageSideMenuAndNoticesAndRegistersReceivers() throws Exception {
        addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        start();
        // The notice titled Welcome must reach the notice container.
        waitFor("notice row", () -> texts(activity.noticeContainer, new ArrayList<String>()).contains("Welcome"));
        assertTrue(activity.currentFragment instanceof LocalFileFragment);
        assertEquals(1, activity.pageType);
        waitFor("local list", () -> size(((LocalFileFragment) activity.currentFragment).contentItems) == 1);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The sliding layout is its own window with the window manager, and it holds the local
        // grid.
        assertTrue(windows.contains(activity.findViewById(R.id.sliding_layout)));
        assertNotNull(activity.findViewById(R.id.sliding_layout).findViewById(R.id.local_grid_view));
        assertTrue(activity.findViewById(R.id.left_local_layout).isShown());
        List<Class<?>> receivers = new ArrayList<Class<?>>();
        // Lists the class of every receiver registered with the application. The two receivers
        // must be among them.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            receivers.add(w.getBroadcastReceiver().getClass());
        }
        assertTrue(receivers.contains(MediaStateReceiver.class));
        assertTrue(receivers.contains(HeadsetPlugReceiver.class));
    }

    private void touch(int action, long down, long at, float x) {
        // Every event is at y 300 with no modifier state, so only x changes between moves.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, 300, 0));
    }

    @Test
    public void panelSlidesOpenAndClosedByDragAndFling() throws Exception {
        start();
        int max = MainActivity.layoutMaxDx;
        assertTrue(max > 0);
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, 10);
        for (int i = 1; i <= 10; i++) {
            // A slow drag to the right: ten 60 px steps, 100 ms apart, from x 10 to 610. The panel
            // ends fully open at layoutDx equal to layoutMaxDx.
            touch(MotionEvent.ACTION_MOVE, t, t + i * 100, 10 + i * 60);
        }
        touch(MotionEvent.ACTION_UP, t, t + 1100, 610);
        settle();
        assertEquals(max, activity.layoutDx);
        // PlaybackPosition's singleton holds the same value as the open panel's offset.
        assertEquals(max, PlaybackPosition.getInstance().getPosition());

        t = SystemClock.uptimeMillis();
        // A fast move to the left, 400 px in 30 ms, closes the panel back to 0.
        touch(MotionEvent.ACTION_DOWN, t, t, 700);
        touch(MotionEvent.ACTION_MOVE, t, t + 10, 600);
        touch(MotionEvent.ACTION_MOVE, t, t + 20, 450);
        touch(MotionEvent.ACTION_UP, t, t + 30, 300);
        settle();
        assertEquals(0, activity.layoutDx);
    }

    @Test
    public void sideMenuOpensEachPageWithItsList() throws Exception {
        addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        addMedia("Music/", "song.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg");
        start();
        open(R.id.left_streaming_layout, StreamingFragment.class);
        waitFor("streaming list", () -> size(((StreamingFragment) activity.currentFragment).items) > 0);
        open(R.id.right_favoirite_layout, FavoriteFragment.class);
        waitFor("favorite list", () -> ((FavoriteFragment) activity.currentFragment).items != null);
        open(R.id.menu_middle_new_layout, SearchFragment.class);
        // Each middle-menu entry opens SearchFragment with its own sort mode, 2 to 5 in this
        // order, and a list of the size checked after it.
        assertEquals(2, activity.playerSettings.getSearchSortMode());
        waitFor("new list", () -> size(((SearchFragment) activity.currentFragment).items) == 1);
        open(R.id.menu_middle_recently_added_layout, SearchFragment.class);
        assertEquals(3, activity.playerSettings.getSearchSortMode());
        waitFor("recent list", () -> size(((SearchFragment) activity.currentFragment).items) == 0);
        open(R.id.menu_middle_most_played_layout, SearchFragment.class);
        assertEquals(4, activity.playerSettings.getSearchSortMode());
        waitFor("most played list", () -> size(((SearchFragment) activity.currentFragment).items) == 0);
        open(R.id.menu_middle_audio_layout, SearchFragment.class);
        assertEquals(5, activity.playerSettings.getSearchSortMode());
        waitFor("audio list", () -> size(((SearchFragment) activity.currentFragment).items) == 1);
        open(R.id.left_local_layout, LocalFileFragment.class);
        waitFor("local list", () -> size(((LocalFileFragment) activity.currentFragment).contentItems) == 1);

        // Cloud: not linked yet, so the sign-in screen comes first; back from it the root is listed.
        click(R.id.right_cloud_layout);
        // The cloud is not linked yet, so clicking it starts AuthActivity. That intent is consumed
        // here.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        // Creates the sign-in activity, then pauses and resumes the main one as on returning from
        // it. The cloud page then opens as pageType 5 and lists two entries.
        Robolectric.buildActivity(AuthActivity.class, signIn).create();
        controller.pause().resume();
        settle();
        assertTrue(activity.currentFragment instanceof CloudFragment);
        assertEquals(5, activity.pageType);
        waitFor("cloud root", () -> size(((CloudFragment) activity.currentFragment).contents) == 2);
    }

    @Test
    public void localPageSwitchesViewModesPlaysAndRenamesFromItsMenu() throws Exception {
        File video = addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        start();
        waitFor("local list", () -> size(((LocalFileFragment) activity.currentFragment).contentItems) == 1);
        // Local view modes seen here: 0 file grid, 2 file list, 3 folder list with pageType 6, and
        // 4 the contents of an opened folder.
        assertEquals(0, activity.playerSettings.getLocalViewMode());
        assertNotNull(slide(R.id.local_grid_view));

        slide(R.id.local_view_change_button).performClick();
        waitFor("file list mode", () -> slide(R.id.local_list_view) != null && localReady());
        assertEquals(2, activity.playerSettings.getLocalViewMode());
        slide(R.id.local_view_fold_change_button).performClick();
        waitFor("folder list mode", () -> activity.pageType == 6 && slide(R.id.local_list_view) instanceof com.lanlaza.app.bach.widget.NexFolderListView
                && size(((LocalFileFragment) activity.currentFragment).contentItems) == 1 && localReady());
        assertEquals(3, activity.playerSettings.getLocalViewMode());
        assertTrue(((ContentInfo) ((LocalFileFragment) activity.currentFragment).contentItems.get(0)).isFolder());
        // Clicking the single folder row opens it, and the list becomes its one file.
        rows(R.id.local_list_view).get(0).performClick();
        waitFor("folder contents", () -> activity.playerSettings.getLocalViewMode() == 4
                && size(((LocalFileFragment) activity.currentFragment).contentItems) == 1
                && !((ContentInfo) ((LocalFileFragment) activity.currentFragment).contentItems.get(0)).isFolder() && localReady());
        // Setting mode 0 back before reopening the local page brings the grid back.
        activity.playerSettings.setLocalViewMode(0);
        click(R.id.left_local_layout);
        waitFor("file grid mode", () -> slide(R.id.local_grid_view) != null
                && size(((LocalFileFragment) activity.currentFragment).contentItems) == 1 && localReady());

        rows(R.id.local_grid_view).get(0).performClick();
        waitFor("player started", () -> {
            // peek leaves the started intent in place inside waitFor. getNextStartedActivity below
            // then takes it and reads the content's URL, which must be the video's path.
            Intent i = shadowOf(activity).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(PlayerActivity.class.getName());
        });
        assertEquals(video.getPath(), ((ContentInfo) shadowOf(activity).getNextStartedActivity().getParcelableExtra("content")).getUrl());

        rows(R.id.local_grid_view).get(0).performLongClick();
        settle();
        // The long click opens a popup in another window, where rename_layout is found and
        // clicked.
        assertTrue(windowView(R.id.rename_layout).performClick());
        settle();
        android.app.Dialog rename = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText name = (android.widget.EditText) rename.findViewById(R.id.edittext_for_title);
        // A name of blanks only is refused with the none_title toast, and the file stays where it
        // was.
        name.setText("  ");
        rename.findViewById(R.id.okay_button).performClick();
        settle();
        assertEquals(activity.getString(R.string.none_title), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(video.exists());
        name.setText("renamed");
        rename.findViewById(R.id.okay_button).performClick();
        settle();
        assertFalse(video.exists());
        // A valid name renames the file in its own folder and keeps its .mp4 extension.
        assertTrue(new File(video.getParentFile(), "renamed.mp4").exists());
    }

    @Test
    public void menuAndBackKeys() throws Exception {
        addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        start();
        waitFor("local", () -> localReady());
        // Passes if onMenuOpened returns true or sets menuOpened. The next line requires the flag
        // itself.
        assertTrue(activity.onMenuOpened(android.view.Window.FEATURE_OPTIONS_PANEL, null) || activity.menuOpened);
        assertTrue(activity.menuOpened);
        // Back closes the open menu first.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.menuOpened);

        rows(R.id.local_grid_view).get(0).performLongClick();
        settle();
        // The long-click popup makes the stack non-empty, and one back press empties it again.
        assertFalse(activity.isStackEmpty());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(activity.isStackEmpty());

        open(R.id.left_streaming_layout, StreamingFragment.class);
        waitFor("back enabled", () -> activity.backEnabled);
        // Back from the streaming page, once back is enabled, returns to the local file page.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(activity.currentFragment instanceof LocalFileFragment);

        waitFor("local again", () -> localReady());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        // Back on the local page with nothing open shows the exit dialog with the close_app text.
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(activity.getString(R.string.close_app), ((TextView) exit.findViewById(R.id.content)).getText().toString());
    }
}
