/*
 * Callback interface that receives the path of a finished download.
 */
package com.lanlaza.nexplayerengine;

public interface DownloadCallback{
    void onDownloadComplete(String path);
}
