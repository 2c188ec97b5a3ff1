/*
 * Per-route connection limit for an Apache HTTP connection manager that gives every route the same
 * cap of 10.
 */
package com.dropbox.client2.c;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

final class b
  implements ConnPerRoute
{
  final a a;

  b(a owner) {
    this.a = owner;
  }

  public final int getMaxForRoute(HttpRoute route)
  {
    return 10;
  }
}
