/*
 * Callback interface that reports when a content operation starts, its progress and items, and any
 * failure message.
 */
package com.lanlaza.filemanager.dropbox;

import com.lanlaza.app.bach.ResultCode;

public interface ContentListener {
    void onStart();

    void onProgress(int progress, String title, String url);

    void onItem(ResultCode resultcode, String title, String url);

    void onFailure(String errormsg);
}
