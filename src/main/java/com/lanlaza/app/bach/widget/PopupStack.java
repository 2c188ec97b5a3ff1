package com.lanlaza.app.bach.widget;

import java.util.Stack;

/**
 * NexActivity's stack of open popups; the last one is on top.
 */
final class PopupStack extends Stack<ViewPositioner> {

    final void moveToTop(ViewPositioner popup) {
        remove(popup);
        push(popup);
    }
}
