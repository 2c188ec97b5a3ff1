// Stand-in for the cloud client library's I/O exception (DropboxIOException), thrown by the
// local-folder cloud (LocalCloud) when reading or writing a transfer fails.
package com.dropbox.client2.a;

import java.io.IOException;

public final class c extends a {

  public c(IOException cause) {
    super(cause);
  }
}
