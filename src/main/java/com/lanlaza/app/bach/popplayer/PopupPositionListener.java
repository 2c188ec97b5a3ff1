/*
 * Callback that places a popup: type tells which popup (callers shown pass 0 and 1), height is its
 * vertical offset and x the horizontal centre in screen pixels.
 */
package com.lanlaza.app.bach.popplayer;

public interface PopupPositionListener {

    public void showAt(int type, int height, int x);

}
