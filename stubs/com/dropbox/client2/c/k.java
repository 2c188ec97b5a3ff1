// Stand-in for the cloud client library's access token pair (session.AccessTokenPair), issued
// by the stand-in AuthActivity.
package com.dropbox.client2.c;

public final class k extends p {

  public k(String key, String secret) {
    super(key, secret);
  }
}
