package com.lanlaza.app.bach.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The side screens of issue 11, each started from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class MainSideScreensTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void helpRowsOpenGuideNoticesCompanyAndFeedbackMail() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(help);
        help.findViewById(R.id.layout_how_to).performClick();
        assertEquals(UsageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.layout_notice).performClick();
        assertEquals(NoticeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.layout_intro_company).performClick();
        assertEquals(CompanyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.layout_sends_fedback).performClick();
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
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void usageGuideSwipesThroughPagesAndBackCloses() {
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class).setup().get();
        View switcher = usage.findViewById(R.id.image_switcher);
        fling(switcher, 400, 50);
        assertEquals(usage.getString(R.string.howtouse_local), text(usage, R.id.usage_title_text));
        fling(switcher, 400, 50);
        assertEquals(usage.getString(R.string.howtouse_streaming), text(usage, R.id.usage_title_text));
        fling(switcher, 50, 400);
        assertEquals(usage.getString(R.string.howtouse_local), text(usage, R.id.usage_title_text));
        usage.findViewById(R.id.back_button).performClick();
        assertTrue(usage.isFinishing());
    }

    @Test
    public void companyShowsAppVersion() {
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        assertEquals("1.0.0", text(company, R.id.txt_nunber));
        company.findViewById(R.id.back_button).performClick();
        assertTrue(company.isFinishing());
    }

    @Test
    public void searchReturnsTheWordAndRefusesAnEmptyOne() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_button).performClick();
        assertFalse(search.isFinishing());
        assertEquals(search.getString(R.string.must_more_than_zero), ShadowToast.getTextOfLatestToast());

        EditText input = (EditText) search.findViewById(R.id.search_edittext);
        input.setText("clip");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("clip", shadowOf(search).getResultIntent().getStringExtra("searchWord"));
    }

    @Test
    public void feedbackAndGuideScreensShowAndClose() {
        SendUsFeedbackActivity feedback = Robolectric.buildActivity(SendUsFeedbackActivity.class).setup().get();
        assertEquals("1.0.0", text(feedback, R.id.txt_nunber));
        feedback.findViewById(R.id.send_back_button).performClick();
        assertTrue(feedback.isFinishing());

        GuideImageActivity guide = Robolectric.buildActivity(GuideImageActivity.class).setup().get();
        guide.findViewById(R.id.guide_close_button).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(new PlayerPreferences(guide).isGuideImageEnabled());
        guide = Robolectric.buildActivity(GuideImageActivity.class).setup().get();
        guide.findViewById(R.id.guide_cancel_button).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(new PlayerPreferences(guide).isGuideImageEnabled());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
