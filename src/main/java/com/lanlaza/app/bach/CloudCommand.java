/*
 * Lists the cloud storage actions, from login and logout to transfer, search and deletion.
 */
package com.lanlaza.app.bach;

public enum CloudCommand {
    AUTH_LOGIN,
    AUTH_LOGOUT,
    GET_LIST,
    GET_LINK,
    DOWNLOAD,
    UPLOAD,
    THUMBNAIL,
    SEARCH,
    DROPBOX_DELETE,
}
