/*
 * Drives MainActivity under Robolectric through a shared base class and checks four page
 * behaviours from the activity's start: the cloud page's parent row, folder taps in the local grid
 * and list, a saved folder that holds only subfolders, and the back control during a cloud search.
 * Each test acts through clicks on views found by id. It then waits on conditions over the current
 * fragment's item list, the stored view mode and the activity's backEnabled flag. The cloud tests
 * share openCloud, which passes through the sign-in activity before the cloud root listing is
 * read.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dropbox.client2.android.AuthActivity;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Slips in MainActivity and its pages, each seen from the activity's start. */
@RunWith(RobolectricTestRunner.class)
public class MainFixesTest extends MainTestBase {
    @Before
    public void setUp() throws Exception {
        startServices("", 10, 10);
    }

    /** Side menu Cloud, the sign-in screen, and back: the cloud root is listed. */
    private CloudFragment openCloud() throws Exception {
        start();
        // The cloud menu is clicked only after backEnabled is true, the same flag the last test
        // shows staying off while a page is still waiting for its results.
        waitFor("back enabled", () -> activity.backEnabled);
        click(R.id.right_cloud_layout);
        // Tapping Cloud starts a sign-in activity instead of switching the page at once. The test
        // builds that activity from the recorded intent, then pauses and resumes MainActivity to
        // stand for coming back from it.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(AuthActivity.class, signIn).create();
        controller.pause().resume();
        settle();
        CloudFragment page = (CloudFragment) activity.currentFragment;
        // The root counts as listed once it holds two entries, the page accepts edits and back is
        // on. Callers click rows only after this state.
        waitFor("cloud root", () -> size(page.contents) == 2 && page.isEditable() && activity.backEnabled);
        return page;
    }

    @Test
    public void cloudParentRowListsTheParentFolder() throws Exception {
        CloudFragment page = openCloud();
        // The row index is looked up by title, so the test does not depend on the order of the two
        // root entries.
        rows(R.id.cloud_list_view).get(titles(page.contents).indexOf("Music")).performClick();
        waitFor("folder opened", () -> titles(page.contents).contains("tune.mp3") && page.isEditable());
        // Inside a folder, row 0 is the ".." entry that leads to the parent.
        assertEquals("..", titles(page.contents).get(0));
        rows(R.id.cloud_list_view).get(0).performClick();
        // Tapping ".." must bring back the root listing: two entries, one of them Music.
        waitFor("parent listed", () -> size(page.contents) == 2 && titles(page.contents).contains("Music"));
    }

    /** The local grid's cells that take a tap, by the name they show in this text view. */
    Map<String, View> cells(int nameId) throws Exception {
        // A LinkedHashMap keeps the grid's on-screen order, which the keySet assertion below
        // compares as a list. Cells without the given text view are skipped, so passing
        // folder_name or content_name selects folder or file cells. A repeated name keeps only its
        // last cell.
        Map<String, View> out = new LinkedHashMap<String, View>();
        for (View cell : rows(R.id.local_grid_view)) {
            TextView name = (TextView) cell.findViewById(nameId);
            if (name != null) {
                out.put(name.getText().toString(), cell);
            }
        }
        return out;
    }

    @Test
    public void folderGridTapOpensTheFolder() throws Exception {
        // Two videos one hour apart (1700003600000 − 1700000000000 = 3600000 ms): one directly in
        // Movies and one in its Clips subfolder.
        addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", 1700000000000L, 2048);
        addMedia("Movies/Clips/", "clip.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", 1700003600000L, 1024);
        start();
        waitFor("local list", () -> size(((LocalFileFragment) activity.currentFragment).contentItems) == 2 && localReady());
        // The fold button switches the local page to the folder grid, and view mode 1 is then
        // stored in the settings.
        slide(R.id.local_view_fold_change_button).performClick();
        waitFor("folder grid mode", () -> slide(R.id.local_grid_view) instanceof com.lanlaza.app.bach.widget.NexFolderGridView
                && size(((LocalFileFragment) activity.currentFragment).contentItems) == 2 && localReady());
        assertEquals(1, activity.playerSettings.getLocalViewMode());
        // Opening Movies from the folder grid moves to mode 5, where only sample.mp4 carries a
        // content_name view; the Clips subfolder produces no file cell.
        cells(R.id.folder_name).get("Movies").performClick();
        waitFor("folder contents", () -> activity.playerSettings.getLocalViewMode() == 5 && localReady()
                && !cells(R.id.content_name).isEmpty());
        assertEquals(Arrays.asList("sample.mp4"), new ArrayList<String>(cells(R.id.content_name).keySet()));
        // The folder's list view still lists its subfolder first.
        slide(R.id.local_view_change_button).performClick();
        // Mode 4 is the folder's list, whose items hold the subfolder Clips first and then
        // sample.mp4.
        waitFor("folder list", () -> activity.playerSettings.getLocalViewMode() == 4
                && size(((LocalFileFragment) activity.currentFragment).contentItems) == 2 && localReady());
        assertEquals(Arrays.asList("Clips", "sample.mp4"), titles(((LocalFileFragment) activity.currentFragment).contentItems));
    }

