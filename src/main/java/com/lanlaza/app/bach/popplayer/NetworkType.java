/*
 * The three connection states that NetworkMonitor and ConnectivityReceiver report.
 */
package com.lanlaza.app.bach.popplayer;

public enum NetworkType {
	MOBILE,
	WIFI,
	DISCONNECTED
}
