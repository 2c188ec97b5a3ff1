// Stand-in for the cloud client library's transfer progress callback (ProgressListener):
// a(bytes so far, total bytes).
package com.dropbox.client2;

public abstract class l {
  public abstract void a(long bytes, long total);
}
