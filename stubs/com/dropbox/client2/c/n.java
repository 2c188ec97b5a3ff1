// Stand-in for the cloud client library's access type (Session.AccessType).
package com.dropbox.client2.c;

public enum n {
  DROPBOX
}
