/*
 * Pairs a caption LinearLayout with a Rect; it has no behavior.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Rect;
import android.widget.LinearLayout;

final class CaptionLayoutHolder {
    LinearLayout layout;
    Rect bounds;
}
