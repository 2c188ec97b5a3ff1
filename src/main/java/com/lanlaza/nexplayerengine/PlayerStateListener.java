/*
 * Callback interface that passes the NexPlayer to init, stop and release notifications, and to
 * generic event and info reports.
 */
package com.lanlaza.nexplayerengine;

public interface PlayerStateListener {

    void onInit(NexPlayer player);

    void onStop(NexPlayer player);

    void onRelease(NexPlayer player);

    void onEvent(NexPlayer con, int type, int param, int extraData, Object extra);

    void onInfo(NexPlayer con, int warningCode, int arg0, Object extra);
}
