// Stand-in for the cloud client library's thumbnail size (ThumbSize); the number is the edge in
// pixels that LocalCloud scales thumbnails to.
package com.dropbox.client2;

public enum j {
  ICON_256x256(256);

  final int edge;

  j(int edge) {
    this.edge = edge;
  }
}
