/*
 * Sets itemsReady on the owning FavoriteFragment when its grid or list view reports loading
 * complete, which unlocks reloading, editing and favorite toggling.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.LoadCompleteListener;
import com.lanlaza.app.logging.VenusLog;

final class FavoriteItemSetListener implements LoadCompleteListener {

	  final FavoriteFragment owner;
	    
	  FavoriteItemSetListener(FavoriteFragment owner) {
	    this.owner = owner;
	  }
	  
      @Override
      public final void onLoadComplete() {
              VenusLog.debug("FavoriteFragment", "onItemSet() is called...");
              owner.itemsReady = true;
      }       
}