    /** In a folder's list, whose subfolder comes first but gets no row, a tapped file plays. */
    @Test
    public void folderListPlaysTheFileListedAfterASubfolder() throws Exception {
        File video = addMedia("Movies/", "sample.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", 1700000000000L, 2048);
        addMedia("Movies/Clips/", "clip.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", 1700003600000L, 1024);
        start();
        // Mode 3 is stored before the local page opens, so the page comes up as a
        // NexFolderListView.
        activity.playerSettings.setLocalViewMode(3);
        click(R.id.left_local_layout);
        waitFor("folder list", () -> slide(R.id.local_list_view) instanceof com.lanlaza.app.bach.widget.NexFolderListView && localReady()
                && titles(((LocalFileFragment) activity.currentFragment).contentItems).contains("Movies"));
        // The loop stops at the first row named Movies, so exactly one folder is opened.
        for (View folder : rows(R.id.local_list_view)) {
            TextView name = (TextView) folder.findViewById(R.id.folder_name);
            if (name != null && name.getText().toString().equals("Movies")) {
                folder.performClick();
                break;
            }
        }
        waitFor("folder contents", () -> activity.playerSettings.getLocalViewMode() == 4 && localReady()
                && titles(((LocalFileFragment) activity.currentFragment).contentItems).equals(Arrays.asList("Clips", "sample.mp4")));
        // Row 0 stands for item 1, not item 0: the tap must resolve to sample.mp4 rather than to
        // Clips.
        View row = rows(R.id.local_list_view).get(0);
        assertEquals("sample.mp4", ((TextView) row.findViewById(R.id.content_name)).getText().toString());
        row.performClick();
        assertPlaysFromStart(video);
    }

    @Test
    public void aFolderHoldingOnlySubfoldersFinishesLoadingInBothFileViews() throws Exception {
        // The folder left open last time now keeps its clip in a subfolder only.
        File clip = addMedia("Movies/Clips/", "clip.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", 1700003600000L, 1024);
        // The preferences are written before start, so the activity opens in mode 4 on the Movies
        // folder, the parent of Clips, which now holds no file of its own.
        PlayerPreferences prefs = new PlayerPreferences(RuntimeEnvironment.getApplication());
        prefs.setLocalViewMode(4);
        prefs.setLocalFolderUrl(clip.getParentFile().getParent());
        start();
        waitFor("file list ready", () -> size(((LocalFileFragment) activity.currentFragment).contentItems) == 1 && localReady());
        // The only item is the subfolder.
        assertEquals(Arrays.asList("Clips"), titles(((LocalFileFragment) activity.currentFragment).contentItems));
        // After the switch, the grid must still reach mode 5 with a NexGridView and report ready
        // even though it has no file to show.
        slide(R.id.local_view_change_button).performClick();
        waitFor("file grid ready", () -> activity.playerSettings.getLocalViewMode() == 5
                && slide(R.id.local_grid_view) instanceof com.lanlaza.app.bach.widget.NexGridView && localReady());
    }

    @Test
    public void backStaysOffUntilTheSearchResultsArrive() throws Exception {
        openCloud();
        // The cloud search runs as an AsyncTask after this one, so it answers only once released.
        CountDownLatch cloudAnswers = new CountDownLatch(1);
        // The blocker is queued before the search is triggered. The finally block releases it even
        // when an assertion fails, so the blocked task does not outlive the test.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                try {
                    cloudAnswers.await();
                } catch (InterruptedException e) {
                }
                return null;
            }
        }.execute();
        try {
            // Request code 0 and a searchWord extra stand for the search screen returning the word
            // "tune".
            activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("searchWord", "tune"));
            settle();
            // Sleeping between two settle calls gives the search time to reach its blocked point,
            // so the checks below see the page while the search is still pending.
            Thread.sleep(400);
            settle();
            assertTrue(activity.currentFragment instanceof SearchFragment);
            assertFalse(activity.backEnabled);
        } finally {
            cloudAnswers.countDown();
        }
        // Once the latch is released, back must turn on again and the search page must hold the
        // single item matching "tune".
        waitFor("back after the results", () -> activity.backEnabled);
        assertEquals(1, size(((SearchFragment) activity.currentFragment).items));
    }
}
