/*
 * Callback handed a NexPlayer through its single onPlayerInit method.
 */
package com.lanlaza.nexplayerengine;

public interface PlayerInitListener {
    void onPlayerInit(NexPlayer player);
}
