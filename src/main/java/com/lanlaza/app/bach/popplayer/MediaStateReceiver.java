/*
 * Logs media mount and scanner broadcasts and keeps the activity's scan flags in step with the
 * system media scanner. A scanner start sets scannerStarted and clears mPageRefreshPending, and a
 * scanner finish does the reverse. If the activity is resumed when the scan finishes, the current
 * page is reloaded according to pageType and the pending flag is cleared. Otherwise the flag stays
 * set.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanlaza.app.logging.VenusLog;

final class MediaStateReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MediaStateReceiver(MainActivity mainActivity) {

    	activity = mainActivity;
    }

	@Override
   	public final void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	VenusLog.debug("MainActivity", "[Broadcast] action : " + action);

    	// Mount and unmount only produce log lines and leave the flags untouched.
    	if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
    		VenusLog.debug("MainActivity", "[Broadcast] unmounted " + action);
        }else if(Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            VenusLog.debug("MainActivity", "[Broadcast] mounted " + action);
        } else if(Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
        	VenusLog.debug("MainActivity", "[Broadcast] scanner started " + action);

    		activity.mPageRefreshPending = false;
    		activity.scannerStarted = true;
    	}else if(Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
    		VenusLog.debug("MainActivity", "[Broadcast] scanner finished " + action);
    		activity.mPageRefreshPending = true;
    		activity.scannerStarted = false;

    		if (activity.resumed) {

    			// to update media library
        		if (activity.pageType == 1) {
        			LocalFileFragment localFileFragment = (LocalFileFragment) activity.currentFragment;
        			localFileFragment.reloadContents();

        		} else if (activity.pageType == 6) {
        			LocalFileFragment localFileFragment = (LocalFileFragment) activity.currentFragment;
        			localFileFragment.reloadContents();

        		} else if (activity.pageType == 7) {
            		// On page 7 with search sort mode 6, the search for searchWord is run again
            		// instead of the fragment reloading its contents.
            		if (activity.playerSettings.getSearchSortMode() == 6) {
            			MainActivity.requestSearch(activity, activity.searchWord);
            		} else {
                        SearchFragment searchFragment = (SearchFragment) activity.currentFragment;
                        searchFragment.reloadContents();
            		}
        		} else if (activity.pageType == 2) {
        			FavoriteFragment favoriteFragment = (FavoriteFragment) activity.currentFragment;
        			favoriteFragment.loadFavorites();
        		} else if (activity.pageType == 9) {
        			SearchFragment searchFragment = (SearchFragment) activity.currentFragment;
        			searchFragment.reloadContents();
        		}
        		activity.mPageRefreshPending = false;
    		}

    	}
	}

	/**
	 * Only defers to BroadcastReceiver.peekService.
	 */
	@Override
	public final IBinder peekService(Context myContext, Intent service) {
		return super.peekService(myContext, service);
	}
}
