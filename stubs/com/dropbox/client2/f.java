// Stand-in for the cloud client library's metadata entry (DropboxAPI.Entry), filled by
// LocalCloud from a file or folder of the local cloud folder.
package com.dropbox.client2;

import java.util.List;

public final class f {
  /** bytes */
  public long a;
  /** icon */
  public String c;
  /** isDir */
  public boolean d;
  /** modified, in the format o.a parses */
  public String e;
  /** path, "/"-rooted */
  public String g;
  /** root */
  public String h;
  /** size, for people */
  public String i;
  /** mimeType (files only) */
  public String j;
  /** thumbExists */
  public boolean l;
  /** isDeleted */
  public boolean m;
  /** contents (listed folders only) */
  public List n;

  /** fileName: the part after the last '/'. */
  public final String a() {
    return this.g.substring(this.g.lastIndexOf('/') + 1);
  }

  /** parentPath: up to and with the last '/', "" for the root. */
  public final String b() {
    if (this.g.equals("/")) {
      return "";
    }
    return this.g.substring(0, this.g.lastIndexOf('/') + 1);
  }
}
