/*
 * Storage backends; FileSourceRouter maps every value except CONTENTCENTER and MAX to a source.
 */
package com.lanlaza.filemanager;

public enum StorageType {
    LOCAL,
    DROPBOX,
    STREAMING,
    FACEBOOK,
    FAVORITE,
    CONTENTCENTER,
    MAX;
}
