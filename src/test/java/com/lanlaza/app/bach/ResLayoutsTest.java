/*
 * Inflates the app's layouts and decodes its drawables inside a live NexActivity subclass, and
 * checks the structure that Java code depends on. This covers which parent a view sits in, the
 * root's id and class, drawable types and view visibility. Before each test, setUp builds a fresh
 * Host through its full lifecycle. The inflate helper gives every test the same detached
 * inflation. One test reads a custom attribute straight from the compiled layout XML through a
 * pull parser, and another turns every field of R.layout into an inflation check.
 */
package com.lanlaza.app.bach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.app.bach.widget.ViewPositioner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResLayoutsTest {

    /**
     * Namespace URI of the custom attributes. seekBarBookmarkImageIsABitmap reads bookmarkImage
     * under this namespace.
     */
    private static final String NEXUX = "http://com.pelvelia.nexux/schema";

    /** NexScrollView reads the screen width through the NexActivity it is inflated in. */
    public static class Host extends NexActivity {
        /**
         * Gives back a new plain ViewPositioner for whatever id is asked for.
         */
        @Override
        protected ViewPositioner createPopup(int id) {
            return new ViewPositioner(this);
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        // Every test starts with its own Host that has gone through create, start and resume.
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    private View inflate(int id) {
        // A throwaway FrameLayout is the parent and attachToRoot is false, so the root's layout
        // attributes are resolved against a parent without the view being attached. The layout's
        // root view is returned.
        return LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false);
    }

    /** Every layout inflates with the view classes it names (custom views included). */
    @Test
    public void everyLayoutInflates() throws Exception {
        // Reads every public static int of R.layout through reflection, with a null instance
        // because the fields are static. The field name is the assertion message, so a failing
        // layout is named.
        for (Field f : R.layout.class.getFields()) {
            assertNotNull(f.getName(), inflate(f.getInt(null)));
        }
    }

    @Test
    public void slidingWindowRootIsTheFragmentContainer() {
        View root = inflate(R.layout.sliding_layout);
        // The sliding window's layout is a FrameLayout whose own id is sliding_layout.
        assertTrue(root instanceof FrameLayout);
        assertEquals(R.id.sliding_layout, root.getId());
    }

    /** NexScrollView.slideWindow moves getParent() three levels up: the scroll view must sit right under the page root. */
    @Test
    public void pageScrollViewIsDirectChildOfRoot() {
        int[] pages = {R.layout.fragment_local_file_grid, R.layout.fragment_local_folder_grid,
                R.layout.fragment_local_file_list, R.layout.fragment_local_folder_list,
                R.layout.fragment_search_grid, R.layout.fragment_search_list,
                R.layout.fragment_search_folder_grid, R.layout.fragment_search_folder_list,
                R.layout.fragment_streaming_grid, R.layout.fragment_streaming_list,
                R.layout.fragment_favorite_grid, R.layout.fragment_favorite_list,
                R.layout.fragment_clouds_grid, R.layout.fragment_clouds_list,
                R.layout.fragment_front, R.layout.fragment_settings};
        for (int page : pages) {
            String name = activity.getResources().getResourceEntryName(page);
            View root = inflate(page);
            // assertSame requires the page root itself to be the scroll view's parent, with
            // nothing wrapped between them. The layout's entry name labels any failure.
            assertSame(name, root, root.findViewById(R.id.main_list_scroll_view).getParent());
            // the pages set LinearLayout params on their top bar
            View top = root.findViewById(R.id.fragment_local_top);
            // A page may have either top-bar id or neither. The parent check runs only when one is
            // found.
            if (top == null) top = root.findViewById(R.id.fragment_search_top);
            if (top != null) assertTrue(name, top.getParent() instanceof LinearLayout);
        }
    }

    /** Parent types whose LayoutParams code sets, and view or drawable types code casts to. */
    @Test
    public void viewTypesCodeReliesOn() {
        View main = inflate(R.layout.activity_main);
        // Each assertion pins a parent class, drawable class or visibility that the app's code
        // expects of that view.
        assertTrue(main.findViewById(R.id.main_layout).getParent() instanceof RelativeLayout);
        View simple = inflate(R.layout.simple_player);
        assertTrue(simple.findViewById(R.id.surface_view).getParent() instanceof FrameLayout);
        assertTrue(((ImageView) simple.findViewById(R.id.live_icon_simple_live)).getDrawable() instanceof AnimationDrawable);
        View player = inflate(R.layout.player_landscape_classic_layout);
        assertTrue(player.findViewById(R.id.native_surface_view).getParent() instanceof FrameLayout);
        assertTrue(player.findViewById(R.id.gesture_center_layout).getParent() instanceof RelativeLayout);
        View more = inflate(R.layout.popup_dialog_more_no_rename);
        // In this variant of the more popup, the rename row is inflated as GONE.
        assertEquals(View.GONE, more.findViewById(R.id.rename_layout).getVisibility());
        assertTrue(inflate(R.layout.local_gridview_first_file_row) instanceof RelativeLayout);
    }

    /** NexSeekBar decodes its bookmarkImage attribute with BitmapFactory as soon as a bookmark exists. */
    @Test
    public void seekBarBookmarkImageIsABitmap() throws Exception {
        XmlResourceParser p = activity.getResources().getLayout(R.layout.player_landscape_classic_layout);
        int res = -1;
        // Walks the layout's XML events to its end. Every start tag whose name ends in NexSeekBar,
        // whatever its package prefix, sets res to its bookmarkImage resource id, and the last
        // such tag wins. res stays -1 when none is found.
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.START_TAG && p.getName().endsWith("NexSeekBar")) {
                res = p.getAttributeResourceValue(NEXUX, "bookmarkImage", -1);
            }
        }
        p.close();
        // decodeResource returns null when the resource is not a bitmap, for example an XML
        // drawable, so this fails for anything BitmapFactory cannot read.
        assertNotNull(BitmapFactory.decodeResource(activity.getResources(), res));
    }

    /** Drawables the code decodes with BitmapFactory must be bitmap files. */
    @Test
    public void decodedDrawablesAreBitmaps() {
        int[] ids = {R.drawable.audio_bg, R.drawable.playback_big_eng, R.drawable.playback_big_kor,
                R.drawable.default_file_icon, R.drawable.default_audio_icon, R.drawable.default_stream_icon,
                R.drawable.default_no_icon, R.drawable.local_favorit_big, R.drawable.cloud_favorit_big,
                R.drawable.stream_favorit_big, R.drawable.cloud_folder, R.drawable.cloud_back_big,
                R.drawable.default_file_icon_small, R.drawable.default_audio_icon_small,
                R.drawable.default_stream_icon_small, R.drawable.default_no_icon_small,
                R.drawable.local_favorit_small, R.drawable.cloud_favorit_small, R.drawable.stream_favorit_small,
                R.drawable.cloud_backbutton, R.drawable.kinemix_ad, R.drawable.kinemaster_ad};
        for (int id : ids) {
            // Opens each drawable's raw bytes. decodeStream returns null for a non-bitmap file
            // such as XML, and the entry name labels the failure.
            assertNotNull(activity.getResources().getResourceEntryName(id),
                    BitmapFactory.decodeStream(activity.getResources().openRawResource(id)));
        }
    }

    /** MainActivity's popups show the chosen option only through setSelected. */
    @Test
    public void popupButtonsShowSelection() {
        ViewGroup popup = (ViewGroup) inflate(R.layout.popup_dialog_replay_setting);
        View again = popup.findViewById(R.id.again_button);
        // getCurrent returns the drawable chosen for the view's present state. A different object
        // after setSelected(true) shows that the background has a selected state of its own.
        android.graphics.drawable.Drawable before = again.getBackground().getCurrent();
        again.setSelected(true);
        assertTrue(before != again.getBackground().getCurrent());
        // selecting a row (continue-playback popup) selects the button inside it
        ViewGroup cont = (ViewGroup) inflate(R.layout.popup_dialog_continue_setting);
        // On a ViewGroup, setSelected passes the selected state down to its children, so the
        // button inside the row turns selected with it.
        cont.findViewById(R.id.linear_continue_playback_on).setSelected(true);
        assertTrue(cont.findViewById(R.id.continue_playback_on_button).isSelected());
    }
}
