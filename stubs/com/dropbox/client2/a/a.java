// Stand-in for the cloud client library's base exception (DropboxException), which is missing
// from the tree; the cloud service it talks to can't be reached here (see LocalCloud).
package com.dropbox.client2.a;

public class a extends Exception {

  public a() {
  }

  public a(String message) {
    super(message);
  }

  public a(Throwable cause) {
    super(cause);
  }
}
