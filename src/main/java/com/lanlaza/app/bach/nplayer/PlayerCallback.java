/*
 * Declares an empty interface; implementing it requires no methods.
 */
package com.lanlaza.app.bach.nplayer;

public interface PlayerCallback {

}
