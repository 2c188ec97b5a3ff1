// Stand-in for the cloud client library's transfer result (DropboxFileInfo): a() = bytes sent.
package com.dropbox.client2;

public final class DropboxFileInfo {
  private final long size;

  DropboxFileInfo(long size) {
    this.size = size;
  }

  /** getFileSize */
  public final long a() {
    return this.size;
  }
}
