package com.lanlaza.app.bach.widget;

/**
 * 이미지 로드 쓰레드
 *
 */
final class AdImageLoadThread extends Thread {
	/**
	 * Worker that hands the view switch to the ad view's handler, then calls markDialogShown.
	 */
	AdImageLoadThread(NexAdImageView view) {
    	this.adView = view;
	}
    final NexAdImageView adView;
    
    @Override
    public final void run() {
    	String cacheUrl = "0000";
    	String imageUrl = "0011";
        if ((!cacheUrl.equals(imageUrl)) && imageUrl != null) {
            adView.handler.post(adView.updateTask);
            NexAdImageView.markDialogShown(adView);
        }
    }
}
