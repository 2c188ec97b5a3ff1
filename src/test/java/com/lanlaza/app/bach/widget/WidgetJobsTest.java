/*
 * Checks the custom views as MainActivity and the other screens create them, through what they
 * show, draw, start or store. Pages and popups live in windows of their own, so find searches the
 * views that the shadow WindowManager holds, newest first. page resolves the fragment in the
 * sliding layout. Loader threads are real threads, so idle alternates draining the main looper
 * with real sleeps. waitForChildren and nextStarted poll that way until posted rows or a started
 * activity appear. Storage singletons are nulled before each test so that databases opened by one
 * test are not reused by the next.
 */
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

/** the jobs of the custom views, on the views as the pages create them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    /** Drops the storage singletons an earlier test left open. */
    @Before
    public void setUp() throws Exception {
        // Each pair names a class and one of its static fields, which is set to null by
        // reflection. ThumbnailHistoryDb appears twice because both of its fields are reset. A
        // renamed class or field makes Class.forName or getDeclaredField throw, and setUp fails.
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
        idle(1000); // the start-up page switch and first listing
        return activity;
    }

    /** Runs posted work for about ms milliseconds while the loader threads work. */
    private static void idle(int ms) {
        // Runs ms / 20 rounds, so idle(100) is five drains, each followed by a 20 ms sleep. The
        // last drain runs work posted during the final sleep. Any ms below 20 gives only that
        // final drain.
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20); // real time: the loader threads are real threads
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than an early return with work still
                // pending.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the view has count children (loader threads post them), at most 20 s. */
    private static void waitForChildren(ViewGroup view, int count) {
        // At most 1000 rounds of about 20 ms each. On timeout it returns without failing and
        // leaves the caller's count assertion to report it. The closing idle(100) lets work posted
        // after the last child was added finish.
        for (int i = 0; i < 1000 && view.getChildCount() < count; i++) {
            idle(20);
        }
        idle(100);
    }

    private static List<View> windows(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The shadow keeps every view added through this WindowManager in the order it was added,
        // and the main screen, each page and each popup add their own.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The view with this id in the newest window that has one (pages live in their own window). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Context activity, int id) {
        List<View> windows = windows(activity);
        // The search runs from the newest window down, so when an old window and a new one both
        // hold the id, the one on top wins.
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
        // The fragment whose container id is the sliding layout's id. type.cast throws
        // ClassCastException if another page is showing.
        return type.cast(activity.getSupportFragmentManager().findFragmentById(sliding.getId()));
    }

    /** Media files name0.. in a folder of the external storage. */
    private static ArrayList<ContentInfo> files(String folder, String name, int count) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        ArrayList<ContentInfo> items = new ArrayList<ContentInfo>();
        // The files are real and three bytes long, so their paths exist on external storage.
        // Durations are 61000 × (i + 1) ms; for example, clip2 is 183000 ms.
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
        // The grid's rows hold two cells each. Index 3 is row 3 / 2 = 1, column 3 % 2 = 1.
        return ((ViewGroup) grid.getChildAt(index / 2)).getChildAt(index % 2);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The next activity started, waiting for the worker thread that starts it (at most 20 s). */
    private static Intent nextStarted(Activity activity) {
        Intent started = null;
        // getNextStartedActivity takes the intent off the shadow's queue. After about 20 s this
        // returns null, and assertPlays then fails on play.getComponent().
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
        // Polls up to 500 rounds, about 10 s, until the grid holds a list, before the test hands
        // the page its own items.
        for (int i = 0; i < 500 && grid.items == null; i++) {
            idle(20); // the page's own first listing comes first
        }
        // Of 30 items the grid is expected to bind 12 at first and 15 after a scroll to its
        // bottom, so cells are added in steps as the view scrolls.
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

        // A thumbnail tap is expected to start PlayerActivity with this item as its "content"
        // extra.
        thumbnail.performClick();
        assertPlays(activity, items.get(3));

        // A long press marks the item checked and opens a popup on the activity's stack.
        // hideAllPopups clears it so that the heart taps below are not blocked.
        thumbnail.performLongClick();
        idle(200);
        assertTrue(items.get(3).isChecked());
        assertFalse(activity.isStackEmpty());
        activity.hideAllPopups();

        // Each heart tap toggles the item's membership, which is observed through
        // isFileManagerPath, so two taps must end where it started.
        View heart = cell.findViewById(R.id.heart_icon);
        heart.performClick();
        idle(300);
        assertTrue(activity.isFileManagerPath(items.get(3).getUrl()));
        heart.performClick();
        idle(300);
        assertFalse(activity.isFileManagerPath(items.get(3).getUrl()));
    }

    private static ContentInfo folder(String title, String url, int count) {
        ContentInfo info = new ContentInfo(url);
        info.setTitle(title);
        info.setFolder(true);
        // The folder cell's count text shows this order value, as the "2" and "7" assertions
        // check.
        info.setOrder(count);
        return info;
    }

    @Test
    public void folderGridShowsCountsAndTapOpensTheFolder() throws Exception {
        PlayerPreferences prefs = new PlayerPreferences(RuntimeEnvironment.getApplication());
        // Written before start because the local page reads it when it builds its grid; with this
        // value find returns a NexFolderGridView.
        prefs.setLocalViewMode(1);
        MainActivity activity = start();
        NexFolderGridView grid = find(activity, R.id.local_grid_view);
        for (int i = 0; i < 500 && grid.contents == null; i++) {
            idle(20);
        }
        ArrayList<ContentInfo> clips = files("Trips", "trip", 2);
        // The folder's url is the parent directory of the created clips, and its extra info is the
        // first clip's path.
        ContentInfo trips = folder("Trips", new File(clips.get(0).getUrl()).getParent(), 2);
        trips.setExtraInfo(clips.get(0).getUrl());
        ArrayList<ContentInfo> folders = new ArrayList<ContentInfo>();
        folders.add(trips);
        folders.add(folder("Music", "/sdcard/Music", 7));
        page(activity, LocalFileFragment.class).setItems(folders);
        waitForChildren(grid, 1);
        View first = cell(grid, 0);
        assertEquals("Trips", text(first, R.id.folder_name));
        assertEquals("2", text(first, R.id.content_count_text));
        assertEquals("7", text(cell(grid, 1), R.id.content_count_text));

        first.findViewById(R.id.thumbnail_image).performClick();
        idle(300);
        // Opening the folder is seen only through the preferences it writes: a new view mode and
        // the folder's url.
        assertEquals(5, prefs.getLocalViewMode());
        assertEquals(trips.getUrl(), prefs.getLocalFolderUrl());
    }

    @Test
    public void landingShowsFirstLargeThenPairsTapPlaysHeartAdds() throws Exception {
        MainActivity activity = start();
        activity.findPopupById(0);
        idle(500);
        NexLandingView landing = find(activity, R.id.main_landing_view);
        ArrayList<ContentInfo> items = files("Landing", "pick", 5);
        page(activity, LandingFragment.class).setContentList(items);
        // The five items give three children: a large first row, then two pairs holding items 1–2
        // and 3–4.
        waitForChildren(landing, 3);
        assertEquals(3, landing.getChildCount());
        assertEquals("pick0", text(landing.getChildAt(0), R.id.content_name));
        ViewGroup pair = (ViewGroup) landing.getChildAt(1);
        assertEquals(2, pair.getChildCount());
        View second = pair.getChildAt(0);
        assertEquals("pick1", text(second, R.id.content_name));

        second.findViewById(R.id.thumbnail_image).performClick();
        assertPlays(activity, items.get(1));

        second.findViewById(R.id.heart_icon).performClick();
        idle(300);
        assertTrue(activity.isFileManagerPath(items.get(1).getUrl()));
    }

    @Test
    public void cloudListShowsFoldersAndFilesAndDotDotGoesUp() throws Exception {
        MainActivity activity = start();
        activity.findPopupById(5);
        idle(1000);
        NexCloudListView list = find(activity, R.id.cloud_list_view);
        // The ".." entry carries "/" as its parent path. A click is expected to make
        // MainActivity's private searchPath that parent, which is read back by reflection.
        ContentInfo up = folder("..", "/Music", 0);
        up.setParentPath("/");
        ContentInfo sub = folder("Live", "/Music/Live", 0);
        ContentInfo song = new ContentInfo("/Music/song0.mp3");
        song.setTitle("song0");
        song.setMediaType(34);
        ArrayList<ContentInfo> items = new ArrayList<ContentInfo>();
        items.add(up);
        items.add(sub);
        items.add(song);
        page(activity, com.lanlaza.app.bach.popplayer.CloudFragment.class).setItems(items);
        waitForChildren(list, 3);
        idle(1000);    // the loader ends by telling the page the list is complete
        assertEquals("Live", text(list.getChildAt(1), R.id.content_name));
        assertEquals("song0", text(list.getChildAt(2), R.id.content_name));

        list.getChildAt(0).performClick();    // ".." asks the main screen for the parent folder
        java.lang.reflect.Field path = MainActivity.class.getDeclaredField("searchPath");
        path.setAccessible(true);
        assertEquals("/", path.get(activity));
    }

    @Test
    public void noticeTapUnfoldsTextAndMarksItRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        com.lanlaza.app.notice.NoticeStore.getInstance(context);
        for (int id = 1; id <= 2; id++) {
            // Two notices in language "EN", valid from 0 to Long.MAX_VALUE, both saved for this
            // package.
            com.lanlaza.app.notice.NoticeStore.saveNotice(new com.lanlaza.app.notice.Notice(
                    context.getPackageName(), id, 0, "1.0.0", "Title " + id, "Body " + id, 0L, Long.MAX_VALUE, "EN", 0));
        }
        Activity notices = Robolectric.buildActivity(com.lanlaza.app.bach.popplayer.NoticeActivity.class).setup().get();
        NexFoldingListView list = (NexFoldingListView) notices.findViewById(R.id.folding_listview);
        NoticeFoldView first = (NoticeFoldView) list.rows.get(0);
        assertTrue(first.isFolded());
        // While folded, the description view is not attached. Unfolding adds it directly to the
        // list.
        assertNull(first.getDescriptionView().getParent());
        first.getTitleView().performClick();
        assertFalse(first.isFolded());
        assertTrue(first.getDescriptionView().getParent() == list);
        for (Object o : com.lanlaza.app.notice.NoticeStore.getInstance(context).getNotices("EN")) {
            com.lanlaza.app.notice.Notice n = (com.lanlaza.app.notice.Notice) o;
            // After one tap, only the notice with the tapped title has alreadyRead 1 and every
            // other has 0. The title serves as the failure message.
            assertEquals(n.getTitle(), n.getTitle().equals(first.getNotice().getTitle()) ? 1 : 0, n.getAlreadyRead());
        }
    }

    @Test
    public void seekBarDrawsProgressRepeatMarksAndBookmarksWhereTheyBelong() {
        // A plain Activity is used only to inflate the player layout that holds the seek bar.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View player = activity.getLayoutInflater().inflate(R.layout.player_landscape_classic_layout, null);
        NexSeekBar bar = (NexSeekBar) player.findViewById(R.id.landscape_seekbar);
        // A fixed size of 1000×120 makes x equal progress × 1000 / max. For example, 30000 of
        // 100000 is x 300, and mid-height is y 60, which assertLine checks.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 120);
        bar.setMax(100000);
        bar.setProgress(30000);
        bar.setSelectionStart(50000);
        bar.setSelectionEnd(70000);
        ArrayList<com.lanlaza.app.bach.nplayer.Bookmark> marks = new ArrayList<com.lanlaza.app.bach.nplayer.Bookmark>();
        marks.add(new com.lanlaza.app.bach.nplayer.Bookmark(90000));
        bar.setBookmarks(marks);
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1000, 120, android.graphics.Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        org.robolectric.shadows.ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertLine(drawn, 0, 300, 0x77FFA500);    // played part: 30 %
        assertLine(drawn, 300, 1000, 0, 0xFFFFFFFF);    // the whole bar behind it
        assertLine(drawn, 500, 700, 0xFF1E90FF);    // A-B span: 50 % to 70 %
        // The first text is the elapsed 30000 ms at x 0. The second is the 100000 ms maximum drawn
        // near the right edge.
        assertEquals("00:00:30", drawn.getDrawnTextEvent(0).text);
        assertEquals(0f, drawn.getDrawnTextEvent(0).x, 0f);
        assertEquals("00:01:40", drawn.getDrawnTextEvent(1).text);
        assertTrue(drawn.getDrawnTextEvent(1).x > 900);
        // The bookmark at 90000 falls at x 900. A 4 px wide image centred there starts at 900 − 2
        // = 898.
        assertTrue(drawn.getDescription(), drawn.getDescription().contains("seekbar_bookmark scaled to 4 x 12 at (898,"));
    }

    private static void assertLine(org.robolectric.shadows.ShadowLegacyCanvas drawn, int from, int to, int color) {
        // start equals from, so the line must begin at or before from.
        assertLine(drawn, from, to, from, color);
    }

    /** A line of this colour at mid-height from x = start to x = to (one whose part from..to is drawn). */
    private static void assertLine(org.robolectric.shadows.ShadowLegacyCanvas drawn, int from, int to, int start, int color) {
        // Accepts any line of the colour at y 60 whose span covers start to to. The white check
        // passes from 300 and start 0, so only a full-width bar from 0 to 1000 matches, while the
        // message names 300..1000.
        for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
            org.robolectric.shadows.ShadowCanvas.LinePaintHistoryEvent l = drawn.getDrawnLine(i);
            if (l.paint.getColor() == color && l.startX <= start && l.stopX >= to && l.startY == 60 && l.stopY == 60) {
                return;
            }
        }
        throw new AssertionError("no line " + from + ".." + to + " " + Integer.toHexString(color));
    }

    @Test
    public void popupsOpenAtTheirPlaceTapOutsideClosesAndBackClosesTheTop() {
        MainActivity activity = start();
        // Counts the windows the main screen already has, so that only the popups' windows are
        // compared.
        int before = windows(activity).size();
        activity.showPopup(5);
        activity.showPopup(14);
        idle(100);
        List<View> open = windows(activity);
        // Each popup adds one window, and the newest is the top popup.
        assertEquals(before + 2, open.size());
        View top = open.get(open.size() - 1);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) top.getLayoutParams();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(51, lp.gravity);
        // The popup width is the screen width divided by 2.5, truncated; for example, a 1080 px
        // screen gives 432.
        assertEquals(lp.width, (int) (screenWidth / 2.5));
        assertTrue(lp.x >= 0 && lp.x + lp.width <= screenWidth && lp.y > 0);

        // Back closes only the topmost popup and leaves the one beneath it open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(before + 1, windows(activity).size());
        assertFalse(windows(activity).contains(top));

        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at (1,1) lands outside the remaining popup, closes it and leaves the popup
        // stack empty.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(before, windows(activity).size());
        assertTrue(activity.isStackEmpty());
    }

    @Test
    public void menuKeyOpensThePageMenuWhoseItemsRunSettingsAndHelp() {
        MainActivity activity = start();
        int before = windows(activity).size();
        // Opens the page menu in a new window, whose grid is found by searching that window's
        // views.
        activity.onMenuOpened(0, null);
        idle(100);
        List<View> open = windows(activity);
        assertEquals(before + 1, open.size());
        android.widget.GridView menu = findGrid(open.get(open.size() - 1));
        assertEquals(3, menu.getAdapter().getCount());
        ((ViewGroup) menu.getAdapter().getView(2, null, menu)).getChildAt(0).performClick();    // help
        idle(100);
        assertEquals(com.lanlaza.app.bach.popplayer.HelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The menu is opened again and searched for afresh in the newest window before the
        // settings item is clicked.
        activity.onMenuOpened(0, null);
        idle(100);
        menu = findGrid(windows(activity).get(windows(activity).size() - 1));
        ((ViewGroup) menu.getAdapter().getView(1, null, menu)).getChildAt(0).performClick();    // settings
        idle(500);
        assertTrue(page(activity, Fragment.class) instanceof com.lanlaza.app.bach.popplayer.PlayerSettingsFragment);
    }

    private static android.widget.GridView findGrid(View v) {
        // A depth-first search that returns the first GridView met, or null if the tree holds
        // none.
        if (v instanceof android.widget.GridView) {
            return (android.widget.GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void oneFingerDragOnActiveSlotGivesValuesAndTapSwapsSlots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NexOneFingerController controller = new NexOneFingerController(activity);
        final List<Object> drags = new ArrayList<Object>();
        controller.setDragListener(new DragListener() {
            @Override
            public void onDrag(ControlButton control, float value) {
                drags.add(control.getType());
                drags.add(value);
            }

            @Override
            public void reset() {
                drags.add("reset");
            }
        });
        // The controller is placed in an activity and laid out at 1000×300 so that its buttons
        // have real positions for the drags.
        activity.setContentView(controller);
        controller.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        controller.layout(0, 0, 1000, 300);
        View scale = controller.findViewById(R.id.scale_button);
        // A drag to the right on the active slot is expected to report SHADE_BUTTON with a
        // positive value and to end with reset.
        drag(scale, 10, 60);
        assertEquals(ControlButtonType.SHADE_BUTTON, drags.get(0));
        assertTrue((Float) drags.get(1) > 0);
        assertEquals("reset", drags.get(drags.size() - 1));

        // A tap on the first button swaps the slots. The same slot then reports FF_RW_BUTTON, and
        // a drag to the left gives a negative value.
        controller.findViewById(R.id.first_button).performClick();
        drags.clear();
        drag(controller.findViewById(R.id.scale_button), 60, 10);
        assertEquals(ControlButtonType.FF_RW_BUTTON, drags.get(0));
        assertTrue((Float) drags.get(1) < 0);
    }

    private static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // The events go straight to v, so the coordinates are local to it. Down, a move to the
        // midpoint, a move to the end and up are sent 50 ms apart at y 5.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    /** The promo banner of the home screen loads its info; a tap opens the share list. */
    @Test
    public void adBannerLoadsInfoAndTapSharesToAChosenTarget() throws Exception {
        android.content.pm.ResolveInfo target = new android.content.pm.ResolveInfo();
        target.activityInfo = new android.content.pm.ActivityInfo();
        target.activityInfo.packageName = "org.example.messenger";
        target.activityInfo.name = "org.example.messenger.Share";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Registered before start so that a text/plain ACTION_SEND resolves to this one target
        // when the banner builds its share list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target);
        MainActivity activity = start();

        NexAdImageView banner = find(activity, R.id.nex_ad_imageview);
        // Waits up to about 10 s for the banner to record that it has loaded, then up to about 5 s
        // after the tap for its dialog to exist.
        for (int i = 0; i < 500 && banner.dialogShown == 0; i++) {
            idle(20);
        }
        banner.performClick();
        for (int i = 0; i < 250 && banner.dialog == null; i++) {
            idle(20);
        }
        android.widget.ListView list = (android.widget.ListView) banner.dialog.findViewById(R.id.sns_listView1);
        assertTrue(banner.dialog.isShowing());
        assertEquals("org.example.messenger", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The item click starts a chooser. Its EXTRA_INTENT is the send intent aimed at the chosen
        // package, with the ad title in its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.messenger", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.advertise_title)));
    }
}
