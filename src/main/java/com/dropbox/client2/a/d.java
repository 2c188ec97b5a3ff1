/*
 * Subclass of a that declares no members, told apart only by its type.
 */
package com.dropbox.client2.a;

public final class d
  extends a
{
}
