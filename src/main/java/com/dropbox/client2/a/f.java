/*
 * Subclass of a that carries one long value, fixed at construction.
 */
package com.dropbox.client2.a;

public final class f
  extends a
{
  public final long a;

  public f(long value)
  {
    this.a = value;
  }
}
