/*
 * Callback invoked through onReady by SurfaceSizeTask and VideoRenderCallback.onInfo.
 */
package com.lanlaza.nexplayerengine;

public interface RenderReadyListener {
	void onReady();
}
