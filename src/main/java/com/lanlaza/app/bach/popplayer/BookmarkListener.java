/*
 * Handles the two bookmark-list callbacks of the player screen: deleting a bookmark and jumping to
 * one. A delete goes through the shared ContentCenter instance, keyed by the current content URL
 * and the mark's position, then reloads the list and pushes it to both the seek bar and a freshly
 * built list adapter. A select moves playback only in stage END_OF_COMPLETE or END_OF_ONERROR.
 * With A-B repeat at B set, it also requires the mark to lie inside the seek bar's selection.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.SubtitleSet;
import com.lanlaza.app.bach.playback.SeekTicket;
import com.lanlaza.app.bach.playback.SeekType;
import com.lanlaza.app.bach.nplayer.Bookmark;
import com.lanlaza.cache.ContentCenter;

final class BookmarkListener implements BookmarkCallback {
    final PlayerActivity activity;

    BookmarkListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBookmarkDelete(Bookmark mark) {
        ContentCenter.getInstance(activity.getApplicationContext()).setFlag(activity.currentContent.getUrl(), mark.getPosition());
        activity.bookmarks = ContentCenter.getInstance(activity.getApplicationContext()).getContentList(activity.currentContent.getUrl());
        activity.seekBar.setBookmarks(activity.bookmarks);
        // A new adapter replaces the old one, so this listener has to be attached to it again;
        // otherwise later deletes and selects from the list would not reach this object.
        BookmarkAdapter adapter = new BookmarkAdapter(activity, activity.bookmarks);
        activity.bookmarkListView.setAdapter(adapter);
        adapter.setListener(this);

    }

    @Override
    public final boolean onBookmarkSelect(Bookmark mark) {
        // With B set, the selection bounds are inclusive, so a mark exactly at either end is
        // accepted. With a selection of 10000 to 20000 and a mark at 25000, the method returns
        // false and nothing moves.
        if (activity.abRepeatMode == SubtitleSet.B_SET
                && !(activity.seekBar.getSelectionStart() <= mark.getPosition() && activity.seekBar
                .getSelectionEnd() >= mark.getPosition()))
            return false;
        if ((activity.playStage == PlaybackEvent.END_OF_COMPLETE)
                || (activity.playStage == PlaybackEvent.END_OF_ONERROR)) {
            if (PlayerActivity.isPlaying) {

                // While playing, a native player seeks directly, while any other player gets a
                // queued SeekTicket that resumes after the seek.
                if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                    activity.player.seekTo(mark.getPosition());
                } else {
                    activity.commandQueue.addTicket(new SeekTicket(
                            activity, activity.player, mark
                            .getPosition(),
                            SeekType.RESUME_AFTER_SEEK));
                }
            } else {

                // While paused, a native player is seeked and then paused again, and other players
                // get a PAUSE_AFTER_SEEK ticket. In both cases the seek bar is set to the mark
                // right here.
                if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                    activity.player.seekTo(mark.getPosition());
                    activity.player.pause();
                } else {
                    activity.commandQueue.addTicket(new SeekTicket(
                            activity, activity.player, mark
                            .getPosition(),
                            SeekType.PAUSE_AFTER_SEEK));
                }
                if (activity.seekBar != null) {
                    activity.seekBar.setProgress(mark
                            .getPosition());
                }
            }
            return true;
        }
        // Any other play stage rejects the selection without touching the player.
        return false;
    }
}
