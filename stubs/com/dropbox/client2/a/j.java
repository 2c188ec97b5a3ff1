// Stand-in for the error body of the cloud client library's server exception
// (DropboxServerException.Error): a = "error", b = "user_error" of the answer's map.
package com.dropbox.client2.a;

import java.util.Map;

public final class j {
  public final String a;
  public final String b;

  public j(Map map) {
    Object error = map.get("error");
    Object userError = map.get("user_error");
    this.a = error instanceof String ? (String) error : null;
    this.b = userError instanceof String ? (String) userError : null;
  }
}
