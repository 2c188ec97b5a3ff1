/*
 * Declares a single callback, perform, that takes no arguments and returns nothing.
 */
package com.lanlaza.app.bach.popplayer;

public interface Action {

    void perform();

}
