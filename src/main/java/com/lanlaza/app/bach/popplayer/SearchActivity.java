/*
 * Sets up the search screen. The back and search buttons each get a click listener and a highlight
 * touch listener, the input field gets a key listener, and the history list view is looked up.
 * Every listener is constructed with this activity, which keeps the views in fields.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.lanlaza.app.bach.R;

public class SearchActivity extends Activity{
	
	public final String tag = "SearchActivity";
	ImageButton backButton;
	ImageButton searchButton;
	EditText searchInput;
	private ListView historyList;
	

	Toast toast ; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		// One Toast with the text "Text" is created here and kept in a package-visible field. This
		// method never shows it.
		toast = Toast.makeText(this, "Text", Toast.LENGTH_SHORT);
		
		backButton = (ImageButton)findViewById(R.id.search_back_button);
		backButton.setOnClickListener(new BackClickListener(this));
    	// The back button uses the wide highlight listener, while the search button below uses the
    	// standard one.
    	backButton.setOnTouchListener(new SearchHighlightTouchListenerWide(this));

		searchButton = (ImageButton)findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchClickListener3(this));
    	searchButton.setOnTouchListener(new SearchHighlightTouchListener(this));
    	
    	searchInput = (EditText)findViewById(R.id.search_edittext);
    	searchInput.setOnKeyListener(new SearchKeyListener(this));
    	
    	historyList = (ListView)findViewById(R.id.search_history_listview);
	}
}
