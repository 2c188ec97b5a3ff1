// Stand-in for the cloud client library's "file too big" exception (DropboxFileSizeException),
// thrown by the local-folder cloud (LocalCloud) for uploads over its size limit.
package com.dropbox.client2.a;

public final class b extends a {

  public b(String message) {
    super(message);
  }
}
