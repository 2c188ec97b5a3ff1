// Stand-in for the cloud client library's thumbnail format (ThumbFormat).
package com.dropbox.client2;

public enum i {
  JPEG
}
