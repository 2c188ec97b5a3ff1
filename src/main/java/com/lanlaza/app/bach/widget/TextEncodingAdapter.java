/*
 * List adapter for text encoding choices. Each row shows a TextPair as "key (value)". A row is
 * shaded differently when its value equals the encoding saved in PlayerPreferences.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.bach.nplayer.TextPair;

import java.util.ArrayList;

public final class TextEncodingAdapter extends ArrayAdapter{ 	

	private int rowLayoutId;
	private ArrayList items;
	private Context context;
	private PlayerPreferences settings;

	public TextEncodingAdapter(Context context, ArrayList list) {
		super(context, R.layout.text_encoding_listview_row, list);
		settings = new PlayerPreferences(context);
		this.context = context;
		rowLayoutId = R.layout.text_encoding_listview_row;
		items = list;
	}
	@Override
	public final View getView(int position, View row, ViewGroup parent) {		
		// A null or empty list yields a null row.
		if (items == null || items.size() == 0) {
			return null;
		}
		View itemView = row;
		// Recycled rows are reused. Only a null row is inflated, and it gets no parent.
		if (itemView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);				
			itemView = inflater.inflate(rowLayoutId, null);
		}		

		TextPair pair = (TextPair)items.get(position);
		// A null entry returns the row unchanged, so a recycled row keeps its previous item's text
		// and colour.
		if (pair == null || itemView == null) {
			return itemView;
		}

		TextView titleTv = (TextView)itemView.findViewById(R.id.encoding_text);
		titleTv.setText(pair.getKey() + " ("+pair.getValue()+")");

		// The saved encoding is read for every row, so a changed setting appears on the next
		// redraw. getTextEncoding() must not return null.
		if (settings.getTextEncoding().equals(pair.getValue())) {
			titleTv.setBackgroundColor(0xFF838B8B);
		} else {
			titleTv.setBackgroundColor(0xBB000000);
		}


		return itemView;
	}	
}
