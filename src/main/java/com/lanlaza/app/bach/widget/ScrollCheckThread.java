package com.lanlaza.app.bach.widget;

/**
 * Started by the first scroll event of a NexScrollView: once no new scroll event has come for a
 * short while and the finger is up, reports state 2 on the view's thread and ends.
 */
final class ScrollCheckThread extends Thread {

    private static final long INTERVAL = 100;

    final NexScrollView view;

    ScrollCheckThread(NexScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int lastCount = -1;
        try {
            while (!isInterrupted()) {
                int count = view.scrollEventCount;
                if (count == lastCount && !view.isMoving) {
                    break;
                }
                lastCount = count;
                sleep(INTERVAL);
            }
        } catch (InterruptedException e) {
            return;
        }
        if (isInterrupted()) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.resetThread == ScrollCheckThread.this) {
                    view.resetThread = null;
                }
                if (view.scrollStateListener != null) {
                    view.scrollStateListener.onScrollState(2);
                }
            }
        });
    }
}
