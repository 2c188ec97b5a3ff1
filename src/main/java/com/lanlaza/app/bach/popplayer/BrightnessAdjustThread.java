/*
 * Moves screen brightness by getLevel() once per getInterval() until the thread is interrupted.
 * Automatic brightness mode is switched to manual first. Each pass reads the system brightness
 * setting, adds the level and clamps the sum to 0.05–0.95. It then posts a copy of the window
 * params to the UI thread through BrightnessApplyRunnable and writes the same value back to the
 * system setting, so the next pass starts from it.
 */
package com.lanlaza.app.bach.popplayer;

import android.provider.Settings;
import android.view.WindowManager;
import com.lanlaza.app.logging.VenusLog;

final class BrightnessAdjustThread extends FadeThread {
    final PlayerActivity activity;

    BrightnessAdjustThread(PlayerActivity activity_, float level) {
        super(level);
        activity = activity_;
    }

    @Override
    public final void run() {
        // This thread edits its own copy of the params and hands a fresh copy to the UI thread at
        // every step.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(activity.getWindow().getAttributes());
        // The screen is kept on while brightness changes, and every posted copy carries this flag.
        layoutParams.flags = layoutParams.flags
                | android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        // 자동 밝기 해제 -> 바로 적용 반영되도록 (setting은 바로 반영)
        try {
            if (Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Exception e) {
            // If the mode cannot be read or changed, the failure is only logged and adjustment
            // still goes ahead.
            VenusLog.debug("PlayerActivity", e.getMessage() + "");
        }

        while (!isInterrupted()) {
            try {

                // System brightness is stored on a 0–255 scale, and dividing by 255 gives the 0–1
                // fraction that the window params use.
                float brightness = Settings.System.getFloat(
                        activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255f;
                // For example, a setting of 204 gives 0.8. With level 0.2 the sum is 1.0, which is
                // above 0.95, so 0.95 is used.
                if (getLevel() + brightness > 0.95f) {
                    layoutParams.screenBrightness = 0.95f;
                } else if (getLevel() + brightness < 0.05f) {
                    layoutParams.screenBrightness = 0.05f;
                } else {
                    layoutParams.screenBrightness = brightness + getLevel();
                }

                final WindowManager.LayoutParams stepParams = new WindowManager.LayoutParams();
                stepParams.copyFrom(layoutParams);
                activity.handler
                        .post(new BrightnessApplyRunnable(this, stepParams));
                // Writing back makes the change build up from pass to pass: 0.95 is stored as
                // (int) 242.25 = 242, and the next pass reads about 0.949.
                Settings.System.putInt(
                        activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS,
                        (int) (layoutParams.screenBrightness * 255f));
                sleep(getInterval());

            } catch (InterruptedException e) {
                VenusLog.debug("PlayerActivity", e.getMessage() + "");
                break;
            } catch (Exception e) {
                VenusLog.debug("PlayerActivity",
                        e.getMessage() + "");
                try {
                    sleep(getInterval());
                } catch (InterruptedException ie) {
                    break;
                }
            }
        }
    }
}
