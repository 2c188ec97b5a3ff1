// Stand-in for the cloud client library's upload request (DropboxAPI.UploadRequest) of the
// local-folder cloud: b() copies the stream into a hidden file at the cloud folder's top with
// progress, then moves it in place, making its folders and replacing the file there; a() aborts
// it, and the upload then throws the partial-file exception and leaves the cloud as it was.
package com.dropbox.client2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class k {
  private final File target;
  private final InputStream in;
  private final long length;
  private final l listener;
  private volatile boolean aborted;

  k(File target, InputStream in, long length, l listener) {
    this.target = target;
    this.in = in;
    this.length = length;
    this.listener = listener;
  }

  /** abort */
  public final void a() {
    this.aborted = true;
  }

  /** upload */
  public final f b() throws com.dropbox.client2.a.a {
    File temp = new File(LocalCloud.getRoot(), "." + this.target.getName() + ".upload");
    long sent = 0;
    long lastCall = 0;
    try {
      OutputStream out = new FileOutputStream(temp);
      try {
        byte[] buf = new byte[8192];
        int n;
        while (!this.aborted && (n = this.in.read(buf)) > 0) {
          out.write(buf, 0, n);
          sent += n;
          lastCall = LocalCloud.progress(this.listener, lastCall, sent, this.length);
        }
      } finally {
        out.close();
        this.in.close();
      }
      if (this.aborted) {
        temp.delete();
        throw new com.dropbox.client2.a.f(sent);
      }
      this.target.getParentFile().mkdirs();
      this.target.delete();
      if (!temp.renameTo(this.target)) {
        throw new IOException("cannot store " + this.target);
      }
    } catch (IOException e) {
      temp.delete();
      throw new com.dropbox.client2.a.c(e);
    }
    return LocalCloud.entry(this.target, false);
  }
}
