/*
 * Exception built from an HTTP response. It records the status code, the reason phrase, and the
 * server and location header values. When a Map body is supplied, it also keeps that map and wraps
 * it in a j, whose a field toString then shows. The static check needs only a response and decides
 * whether it is a Dropbox-host redirect or a not-modified reply.
 */
package com.dropbox.client2.a;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public final class DropboxServerException
  extends a
{
  public int b;
  public String c;
  public String d;
  public String e;
  public Map f = null;

  public j a = null;

  public DropboxServerException(HttpResponse resp)
  {
    fillInStackTrace();

    StatusLine statusLine = resp.getStatusLine();
    this.b = statusLine.getStatusCode();
    this.c = statusLine.getReasonPhrase();
    this.d = a(resp, "server");
    this.e = a(resp, "location");
  }

  public DropboxServerException(HttpResponse resp, Object body)
  {
    this(resp);

    // Any body that is not a Map, including null, leaves f and a null.
    if ((body != null) && ((body instanceof Map))) {
      this.f = ((Map)body);
      this.a = new j(this.f);
    }
  }

  public final String toString()
  {
    return "DropboxServerException (" + this.d + "): " + this.b + " " + this.c + " (" + (this.a != null ? this.a.a : null) + ")";
  }

  // True for a 302 whose location host contains dropbox.com, or for a 304.
  public static boolean a(HttpResponse resp)
  {
    int statusCode = resp.getStatusLine().getStatusCode();

    if (statusCode == 302) {
      String location = a(resp, "location");
      if (location != null) {
        int idx = location.indexOf("://");

        if (idx >= 0) {
          String substring = location.substring(idx + 3);

          idx = substring.indexOf("/");

          if ((idx >= 0) && (substring.substring(0, idx).toLowerCase().contains("dropbox.com")))
          {
            return true;
          }
        }
      }
    }
    else if (statusCode == 304) {
      return true;
    }
    return false;
  }

  private static String a(HttpResponse resp, String header) {
    Header h = resp.getFirstHeader(header);
    return h != null ? h.getValue() : null;
  }
}
