// Stand-in for the cloud client library's upload request (DropboxAPI.UploadRequest) of the
// local-folder cloud: b() copies the stream into the cloud folder with progress, replacing the
// file there; a() aborts it, and the upload then throws the partial-file exception and leaves the
// cloud file as it was.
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
    File temp = new File(this.target.getParentFile(), "." + this.target.getName() + ".upload");
    long sent = 0;
    this.target.getParentFile().mkdirs();
    try {
      OutputStream out = new FileOutputStream(temp);
      try {
        byte[] buf = new byte[8192];
        int n;
        while (!this.aborted && (n = this.in.read(buf)) > 0) {
          out.write(buf, 0, n);
          sent += n;
          if (this.listener != null) {
            this.listener.a(sent, this.length);
          }
        }
      } finally {
        out.close();
        this.in.close();
      }
      if (this.aborted) {
        temp.delete();
        throw new com.dropbox.client2.a.f(sent);
      }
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
