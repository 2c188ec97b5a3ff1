// Stand-in for the cloud client library's app key pair (session.AppKeyPair).
package com.dropbox.client2.c;

public final class l extends p {

  public l(String key, String secret) {
    super(key, secret);
  }
}
