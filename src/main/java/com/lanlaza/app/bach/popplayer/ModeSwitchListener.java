/*
 * Places and toggles one of four popups. Each call first clears popup state and records the
 * vertical offset and border width. For pageIndex 0 to 3 it then resets pages and shows that
 * popup, or hides it if it is already pending. pendingPage holds the popup index last shown, or -1
 * when none.
 */
package com.lanlaza.app.bach.popplayer;

final class ModeSwitchListener implements PopupPositionListener {
    final MainActivity activity;

    ModeSwitchListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void showAt(int pageIndex, int y, int width) {
        // The offset and width are stored even when pageIndex is out of range. In that case pages
        // are not reset and pendingPage is left as it was.
        MainActivity.clearPopupState(activity);
        activity.popupTopOffset = y;
        activity.popupBorderWidth = width;
        // Selecting the popup that is already pending clears it instead of showing it again
        switch (pageIndex) {
            case 0:
                activity.resetPages();
                // Example: calling with 2 shows popup 2 and sets pendingPage to 2, and a second
                // call with 2 sets it to -1. A call with 1 in between switches straight to popup
                // 1.
                if (activity.pendingPage != 0) {
                    activity.pendingPage = 0;
                    activity.showPopup(0);
                    return;
                }
                activity.pendingPage = -1;
                return;
            case 1:
                activity.resetPages();
                if (activity.pendingPage != 1) {
                    activity.pendingPage = 1;
                    activity.showPopup(1);
                    return;
                }
                activity.pendingPage = -1;
                return;
            case 2:
                activity.resetPages();
                if (activity.pendingPage != 2) {
                    activity.pendingPage = 2;
                    activity.showPopup(2);
                    return;
                }
                activity.pendingPage = -1;
                return;
            case 3:
                activity.resetPages();
                if (activity.pendingPage != 3) {
                    activity.pendingPage = 3;
                    activity.showPopup(3);
                    return;
                }
                activity.pendingPage = -1;
                return;
            default:
                return;
        }
    }
}
