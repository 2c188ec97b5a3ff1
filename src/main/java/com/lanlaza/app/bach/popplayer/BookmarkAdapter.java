/*
 * Binds a list of Bookmark objects to rows of a popup list, where each row shows the bookmark's
 * time formatted by BasePlayer.formatTime and a delete button. getView wires the row, its text and
 * its button to small listener classes, which share this adapter's highlighted flag and its
 * listener callback. A click on the text reports the bookmark through listener and may gray that
 * text, and the next touch-down on a row clears the gray from every row. Until setListener is
 * called, clicks on the text or the button reach no callback.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.Bookmark;

import java.util.ArrayList;

public final class BookmarkAdapter extends ArrayAdapter {

	/**
	 * Set by a click on bookmark text and cleared by RowTouchListener after it resets the row
	 * backgrounds, so that reset runs only on the first touch after a highlight.
	 */
	boolean highlighted;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row keeps its inflated layout, and the listeners set below replace the ones
		// it had for its previous bookmark.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.popup_dialog_bookmark_listview_row, null);
		}

		RowTouchListener rowTouchListener = new RowTouchListener(this, parent);
		convertView.setOnTouchListener(rowTouchListener);

		// bookmark time text view
		final Bookmark bookmark = (Bookmark) this.bookmarks.get(position);
		if (bookmark != null) {
			final TextView textView = (TextView) convertView.findViewById(R.id.bookmark_text);
			if (textView != null) {
				final String timeStr = BasePlayer.formatTime(bookmark.getTime());
				textView.setText(timeStr);
				textView.setOnTouchListener(rowTouchListener);
				textView.setOnClickListener(new BookmarkClickListener(this, bookmark, textView));
			}

			// bookmark delete button
			final ImageButton imageButton = (ImageButton) convertView.findViewById(R.id.delete_button);
			if (imageButton != null) {
				imageButton.setOnClickListener(new BookmarkDeleteListener(this, bookmark));
				imageButton.setOnTouchListener(new BookmarkDeleteTouchListener(this, parent, imageButton));
			}
		}

		return convertView;
	}

	public final void setListener(BookmarkCallback callback) {
		this.listener = callback;
	}

	private final String logTag = "NexBookmarkListAdapter";
    private Context context;
    private ArrayList bookmarks;
    BookmarkCallback listener;

    public BookmarkAdapter(Context context, ArrayList bookmarks) {
        super(context, R.layout.popup_dialog_bookmark_listview_row, bookmarks);
        highlighted = false;
        this.context = context;
        this.bookmarks = bookmarks;
    }
}
