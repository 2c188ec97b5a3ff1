// Stand-in for the cloud client library's Android session (AndroidAuthSession). Sign-in is not
// rebuilt: the session is linked only while it holds a token, which comes from the stand-in
// AuthActivity's round trip (or from keys the app stored after one); unlinking drops the token.
package com.dropbox.client2.android;

import com.dropbox.client2.c.k;
import com.dropbox.client2.c.l;
import com.dropbox.client2.c.n;
import com.dropbox.client2.c.p;

public final class a {
  private final l appKeys;
  private k accessToken;
  private String oauth2Token;

  public a(l appKeys, n accessType) {
    this.appKeys = appKeys;
  }

  public a(l appKeys, n accessType, k accessToken) {
    this(appKeys, accessType);
    this.accessToken = accessToken;
  }

  /** isLinked: the login gate of the cloud calls. */
  public final boolean f() {
    return this.accessToken != null || this.oauth2Token != null;
  }

  /** getAppKeyPair */
  public final l b() {
    return this.appKeys;
  }

  /** setOAuth2AccessToken */
  public final void a(String token) {
    this.oauth2Token = token;
  }

  /** setAccessTokenPair */
  public final void a(k token) {
    this.accessToken = token;
  }

  /** getAccessTokenPair */
  public final p c() {
    return this.accessToken;
  }

  /** unlink */
  public final void a() {
    this.accessToken = null;
    this.oauth2Token = null;
  }
}
