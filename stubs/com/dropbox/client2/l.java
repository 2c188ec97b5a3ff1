// Stand-in for the cloud client library's transfer progress callback (ProgressListener):
// a(bytes so far, total bytes), called no more often than once every a() milliseconds.
package com.dropbox.client2;

public abstract class l {
  public abstract void a(long bytes, long total);

  /** progressInterval: the least time in milliseconds between two progress calls. */
  public long a() {
    return 500;
  }
}
