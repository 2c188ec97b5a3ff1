package com.lanlaza.app.bach.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.bach.popplayer.LandingFragment;
import com.lanlaza.app.bach.popplayer.LocalFileFragment;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.bach.popplayer.PlayerActivity;
import com.lanlaza.filemanager.ContentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Issue 9: the jobs of the custom views, on the views as the pages create them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    /** Drops the storage singletons an earlier test left open. */
    @Before
    public void setUp() throws Exception {
        String[][] singletons = {
            { "com.lanlaza.cache.PopularContentDatabase", "instance" },
            { "com.lanlaza.cache.MediaDbHelper", "database" },
            { "com.lanlaza.cache.ContentCenter", "instance" },
            { "com.lanlaza.filemanager.thumbnail.ThumbnailHistoryDb", "instance" },
            { "com.lanlaza.filemanager.thumbnail.ThumbnailHistoryDb", "database" },
            { "com.lanlaza.filemanager.thumbnail.ThumbnailDbHelper", "database" },
        };
        for (String[] s : singletons) {
            java.lang.reflect.Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        return activity;
    }

    /** Runs posted work for about ms milliseconds while the loader threads work. */
    private static void idle(int ms) {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the view has count children (loader threads post them), at most 20 s. */
    private static void waitForChildren(ViewGroup view, int count) {
        for (int i = 0; i < 1000 && view.getChildCount() < count; i++) {
            idle(20);
        }
        idle(100);
    }

    private static List<View> windows(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The view with this id in the newest window that has one (pages live in their own window). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Context activity, int id) {
        List<View> windows = windows(activity);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        throw new AssertionError("no view " + id);
    }

    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        View sliding = find(activity, R.id.sliding_layout);
        return type.cast(activity.getSupportFragmentManager().findFragmentById(sliding.getId()));
    }

    /** Media files name0.. in a folder of the external storage. */
    private static ArrayList<ContentInfo> files(String folder, String name, int count) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        ArrayList<ContentInfo> items = new ArrayList<ContentInfo>();
        for (int i = 0; i < count; i++) {
            File f = new File(dir, name + i + ".mp4");
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[] { 1, 2, 3 });
            out.close();
            ContentInfo info = new ContentInfo(f.getPath());
            info.setTitle(name + i);
            info.setMediaType(5);
            info.setDuration(61000L * (i + 1));
            items.add(info);
        }
        return items;
    }

    private static View cell(ViewGroup grid, int index) {
        return ((ViewGroup) grid.getChildAt(index / 2)).getChildAt(index % 2);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The next activity started, waiting for the worker thread that starts it (at most 20 s). */
    private static Intent nextStarted(Activity activity) {
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            idle(20);
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    private static void assertPlays(Activity activity, ContentInfo item) {
        Intent play = nextStarted(activity);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(item.getUrl(), ((ContentInfo) play.getParcelableExtra("content")).getUrl());
    }

    @Test
    public void fileGridShowsCellsLoadsMoreTapPlaysLongPressChecksHeartToggles() throws Exception {
        MainActivity activity = start();
        NexGridView grid = find(activity, R.id.local_grid_view);
        for (int i = 0; i < 500 && grid.items == null; i++) {
            idle(20); // the page's own first listing comes first
        }
        idle(3000);
        ArrayList<ContentInfo> items = files("Movies", "clip", 30);
        page(activity, LocalFileFragment.class).setItems(items);
        waitForChildren(grid, 12);
        assertEquals(12, grid.getChildCount());
        ViewGroup cell = (ViewGroup) cell(grid, 3);
        assertEquals("clip3", text(cell, R.id.content_name));
        ImageView thumbnail = (ImageView) cell.findViewById(R.id.thumbnail_image);
        assertNotNull(thumbnail.getDrawable());

        NexScrollView scroll = find(activity, R.id.main_list_scroll_view);
        scroll.scrollTo(0, grid.getBottom());
        waitForChildren(grid, 15);
        assertEquals(15, grid.getChildCount());

        thumbnail.performClick();
        assertPlays(activity, items.get(3));

        thumbnail.performLongClick();
        idle(200);
        assertTrue(items.get(3).isChecked());
        assertFalse(activity.isStackEmpty());
        activity.hideAllPopups();

        View heart = cell.findViewById(R.id.heart_icon);
        heart.performClick();
        idle(300);
        assertTrue(activity.isFileManagerPath(items.get(3).getUrl()));
        heart.performClick();
        idle(300);
        assertFalse(activity.isFileManagerPath(items.get(3).getUrl()));
    }
}
