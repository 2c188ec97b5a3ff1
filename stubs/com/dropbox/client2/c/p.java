// Stand-in for the cloud client library's key/secret pair (session.TokenPair); the library is
// missing from the tree (see com.dropbox.client2.LocalCloud).
package com.dropbox.client2.c;

public abstract class p {
  public final String a;
  public final String b;

  public p(String key, String secret) {
    this.a = key;
    this.b = secret;
  }
}
