/*
 * Runs on its own thread for each setStreamTrack call and checks the owner's player about once a
 * second, seeking back to startPosition when the position reaches endPosition, until the owner
 * clears seeking or sets stopped.
 */
package com.lanlaza.app.bach.nativeplayer;

/**
 * 반복 구간의 끝에 도달하면 구간의 시작 위치로 되돌린다.
 */
final class PositionWatcher implements Runnable {
    private final int endPosition;
    final NativePlayer owner;
    private final int startPosition;

    PositionWatcher(NativePlayer owner, int endPosition, int startPosition) {
	this.owner = owner;
	this.endPosition = endPosition;
	this.startPosition = startPosition;
    }

    @Override
    public final void run() {
	while (owner.seeking && !owner.stopped) {
	    if (owner.isPrepared() && !owner.hasError()) {
		if (owner.mediaPlayer.getCurrentPosition() >= endPosition) {
		    owner.mediaPlayer.seekTo(startPosition);
		}
	    }

	    try {
		Thread.sleep(1000L);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	}
    }
}
