/*
 * Turns connectivity-change broadcasts into NetworkType values for the NetworkMonitor that created
 * it. Each broadcast is mapped to DISCONNECTED, WIFI or MOBILE and handed to the monitor's
 * listener, and with no listener set the broadcast is ignored.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {

	final NetworkMonitor monitor;

	ConnectivityReceiver(NetworkMonitor networkMonitor) {
    	monitor = networkMonitor;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {

    	boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
    	String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
    	boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
    	NetworkInfo currentNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
    	NetworkInfo otherNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

    	if(monitor.listener != null) {
    		// The no-connectivity extra wins over the network type. A current network that is
    		// neither Wi-Fi nor mobile reports nothing.
    		if (noConnectivity) {
    			monitor.listener.onNetworkChanged(NetworkType.DISCONNECTED);
    		}
    		else if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
    			monitor.listener.onNetworkChanged(NetworkType.WIFI);
    		}
    		else if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
    			monitor.listener.onNetworkChanged(NetworkType.MOBILE);
    		}
    	}
	}
}
