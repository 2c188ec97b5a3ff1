/*
 * Handles a tap on the ad image in one of two ways, chosen by the parity of adView.dialogShown.
 * When the counter is odd, it builds a map of share parameters and inflates a dialog layout that
 * holds a list. It gives the parameters to that list's item click listener and starts a thread
 * running ListViewInitPostRunnable with the inflated view. When the counter is even, it asks the
 * system to open a market details page. The listener keeps no state of its own beyond the ad view
 * and context it was built with.
 */
package com.lanlaza.app.bach.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lanlaza.app.share.common.ShareKey;
import com.lanlaza.app.share.common.ShareType;
import com.lanlaza.app.bach.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class AdClickListener implements View.OnClickListener
{
    /**
     * Read on each click only for its dialogShown counter; this listener never changes it.
     */
    final NexAdImageView adView;
    private final Context context;
    
    AdClickListener(NexAdImageView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }
    
    public final void onClick(View v) {
	   // Odd means share path. For example, dialogShown 3 gives 3 % 2 = 1 and prepares the dialog,
	   // while 4 gives 0 and goes to the market intent. A negative odd value gives -1, which is
	   // also non-zero, so it takes the share path too.
	   if (adView.dialogShown % 2 != 0) {
		   
		   HashMap<String, String> params = new HashMap<String, String>();
		   params.put(ShareKey.TYPE, ShareType.TEXT);

		   // Upper-cased with Locale.US so the comparison below does not depend on the device's
		   // own case rules; "ko" becomes "KO".
		   String lang = Locale.getDefault().getLanguage().toUpperCase(Locale.US);
		   if (lang.equals("KO") || lang.equals("KR")) 	{
			     params.put(ShareKey.TEXT, context.getString(R.string.advertise_title) + context.getString(R.string.advertise_content) + " " + "https://goo.gl/IPysq2");
		   }
		   else {
			   params.put(ShareKey.TEXT, context.getString(R.string.advertise_title) + context.getString(R.string.advertise_content) + " " + "https://goo.gl/IPysq2");
			   
		   }
		   
		   // Stores an HTML fragment carrying an og:image meta tag under the platform's
		   // EXTRA_HTML_TEXT key, next to the plain text.
		   params.put(Intent.EXTRA_HTML_TEXT, "<meta property='og:image' content='http://i.stack.imgur.com/gcrE6.png' />");

		   LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // Inflated with no parent, so the XML root's layout params are not applied until
		   // something attaches this view.
		   final View contentView = inflater.inflate(R.layout.dialog_sms_list, null, false);
           ListView smsList = (ListView) contentView.findViewById(R.id.sns_listView1);
           // The item listener holds this same params map, so whichever list entry is chosen
           // receives the text and HTML built above.
           smsList.setOnItemClickListener(new AdClickListener2(this, context, params));

		   // The inflated view is handed to ListViewInitPostRunnable on a new thread rather than shown
		   // here.
		   Thread t = new Thread(new  ListViewInitPostRunnable(this, smsList, context, contentView));
		   t.start();
           
	   }
	   else {
		   Intent intent = new Intent(Intent.ACTION_VIEW);
		   // A market: scheme URI resolves only if an installed app handles it; otherwise
		   // startActivity throws.
		   intent.setData(Uri.parse("market://details?id=com.lanlaza.app.kinemix"));
		   try {
			   context.startActivity(intent);
		   } catch (ActivityNotFoundException e) {
			   // No app handles the market: URI; the click does nothing.
		   }
	   }
    }
}
