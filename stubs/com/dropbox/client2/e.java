// Stand-in for the cloud client library's stream link (DropboxLink): a = url, b = expiry.
// LocalCloud hands out the cloud file's own path, which the player opens as a local file.
package com.dropbox.client2;

import java.util.Date;

public final class e {
  public final String a;
  public final Date b;

  e(String url, Date expires) {
    this.a = url;
    this.b = expires;
  }
}
