/*
 * Checks the help, usage guide, notice, company, search, feedback and guide-image screens, each
 * built by Robolectric from the Intent that a real listener or help row produced, so a change to
 * those Intents shows up here. The Help and Search Intents come from MainActivity's click
 * listeners; each is checked for its request code, then replayed. Help rows are tapped on a fresh
 * HelpActivity each time. Each test checks what its screen shows, the Intent or result it
 * produces, and that its back or close button finishes it.
 */
package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.notice.Notice;
import com.lanlaza.app.notice.NoticeStore;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The side screens, each started with the Intent the app's own listener starts (Help and
 * Search from MainActivity's buttons, the guide, notices and company from the help rows); feedback
 * and guide image, which nothing starts, from their manifest entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The Intent a MainActivity button listener starts for a result with the given request code. */
    private static Intent startedBy(View.OnClickListener button, MainActivity main, int requestCode) {
        // The listener gets a null view. The next for-result Intent is taken from the MainActivity
        // shadow, and its request code must match the expected one.
        button.onClick(null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static HelpActivity help() {
        // MainActivity is built without setup(), so only its constructor runs before the listener
        // uses it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        Intent intent = startedBy(new HelpClickListener(main), main, 1);
        // Help is started with request code 1, and the Intent it produced is replayed into a
        // set-up HelpActivity.
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    /** Taps a help row and returns the Intent it starts. */
    private static Intent fromHelp(int row) {
        // Each call builds a new help screen, so Intents left over from earlier taps are never
        // read by a later call.
        HelpActivity help = help();
        help.findViewById(row).performClick();
        return shadowOf(help).getNextStartedActivity();
    }

    @Test
    public void helpRowsOpenGuideNoticesCompanyAndFeedbackMail() {
        HelpActivity help = help();
        ShadowActivity shadow = shadowOf(help);
        help.findViewById(R.id.layout_how_to).performClick();
        assertEquals(UsageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.layout_notice).performClick();
        assertEquals(NoticeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.layout_intro_company).performClick();
        assertEquals(CompanyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.layout_sends_fedback).performClick();
        // The feedback row starts a chooser, and the mail Intent sits inside it under
        // EXTRA_INTENT. Its body must carry the app version and the device model.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("1.0.0") && body.contains(android.os.Build.MODEL));
        help.findViewById(R.id.back_button).performClick();
        assertTrue(help.isFinishing());
    }

    private static void fling(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        // The two moves lie one third and two thirds of the way along, 10 ms apart, all at y =
        // 200; from 400 to 50 they fall at about 283 and 167.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void usageGuideSwipesThroughPagesAndBackCloses() {
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class, fromHelp(R.id.how_to_button)).setup().get();
        View switcher = usage.findViewById(R.id.image_switcher);
        // A rightward fling goes back a page; on the first page it changes nothing, and the title
        // stays empty.
        fling(switcher, 50, 400); // no page before the first
        assertEquals("", text(usage, R.id.usage_title_text));
        // Leftward flings go forward, first to the local-files page and then to the streaming
        // page, where the third dot is drawn with the orange oval.
        fling(switcher, 400, 50);
        assertEquals(usage.getString(R.string.howtouse_local), text(usage, R.id.usage_title_text));
        fling(switcher, 400, 50);
        assertEquals(usage.getString(R.string.howtouse_streaming), text(usage, R.id.usage_title_text));
        assertEquals(R.drawable.oval_orange, shadowOf(((android.widget.ImageView) usage.findViewById(R.id.third_circle)).getDrawable()).getCreatedFromResId());
        fling(switcher, 50, 400);
        assertEquals(usage.getString(R.string.howtouse_local), text(usage, R.id.usage_title_text));
        usage.findViewById(R.id.back_button).performClick();
        assertTrue(usage.isFinishing());
    }

    @Test
    public void noticesListStoredOnesUnfoldOnTapAndAreAllReadOnLeaving() throws Exception {
        // The NoticeStore singleton is reset by reflection, so getInstance builds a fresh store
        // for this test's application.
        Field f = NoticeStore.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        NoticeStore store = NoticeStore.getInstance(app);
        // Two English notices and one Korean are saved. Only the English ones are listed, and the
        // one saved second, titled Newer, comes first.
        NoticeStore.saveNotice(new Notice("app", 1, 0, "1.0.0", "Older", "first <b>text</b>", 0, 0, "EN", 0));
        NoticeStore.saveNotice(new Notice("app", 2, 0, "1.0.0", "Newer", "second text", 0, 0, "EN", 0));
        NoticeStore.saveNotice(new Notice("app", 3, 0, "1.0.0", "Other language", "x", 0, 0, "KO", 0));

        ActivityController<NoticeActivity> c = Robolectric.buildActivity(NoticeActivity.class, fromHelp(R.id.layout_notice)).setup();
        ViewGroup list = (ViewGroup) c.get().findViewById(R.id.folding_listview);
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("Newer", ((TextView) newest.findViewById(R.id.title)).getText().toString());
        assertEquals("Older", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // Tapping a row adds its body as a third child of the same list. It also marks that notice
        // read, leaving one unread English notice.
        newest.performClick();
        assertEquals(3, list.getChildCount());
        View body = list.getChildAt(2);
        assertSame(list, body.getParent());
        assertEquals("second text", ((TextView) body.findViewById(R.id.description_text)).getText().toString());
        assertEquals(1, store.getUnreadNotices("EN").size()); // the unfolded one is read at once

        // Destroying the screen marks every listed English notice read but leaves the Korean one
        // unread.
        c.pause().stop().destroy();
        assertTrue(store.getUnreadNotices("EN").isEmpty());
        assertEquals(1, store.getUnreadNotices("KO").size());
    }

    @Test
    public void companyShowsAppVersion() {
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class, fromHelp(R.id.layout_intro_company)).setup().get();
        assertEquals("1.0.0", text(company, R.id.txt_nunber));
        company.findViewById(R.id.back_button).performClick();
        assertTrue(company.isFinishing());
    }

    @Test
    public void searchReturnsTheWordAndRefusesAnEmptyOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Search is started with request code 0.
        Intent intent = startedBy(new SearchClickListener(main), main, 0);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // With nothing typed, the search button leaves the screen open and shows the
        // must_more_than_zero toast.
        search.findViewById(R.id.search_button).performClick();
        assertFalse(search.isFinishing());
        assertEquals(search.getString(R.string.must_more_than_zero), ShadowToast.getTextOfLatestToast());

        EditText input = (EditText) search.findViewById(R.id.search_edittext);
        input.setText("clip");
        // An Enter key-down in the field finishes the screen with RESULT_OK and returns the word
        // under the searchWord extra.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("clip", shadowOf(search).getResultIntent().getStringExtra("searchWord"));
    }

    @Test
    public void feedbackAndGuideScreensShowAndClose() {
        SendUsFeedbackActivity feedback = Robolectric.buildActivity(SendUsFeedbackActivity.class).setup().get();
        // The feedback screen shows the same version string as the company screen and the mail
        // body.
        assertEquals("1.0.0", text(feedback, R.id.txt_nunber));
        feedback.findViewById(R.id.send_back_button).performClick();
        assertTrue(feedback.isFinishing());

        GuideImageActivity guide = Robolectric.buildActivity(GuideImageActivity.class).setup().get();
        // The close button leaves the guide image enabled, and the cancel button turns it off;
        // each result is read through a new PlayerPreferences.
        guide.findViewById(R.id.guide_close_button).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(new PlayerPreferences(guide).isGuideImageEnabled());
        guide = Robolectric.buildActivity(GuideImageActivity.class).setup().get();
        guide.findViewById(R.id.guide_cancel_button).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(new PlayerPreferences(guide).isGuideImageEnabled());
        // Idling the main looper runs anything the finished screens posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
