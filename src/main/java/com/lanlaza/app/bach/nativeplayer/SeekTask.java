/*
 * Carries one target position to a new thread and calls seekTo on the owner's player there; an
 * exception, for example from a released player, is logged and dropped.
 */
package com.lanlaza.app.bach.nativeplayer;

import com.lanlaza.app.logging.VenusLog;

/**
 * 별도 스레드에서 지정한 위치로 재생 위치를 이동한다.
 */
final class SeekTask implements Runnable {
    private final int time;
    final NativePlayer owner;

    SeekTask(NativePlayer owner, int time) {
        this.owner = owner;
        this.time = time;
    }

    @Override
	public final void run() {
        try {
            owner.mediaPlayer.seekTo(time);
        } catch (Exception e) {
            VenusLog.debug("[NativePlayer]", "seek() : e : " + e.getMessage());
        }
    }
}
