// Stand-in for the cloud client library's "file too big" exception (DropboxFileSizeException).
// UploadTask catches it; the local-folder cloud (LocalCloud) has no size limit, so it never throws it.
package com.dropbox.client2.a;

public final class b extends a {

  public b(String message) {
    super(message);
  }
}
