/*
 * Wraps an AnimationDrawable in a Runnable, so starting the animation can be handed to whatever
 * schedules the task.
 */
package com.lanlaza.app.bach.sdkapp;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStartTask implements Runnable {
	final NexSDKSimplePlayer player;
	private AnimationDrawable animation;

	public AnimationStartTask(NexSDKSimplePlayer nexSDKSimplePlayer, AnimationDrawable animationDrawable) {
		player = nexSDKSimplePlayer;
		animation = animationDrawable;
	}

	@Override
	public final void run() {
		this.animation.start();
	}
}
