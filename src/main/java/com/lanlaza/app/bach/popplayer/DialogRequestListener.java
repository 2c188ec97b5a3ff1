/*
 * Action that shows dialog 6 on the activity and then hides popups 7 and 11, in that order.
 */
package com.lanlaza.app.bach.popplayer;

final class DialogRequestListener implements Action {
    final MainActivity activity;

    DialogRequestListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void perform() {
        activity.showDialog(6);
        activity.hidePopup(7);
        activity.hidePopup(11);
    }
}
