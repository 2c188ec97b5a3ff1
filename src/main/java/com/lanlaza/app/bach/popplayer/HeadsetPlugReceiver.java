/*
 * Broadcast receiver that passes the headset plug state to BasePlayer.setPendingSeek whenever a
 * headset plug intent arrives.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanlaza.app.bach.BasePlayer;

final class HeadsetPlugReceiver extends BroadcastReceiver {
    final MainActivity activity;

    HeadsetPlugReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The state is read as an int from the intent extras, where the
        // platform puts it for this action.
        if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
            BasePlayer.setPendingSeek(intent.getExtras().getInt("state"));
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public final IBinder peekService(Context context, Intent service) {
        return super.peekService(context, service);
    }
}
