/*
 * Handles touches on the video surface according to whether they fall in a centered 113 by 98 box.
 * Inside the box, a press and a release switch the start or pause icons between their pressed and
 * normal looks. A release inside the box also controls playback: it starts playback the first time
 * when auto start is off, and otherwise pauses or resumes. A release outside the box flips the
 * on-screen controls' visibility. The event is never consumed.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.logging.VenusLog;

final class SurfaceTouchListener implements View.OnTouchListener {
	final NexSDKSimplePlayer player;

	SurfaceTouchListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		float f = motionEvent.getX();
		float f1 = motionEvent.getY();
		// Bounds of the centered play/pause area (113 x 98)
		float f2 = (float) ((double) (player.windowWidth - 113) / 2D);
		float f3 = (float) ((double) (player.windowHeight - 98) / 2D);
		float f4 = (float) ((double) (player.windowWidth + 113) / 2D);
		float f5 = (float) ((double) (player.windowHeight + 98) / 2D);
		// Points on the edges count as inside. With windowWidth 1080 and windowHeight 1920, the
		// box spans x 483.5 to 596.5 and y 911 to 1009.
		if (f >= f2
				&& f <= f4
				&& f1 >= f3
				&& f1 <= f5) {
			if (player.playing) {
				if (motionEvent.getAction() == 0) {
					player.updateStartIcons(true);
				}
				if (motionEvent.getAction() == 1) {
					player.updateStartIcons(false);
				}
			} else {
				if (motionEvent.getAction() == 0) {
					player.updatePauseIcons(true);
				}
				if (motionEvent.getAction() == 1) {
					player.updatePauseIcons(false);
				}
			}
		}
		// The release test repeats the same bounds in negated form, so exactly the same points
		// count as inside.
		if (motionEvent.getAction() == 1) {
			if (!(f < f2) && !(f > f4) && !(f1 < f3)
					&& !(f1 > f5)) {
				VenusLog.debug("NexSDKSimplePlayer", "inside");
				// For the first play, auto start is switched on and the client's URL is opened and
				// played from its start time. The first-play button is then made invisible (4) and
				// the controls are marked hidden.
				if (!player.autoStart
						&& !player.playing) {
					player.enableAutoStart();
					player.playing = true;
					ClientManager.getInstance().getForegroundClient()
							.setPlayerState(PlayerState.PLAY);
					player.player.open(ClientManager.getInstance().getForegroundClient().getUrl());
					player.player.play(ClientManager.getInstance().getForegroundClient().getStartTime(), ClientManager.getInstance().getForegroundClient().getContentName());
					player.firstPlayButton.setVisibility(4);
					player.uiVisible = false;
					player.updatePauseIcons(false);
				} else if (player.playing) {
					player.playing = false;
					ClientManager.getInstance().getForegroundClient().setPlayerState(PlayerState.PAUSE);
					player.player.pause();
					player.updateStartIcons(false);
				} else {
					player.playing = true;
					ClientManager.getInstance().getForegroundClient().setPlayerState(PlayerState.PLAY);
					player.player.play();
					player.updatePauseIcons(false);
				}
			} else {
				VenusLog.debug("NexSDKSimplePlayer", "out of");
				player.setOsdVisible(!player.uiVisible);
			}
		}
		return false;
	}
}
