/*
 * Callback through which ConnectivityReceiver reports each network change as a NetworkType.
 */
package com.lanlaza.app.bach.popplayer;

public interface NetworkListener {
	void onNetworkChanged(NetworkType type);
}
