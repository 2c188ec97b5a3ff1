/*
 * Reports the device's network type in two ways. getNetworkType polls ConnectivityManager through
 * the stored Context. getReceiver hands out a ConnectivityReceiver that pushes each broadcast
 * change to listener. Both constructors create the receiver, but only the Context constructor
 * stores the context that getNetworkType reads. clearContext drops that reference.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkMonitor {

	private Context context = null;
	private BroadcastReceiver receiver;
	NetworkListener listener;

	public NetworkMonitor() {
		this.receiver = new ConnectivityReceiver(this);
	}

	public NetworkMonitor(Context context) {
		this.context = context;
		this.receiver = new ConnectivityReceiver(this);
	}

	public final void clearContext() {
		this.context = null;
	}

	public final NetworkType getNetworkType() {

		NetworkType networkType = NetworkType.DISCONNECTED;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfoA = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo networkInfoB = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Mobile is checked before Wi-Fi, so when both are connected or connecting the result is
		// MOBILE. Every other combination of states ends as DISCONNECTED, whichever branch is
		// taken.
		if (networkInfoA==null && networkInfoB==null) {
			networkType = NetworkType.DISCONNECTED;
		}
		else if (networkInfoA!=null && (networkInfoA.getState()==NetworkInfo.State.CONNECTED || networkInfoA.getState()==NetworkInfo.State.CONNECTING)) {
			networkType = NetworkType.MOBILE;
		}
		else if (networkInfoB!=null && (networkInfoB.getState()==NetworkInfo.State.CONNECTED || networkInfoB.getState()==NetworkInfo.State.CONNECTING)) {
			networkType = NetworkType.WIFI;
		}
		else if (networkInfoA!=null && networkInfoB!=null && ((networkInfoA.getState()==NetworkInfo.State.DISCONNECTED || networkInfoA.getState()==NetworkInfo.State.DISCONNECTING) || (networkInfoB.getState()==NetworkInfo.State.DISCONNECTED || networkInfoB.getState()==NetworkInfo.State.DISCONNECTING))) {
			networkType = NetworkType.DISCONNECTED;
		}

		return networkType;
	}

	public final BroadcastReceiver getReceiver() {
		return this.receiver;
	}
}
