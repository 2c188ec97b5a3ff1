package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.client2.android.AuthActivity;
import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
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
        waitFor("back enabled", () -> activity.backEnabled);
        click(R.id.right_cloud_layout);
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(AuthActivity.class, signIn).create();
        controller.pause().resume();
        settle();
        CloudFragment page = (CloudFragment) activity.currentFragment;
        waitFor("cloud root", () -> size(page.contents) == 2 && page.isEditable() && activity.backEnabled);
        return page;
    }

    @Test
    public void cloudParentRowListsTheParentFolder() throws Exception {
        CloudFragment page = openCloud();
        rows(R.id.cloud_list_view).get(titles(page.contents).indexOf("Music")).performClick();
        waitFor("folder opened", () -> titles(page.contents).contains("tune.mp3") && page.isEditable());
        assertEquals("..", titles(page.contents).get(0));
        rows(R.id.cloud_list_view).get(0).performClick();
        waitFor("parent listed", () -> size(page.contents) == 2 && titles(page.contents).contains("Music"));
    }

    @Test
    public void folderGridTapOpensTheFolder() throws Exception {
        addMedia("Movies/", "sample.mp4", android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        start();
        waitFor("local list", () -> size(((LocalFileFragment) activity.currentFragment).contentItems) == 1 && localReady());
        slide(R.id.local_view_fold_change_button).performClick();
        waitFor("folder grid mode", () -> slide(R.id.local_grid_view) instanceof com.lanlaza.app.bach.widget.NexFolderGridView
                && size(((LocalFileFragment) activity.currentFragment).contentItems) == 1 && localReady());
        assertEquals(1, activity.playerSettings.getLocalViewMode());
        rows(R.id.local_grid_view).get(0).performClick();
        waitFor("folder contents", () -> activity.playerSettings.getLocalViewMode() == 5
                && size(((LocalFileFragment) activity.currentFragment).contentItems) == 1
                && !((ContentInfo) ((LocalFileFragment) activity.currentFragment).contentItems.get(0)).isFolder() && localReady());
    }

    @Test
    public void backStaysOffUntilTheSearchResultsArrive() throws Exception {
        openCloud();
        // The cloud search runs as an AsyncTask after this one, so it answers only once released.
        CountDownLatch cloudAnswers = new CountDownLatch(1);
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
            activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("searchWord", "tune"));
            settle();
            Thread.sleep(400);
            settle();
            assertTrue(activity.currentFragment instanceof SearchFragment);
            assertFalse(activity.backEnabled);
        } finally {
            cloudAnswers.countDown();
        }
        waitFor("back after the results", () -> activity.backEnabled);
        assertEquals(1, size(((SearchFragment) activity.currentFragment).items));
    }
}
