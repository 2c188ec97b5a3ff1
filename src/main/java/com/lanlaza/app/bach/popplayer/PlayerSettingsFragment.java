/*
 * Builds the player's settings screen from the fragment_settings layout and wires its buttons and
 * labels to separate listener objects, each given this fragment so it can reach shared views and
 * the host activity. onCreateView sizes each section to the screen width and reads
 * PlayerPreferences to set the initial look of the auto-hide and subtitle toggles, seek interval,
 * subtitle colour and size, and text encoding. It also registers the fragment as an observer of
 * PlaybackPosition. On each notification, update returns several controls' pressed visuals to
 * their idle drawables and colours; onDestroyView removes the observer. The content-list methods
 * inherited from PlayerFragment do nothing here.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.bach.widget.NexScrollView;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

import java.util.Observable;
import java.util.Observer;

public final class PlayerSettingsFragment extends PlayerFragment implements Observer {

    /**
     * Log tag used by closeAllThreads.
     */
    private final String tag = "SettingFragment";

    /**
     * Host activity, cast in onCreateView, so hosting this fragment in anything other than
     * MainActivity fails there with a ClassCastException; DropboxClickListener reaches it through
     * its owner reference.
     */
    MainActivity activity;

    PopupPositionListener settingsListener;
    private ViewGroup parentLayout;
    private ViewGroup rootView;

    private ViewGroup container;
    NexScrollView scrollView;

    ViewGroup topLayout;
    ViewGroup dropboxLayout;
    /**
     * Section containers; update searches playbackOptionsLayout for the row layouts whose
     * background it clears.
     */
    ViewGroup playbackOptionsLayout;

    /**
     * Package-private so listener classes in this package can change its text and look through
     * their owner reference, as DropboxClickListener does; update also resets its text colour and
     * background.
     */
    Button dropboxButton = null;
    ImageButton displayButton = null;
    private TextView displayTextView;
    private TextView replayTextView;
    ImageButton replayButton = null;
    private TextView continuePlaybackTextView;
    ImageButton continuePlaybackButton = null;

    Button seekIntervalButton = null;

    private int seekInterval;

    private TextView seekIntervalTextView;
    ImageButton subtitleCheckButton;
    ImageButton subtitleUncheckButton;
    /**
     * Preview label in the colour section; onCreateView applies the stored text size and colour to
     * it.
     */
    TextView subtitleTextView;

    ImageButton textSizeExpandingButton;
    ImageButton textSizeShrinkingButton;

    ImageButton autohideCheckButton;
    ImageButton autohideUncheckButton;

    /**
     * Created in onCreateView from the host activity; the toggles, seek interval, colour, text
     * size and encoding highlights are all read from it.
     */
    PlayerPreferences preferences;

    /**
     * Fixed answers for the PlayerFragment contract: this screen never enters selection mode and
     * is never editable.
     */
    @Override
    public boolean isInSelectionMode() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    /**
     * Nothing on this screen is selectable, so there is nothing to clear.
     */
    @Override
    public void clearSelection() {
    }

    /**
     * Needs the fragment attached to a MainActivity, since the cast, PlayerPreferences and
     * getScreenWidth all go through getActivity(). Builds the view top to bottom: top strip,
     * Dropbox section, playback options, colour and text size section, then the encoding section,
     * and returns the inflated root.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, android.os.Bundle savedInstanceState) {
        container = parent;

        activity = (MainActivity) this.getActivity();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // parent itself; the parent only supplies layout parameters here.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_settings, parent, false);

        preferences = new PlayerPreferences(getActivity());

        // Paired with the deleteObserver call in onDestroyView.
        PlaybackPosition.getInstance().addObserver(this);

        parentLayout = (ViewGroup) rootView.findViewById(R.id.parent);
        scrollView = (NexScrollView) rootView.findViewById(R.id.main_list_scroll_view);

        // Each section gets the full screen width in pixels and a height converted from dp; the
        // top strip is 0 dp, which yields a zero-pixel height at any density.
        RelativeLayout top = (RelativeLayout) parentLayout.findViewById(R.id.fragment_top);
        top.setLayoutParams(new LinearLayout.LayoutParams(getScreenWidth(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, getResources().getDisplayMetrics())));
        topLayout = top;

        LinearLayout dropbox = (LinearLayout) parentLayout.findViewById(R.id.fragment_settings_body1);
        // applyDimension multiplies the dp value by the display density, e.g. 170 dp at density
        // 2.0 gives 340 px, and the int cast drops any fraction.
        dropbox.setLayoutParams(new LinearLayout.LayoutParams(getScreenWidth(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                170, getResources().getDisplayMetrics())));
        dropboxLayout = dropbox;

        dropboxButton = (Button) dropbox.findViewById(R.id.setting_dropbox_add_button);
        // The touch listener sees events before the click handling, and the click still fires only
        // if the touch listener does not consume them.
        dropboxButton.setOnClickListener(new DropboxClickListener(this));
        dropboxButton.setOnTouchListener(new DropBoxAddTouchListener(this));

        // Only the connected case changes the label; otherwise the text from the layout stays.
        // showLogoutText sets the same string later.
        if (activity.isDropboxConnected()== true) {
            dropboxButton.setText(R.string.setting_logout);
        }

        LinearLayout menu = (LinearLayout) parentLayout.findViewById(R.id.fragment_settings_body2);
        // This section's height follows its content; only the width is forced.
        menu.setLayoutParams(new LinearLayout.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        playbackOptionsLayout = menu;

        // [S] Auto Hide
        autohideCheckButton = (ImageButton) menu.findViewById(R.id.autohide_check_button);
        TextView autohideOnText = (TextView) menu.findViewById(R.id.autohide_on_text);
        autohideUncheckButton = (ImageButton) menu.findViewById(R.id.autohide_uncheck_button);
        TextView autohideOffText = (TextView) menu.findViewById(R.id.autohide_off_text);

        // The image button and its label share one listener instance, so tapping either has the
        // same effect; the on and off halves use separate listener classes.
        CheckboxOnClickListener autohideCheckButtonListener = new CheckboxOnClickListener(this);
        autohideCheckButton.setOnClickListener(autohideCheckButtonListener);
        autohideOnText.setOnClickListener(autohideCheckButtonListener);

        CheckboxOffClickListener autohideUncheckButtonListener = new CheckboxOffClickListener(this);
        autohideUncheckButton.setOnClickListener(autohideUncheckButtonListener);
        autohideOffText.setOnClickListener(autohideUncheckButtonListener);

        // Exactly one button of the pair shows checkbox_on, mirroring the stored boolean, so the
        // two read as a radio choice.
        if(preferences.isEnableAutohide())
        {
            autohideCheckButton.setImageResource(R.drawable.checkbox_on);
            autohideUncheckButton.setImageResource(R.drawable.checkbox_off);
        }else{
            autohideCheckButton.setImageResource(R.drawable.checkbox_off);
            autohideUncheckButton.setImageResource(R.drawable.checkbox_on);
        }
        // [E] Auto Hide

        // [S] Subtitles

        subtitleCheckButton = (ImageButton) menu.findViewById(R.id.subtitle_check_button);
        TextView subtitleOnText = (TextView) menu.findViewById(R.id.subtitle_on_text);
        subtitleUncheckButton = (ImageButton) menu.findViewById(R.id.subtitle_uncheck_button);
        TextView subtitleOffText = (TextView) menu.findViewById(R.id.subtitle_off_text);

        // Same on/off arrangement as auto-hide, driven by the Alt listener classes and the
        // subtitles preference.
        AltCheckboxOnClickListener subtitleCheckButtonListener = new AltCheckboxOnClickListener(this);
        subtitleCheckButton.setOnClickListener(subtitleCheckButtonListener);
        subtitleOnText.setOnClickListener(subtitleCheckButtonListener);

        AltCheckboxOffClickListener subtitleUncheckButtonListener = new AltCheckboxOffClickListener(this);
        subtitleUncheckButton.setOnClickListener(subtitleUncheckButtonListener);
        subtitleOffText.setOnClickListener(subtitleUncheckButtonListener);

        if(preferences.isEnableSubtitles() == true)
        {
            subtitleCheckButton.setImageResource(R.drawable.checkbox_on);
            subtitleUncheckButton.setImageResource(R.drawable.checkbox_off);
        }else{
            subtitleCheckButton.setImageResource(R.drawable.checkbox_off);
            subtitleUncheckButton.setImageResource(R.drawable.checkbox_on);
        }

        // [E] Subtitles

        displayButton = (ImageButton) menu.findViewById(R.id.setting_display_button);
        // Each option row pairs an image button and a label with separate click and touch
        // listeners; the touch listeners get the menu section so they can find their row layout,
        // as TextSizeTouchListener does for the display row.
        displayButton.setOnClickListener(new ScaleOptionPopupClickListener(this));
        displayButton.setOnTouchListener(new ScaleTouchListener(this, menu));

        replayButton = (ImageButton) menu.findViewById(R.id.setting_replay_button);
        replayButton.setOnClickListener(new ReplayOptionPopupClickListener(this));
        replayButton.setOnTouchListener(new ReplayTouchListener(this, menu));

        continuePlaybackButton = (ImageButton) menu.findViewById(R.id.setting_continue_playback_button);
        continuePlaybackButton.setOnClickListener(new ContinuePlaybackPopupClickListener(this));
        continuePlaybackButton.setOnTouchListener(new ContinuePlaybackTouchListener2(this, menu));

        seekIntervalButton = (Button) menu.findViewById(R.id.setting_seek_interval_button);
        seekIntervalButton.setOnClickListener(new SeekIntervalPopupClickListener(this));
        seekIntervalButton.setOnTouchListener(new SeekIntervalResetTouchListener(this, menu));

        // Text View

        displayTextView = (TextView) menu.findViewById(R.id.setting_display_textview);
        displayTextView.setOnClickListener(new OptionsMenuClickListener(this));
        displayTextView.setOnTouchListener(new TextSizeTouchListener(this, menu));

        replayTextView = (TextView) menu.findViewById(R.id.setting_replay_textview);
        replayTextView.setOnClickListener(new ReplayMenuClickListener(this));
        replayTextView.setOnTouchListener(new ReplayTouchListener2(this, menu));

        continuePlaybackTextView = (TextView) menu.findViewById(R.id.seetting_continue_payback_textview);
        continuePlaybackTextView.setOnClickListener(new ContinuePlaybackPopupAltClickListener(this));
        continuePlaybackTextView.setOnTouchListener(new ContinuePlaybackTouchAltListener(this, menu));

        seekIntervalTextView = (TextView) menu.findViewById(R.id.setting_seek_interval_textview);
        seekIntervalTextView.setOnClickListener(new PopupAnchorClickListener2(this));
        seekIntervalTextView.setOnTouchListener(new SeekIntervalTouchListener2(this, menu));

        // setSeekInterval writes the seekInterval field into the button; the next two lines look
        // the button up again and replace that text with the stored preference, so the preference
        // value is what the user sees.
        setSeekInterval(this.seekInterval);
        seekIntervalButton = (Button) menu.findViewById(R.id.setting_seek_interval_button);
        seekIntervalButton.setText(Integer.toString(preferences.getSeekInterval()));

        // Colour and text size section, forced to 200 dp tall.
        LinearLayout color = (LinearLayout) parentLayout.findViewById(R.id.fragment_settings_body3);
        color.setLayoutParams(new LinearLayout.LayoutParams(getScreenWidth(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                200, getResources().getDisplayMetrics())));

        // Each colour swatch gets a click listener built with the colour section and its own
        // button, plus a touch listener that receives only this fragment.
        ImageButton whiteImageButton = (ImageButton) color.findViewById(R.id.white_button);
        whiteImageButton.setOnClickListener(new WhiteColorClickListener(this, color, whiteImageButton));
        whiteImageButton.setOnTouchListener(new WhiteButtonTouchListener(this));

        ImageButton redImageButton = (ImageButton) color.findViewById(R.id.red_button);
        redImageButton.setOnClickListener(new RedColorClickListener(this, color, redImageButton));
        redImageButton.setOnTouchListener(new RedButtonTouchListener(this));

        ImageButton yellowImageButton = (ImageButton) color.findViewById(R.id.yellow_button);
        yellowImageButton.setOnClickListener(new YellowColorClickListener(this, color, yellowImageButton));
        yellowImageButton.setOnTouchListener(new YellowButtonTouchListener(this));

        ImageButton greenImageButton = (ImageButton) color.findViewById(R.id.green_button);
        greenImageButton.setOnClickListener(new GreenColorClickListener(this, color, greenImageButton));
        greenImageButton.setOnTouchListener(new GreenButtonTouchListener(this));

        ImageButton blueImageButton = (ImageButton) color.findViewById(R.id.blue_button);
        blueImageButton.setOnClickListener(new BlueColorClickListener(this, color, blueImageButton));
        blueImageButton.setOnTouchListener(new BlueButtonTouchListener(this));

        ImageButton orangeImageButton = (ImageButton) color.findViewById(R.id.orange_button);
        orangeImageButton.setOnClickListener(new OrangeColorClickListener(this, color, orangeImageButton));
        orangeImageButton.setOnTouchListener(new OrangeButtonTouchListener(this));

        ImageButton violetImageButton = (ImageButton) color.findViewById(R.id.violet_button);
        violetImageButton.setOnClickListener(new VioletColorClickListener(this, color, violetImageButton));
        violetImageButton.setOnTouchListener(new VioletColorTouchListener(this));

        ImageButton grayImageButton = (ImageButton) color.findViewById(R.id.gray_button);
        grayImageButton.setOnClickListener(new GrayColorClickListener(this, color, grayImageButton));
        grayImageButton.setOnTouchListener(new GrayColorTouchListener(this));

        ImageButton blackImageButton = (ImageButton) color.findViewById(R.id.black_button);
        blackImageButton.setOnClickListener(new BlackColorClickListener(this, color, blackImageButton));
        blackImageButton.setOnTouchListener(new BlackColorTouchListener(this));

        subtitleTextView = (TextView) color.findViewById(R.id.subtitle_text);
        // The stored size is treated as dp and turned into whole pixels before being set in pixel
        // units, e.g. 18 dp at density 1.5 becomes 27 px.
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, preferences.getTextSize(), getResources().getDisplayMetrics()));

        // The switch compares the stored colour as an exact ARGB int; the three literal cases pair
        // with the orange, violet and gray swatches. A value matching no case leaves every swatch
        // and the preview colour as the layout defines them.
        switch(preferences.getTextColor())
        {
            case Color.WHITE:
                whiteImageButton.setBackgroundResource(R.drawable.white_on);
                subtitleTextView.setTextColor(Color.WHITE);
                break;
            case Color.RED:
                redImageButton.setBackgroundResource(R.drawable.red_on);
                subtitleTextView.setTextColor(Color.RED);
                break;
            case Color.YELLOW:
                yellowImageButton.setBackgroundResource(R.drawable.yellow_on);
                subtitleTextView.setTextColor(Color.YELLOW);
                break;
            case Color.GREEN:
                greenImageButton.setBackgroundResource(R.drawable.green_on);
                subtitleTextView.setTextColor(Color.GREEN);
                break;
            case Color.BLUE:
                blueImageButton.setBackgroundResource(R.drawable.blue_on);
                subtitleTextView.setTextColor(Color.BLUE);
                break;
            case 0xFFFFA500:
                orangeImageButton.setBackgroundResource(R.drawable.orange_on);
                subtitleTextView.setTextColor(0xFFFFA500);
                break;
            case 0xFFEE82EE:
                violetImageButton.setBackgroundResource(R.drawable.violet_on);
                subtitleTextView.setTextColor(0xFFEE82EE);
                break;
            case 0xFF808080:
                grayImageButton.setBackgroundResource(R.drawable.gray_on);
                subtitleTextView.setTextColor(0xFF808080);
                break;
            case Color.BLACK:
                blackImageButton.setBackgroundResource(R.drawable.black_on);
                subtitleTextView.setTextColor(Color.BLACK);
                break;
        }

        // update resets these two buttons to their plus_off and mainus_off images.
        textSizeExpandingButton = (ImageButton) color.findViewById(R.id.text_size_expanding_button);
        textSizeExpandingButton.setOnClickListener(new TextSizeIncreaseListener(this));
        textSizeExpandingButton.setOnTouchListener(new PlusButtonTouchListener(this));

        textSizeShrinkingButton = (ImageButton) color.findViewById(R.id.text_size_shrinking_button);
        textSizeShrinkingButton.setOnClickListener(new TextSizeDecreaseListener(this));
        textSizeShrinkingButton.setOnTouchListener(new TextSizeShrinkTouchListener(this));

        // resetColorButtons turns all nine swatches off, including the highlight the first switch
        // set, so this second switch turns the stored colour's swatch on again without touching
        // the preview text colour.
        resetColorButtons(color);
        switch(preferences.getTextColor())
        {
            case Color.WHITE:
                whiteImageButton.setBackgroundResource(R.drawable.white_on);
                break;
            case Color.RED:
                redImageButton.setBackgroundResource(R.drawable.red_on);
                break;
            case Color.YELLOW:
                yellowImageButton.setBackgroundResource(R.drawable.yellow_on);
                break;
            case Color.GREEN:
                greenImageButton.setBackgroundResource(R.drawable.green_on);
                break;
            case Color.BLUE:
                blueImageButton.setBackgroundResource(R.drawable.blue_on);
                break;
            case 0xFFFFA500:
                orangeImageButton.setBackgroundResource(R.drawable.orange_on);
                break;
            case 0xFFEE82EE:
                violetImageButton.setBackgroundResource(R.drawable.violet_on);
                break;
            case 0xFF808080:
                grayImageButton.setBackgroundResource(R.drawable.gray_on);
                break;
            case Color.BLACK:
                blackImageButton.setBackgroundResource(R.drawable.black_on);
                break;
        }

        // The encoding section is built last, by the same public method that can rebuild it
        // afterwards.
        updateEncodingButtons();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removing the observer before the view goes away stops update, which touches this view's
        // buttons, from being called for this fragment.
        PlaybackPosition.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    /**
     * Sets the Dropbox button to the logout string, the same text onCreateView shows when the
     * activity reports a connection.
     */
    public void showLogoutText(){
        dropboxButton.setText(R.string.setting_logout);
    }

    /**
     * Needs only the colour section, not a fragment instance; it looks up each of the nine
     * swatches by id and sets its off drawable, leaving none highlighted.
     */
    static void resetColorButtons(LinearLayout color) {
        ImageButton whiteImageButton = (ImageButton) color.findViewById(R.id.white_button);
        ImageButton redImageButton = (ImageButton) color.findViewById(R.id.red_button);
        ImageButton yellowImageButton = (ImageButton) color.findViewById(R.id.yellow_button);
        ImageButton greenImageButton = (ImageButton) color.findViewById(R.id.green_button);
        ImageButton blueImageButton = (ImageButton) color.findViewById(R.id.blue_button);
        ImageButton orangeImageButton = (ImageButton) color.findViewById(R.id.orange_button);
        ImageButton violetImageButton = (ImageButton) color.findViewById(R.id.violet_button);
        ImageButton grayImageButton = (ImageButton) color.findViewById(R.id.gray_button);
        ImageButton blackImageButton = (ImageButton) color.findViewById(R.id.black_button);

        whiteImageButton.setBackgroundResource(R.drawable.white_off);
        redImageButton.setBackgroundResource(R.drawable.red_off);
        yellowImageButton.setBackgroundResource(R.drawable.yellow_off);
        greenImageButton.setBackgroundResource(R.drawable.green_off);
        blueImageButton.setBackgroundResource(R.drawable.blue_off);
        orangeImageButton.setBackgroundResource(R.drawable.orange_off);
        violetImageButton.setBackgroundResource(R.drawable.dot_violet_off);
        grayImageButton.setBackgroundResource(R.drawable.gray_off);
        blackImageButton.setBackgroundResource(R.drawable.dot_black_off);

    }

    /**
     * Colours the encoding buttons from the stored encoding string: whichever of auto, UTF-8,
     * ISO8859_1 and EUC_KR matches turns white and the rest black, while the others button is
     * white only when the string equals none of the four. For example EUC_KR whitens only the
     * Korean button, and any other name whitens only others. Because setOnClickListener replaces
     * the previous listener, calling this again swaps in new listeners instead of adding more.
     */
    public void updateEncodingButtons() {
        // The section is resized to full width and 103 dp on every call.
        LinearLayout subtitle = (LinearLayout) parentLayout.findViewById(R.id.fragment_settings_bottom);
        subtitle.setLayoutParams(new LinearLayout.LayoutParams(getScreenWidth(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                103, getResources().getDisplayMetrics())));

        TextView autoDetectButton = (TextView) subtitle.findViewById(R.id.auto_detect_button);
        autoDetectButton.setOnClickListener(new AutoEncodingClickListener(this, subtitle, autoDetectButton));
        if(preferences.getTextEncoding().equals("auto"))
            autoDetectButton.setTextColor(Color.WHITE);
        else
            autoDetectButton.setTextColor(Color.BLACK);

        TextView englishButton = (TextView) subtitle.findViewById(R.id.english_button);
        englishButton.setOnClickListener(new Utf8EncodingClickListener(this, subtitle, englishButton));
        if(preferences.getTextEncoding().equals("UTF-8"))
            englishButton.setTextColor(Color.WHITE);
        else
            englishButton.setTextColor(Color.BLACK);

        TextView westernButton = (TextView) subtitle.findViewById(R.id.western_button);
        westernButton.setOnClickListener(new Iso88591EncodingClickListener(this, subtitle, westernButton));
        if(preferences.getTextEncoding().equals("ISO8859_1"))
            westernButton.setTextColor(Color.WHITE);
        else
            westernButton.setTextColor(Color.BLACK);

        TextView korean = (TextView) subtitle.findViewById(R.id.korean_button);
        korean.setOnClickListener(new EucKrEncodingClickListener(this, subtitle, korean));
        if(preferences.getTextEncoding().equals("EUC_KR"))
            korean.setTextColor(Color.WHITE);
        else
            korean.setTextColor(Color.BLACK);

        TextView othersButton = (TextView) subtitle.findViewById(R.id.others_button);
        // The others button gets a ShowDialogClickListener instead of an encoding listener.
        othersButton.setOnClickListener(new ShowDialogClickListener(this));
        if(preferences.getTextEncoding().equals("auto") || preferences.getTextEncoding().equals("UTF-8") ||
                preferences.getTextEncoding().equals("ISO8859_1") || preferences.getTextEncoding().equals("EUC_KR"))
            othersButton.setTextColor(Color.BLACK);
        else
            othersButton.setTextColor(Color.WHITE);

    }

    // Clears the highlight of all encoding buttons
    static void resetEncodingButtons(LinearLayout subtitle) {
        TextView autoDetectButton = (TextView) subtitle.findViewById(R.id.auto_detect_button);
        TextView englishButton = (TextView) subtitle.findViewById(R.id.english_button);
        TextView westernButton = (TextView) subtitle.findViewById(R.id.western_button);
        TextView korean = (TextView) subtitle.findViewById(R.id.korean_button);
        TextView othersButton = (TextView) subtitle.findViewById(R.id.others_button);

        // Only text colours change; the listeners and layout size set by updateEncodingButtons
        // stay as they are.
        autoDetectButton.setTextColor(Color.BLACK);
        englishButton.setTextColor(Color.BLACK);
        westernButton.setTextColor(Color.BLACK);
        korean.setTextColor(Color.BLACK);
        othersButton.setTextColor(Color.BLACK);
    }

    /**
     * Only changes the button label, as a decimal string; the seekInterval field and preferences
     * are left unchanged, and it needs seekIntervalButton, so it works only after onCreateView has
     * found it.
     */
    public void setSeekInterval(int seekInterval) {
        seekIntervalButton.setText("" + seekInterval);
    }

    /**
     * Reads the default display's pixel width fresh on each call; it goes through getActivity(),
     * so it only works while the fragment is attached.
     */
    private int getScreenWidth() {
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * Replaces any listener stored earlier.
     */
    public void setListener(PopupPositionListener listener)
    {
        this.settingsListener = listener;
    }

    /**
     * Called from PlaybackPosition's notifyObservers; the data argument is ignored. Returns
     * pressed highlights to idle on the text size buttons, the display, replay, continue playback
     * and seek interval rows and icons, and the Dropbox button's text colour and background. For
     * the display row this undoes exactly what TextSizeTouchListener sets on ACTION_DOWN.
     */
    @Override
    public void update(Observable observable, Object data) {
        if(observable instanceof PlaybackPosition)
        {
            textSizeExpandingButton.setImageResource(R.drawable.plus_off);
            textSizeShrinkingButton.setImageResource(R.drawable.mainus_off);

            ViewGroup linearLayout = (ViewGroup) playbackOptionsLayout.findViewById(R.id.setting_display_layout);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            displayButton.setImageResource(R.drawable.setting_scale);

            dropboxButton.setTextColor(Color.BLACK);
            dropboxButton.setBackgroundResource(R.drawable.dropbox_button);

            linearLayout = (ViewGroup) playbackOptionsLayout.findViewById(R.id.setting_replay_layout);
            replayButton.setImageResource(R.drawable.setting_replay);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);

            linearLayout = (ViewGroup) playbackOptionsLayout.findViewById(R.id.setting_continue_playback_layout);
            continuePlaybackButton.setImageResource(R.drawable.setting_back);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);

            linearLayout = (ViewGroup) playbackOptionsLayout.findViewById(R.id.setting_seek_interval_layout);
            seekIntervalButton.setBackgroundResource(R.drawable.setting_seek);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void closeAllThreads()
    {
        // Only logs the call under the fragment's tag.
        VenusLog.debug(tag, "closeAllThreads() is called...");
    }

    /**
     * These content-list operations from PlayerFragment are no-ops on the settings screen.
     */
    @Override
    public void refreshList() {}

    @Override
    public void setAction(ContentAction action) {}

    @Override
    public void resetList() {}

    @Override
    public void addContent(ContentInfo info) {}
}
