// Stand-in for the cloud client library's API object (DropboxAPI<AndroidAuthSession>), under the
// obfuscated member names the app calls. The cloud service can't be reached here, so every call
// works on the local cloud folder (LocalCloud) instead. Each call first checks that the session
// is linked and otherwise throws the unlinked exception (a.k), as the service refuses unsigned
// calls.
package com.dropbox.client2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class a_2 {
  private final com.dropbox.client2.android.a session;

  public a_2(com.dropbox.client2.android.a session) {
    this.session = session;
  }

  /** getSession */
  public final com.dropbox.client2.android.a a() {
    return this.session;
  }

  private void checkLinked() throws com.dropbox.client2.a.k {
    if (!this.session.f()) {
      throw new com.dropbox.client2.a.k();
    }
  }

  /** metadata(path, fileLimit, null, list, null) */
  public final f a(String path, int fileLimit, boolean list) throws com.dropbox.client2.a.a {
    checkLinked();
    return LocalCloud.entry(LocalCloud.existing(path), list);
  }

  /** search(path, query, 0, false): files and folders below path whose name holds the query. */
  public final List<f> a(String path, String query) throws com.dropbox.client2.a.a {
    checkLinked();
    return LocalCloud.search(LocalCloud.existing(path), query);
  }

  /** delete */
  public final void a(String path) throws com.dropbox.client2.a.a {
    checkLinked();
    LocalCloud.delete(LocalCloud.existing(path));
  }

  /** media(path, false): a stream link that stays valid for four hours. */
  public final e b(String path) throws com.dropbox.client2.a.a {
    checkLinked();
    return LocalCloud.link(LocalCloud.existingFile(path));
  }

  /** getFile(path, null, out, listener) */
  public final DropboxFileInfo a(String path, OutputStream out, l listener) throws com.dropbox.client2.a.a {
    checkLinked();
    return LocalCloud.copy(LocalCloud.existingFile(path), out, listener);
  }

  /** getThumbnail(path, out, size, format, listener) */
  public final DropboxFileInfo a(String path, OutputStream out, j size, i format, l listener)
      throws com.dropbox.client2.a.a {
    checkLinked();
    return LocalCloud.thumbnail(LocalCloud.existingFile(path), out, size.edge, listener);
  }

  /** putFileOverwriteRequest(path, in, length, listener) */
  public final k a(String path, InputStream in, long length, l listener) throws com.dropbox.client2.a.a {
    checkLinked();
    return new k(LocalCloud.file(path), in, length, listener);
  }
}
