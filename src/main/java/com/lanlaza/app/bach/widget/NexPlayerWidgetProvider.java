/*
 * Renders the home-screen widget with RemoteViews from static playback state that the player sets
 * through setWidgetInfo, setStopped, setAudio and setBuffering. On the app's UPDATE broadcast,
 * onReceive looks up every widget id of this provider and runs onUpdate, which builds the same
 * views for each id. With no title, the widget shows a default label and opens MainActivity.
 * Otherwise it shows the title and artwork, opens PlayerActivity with the current content, and
 * binds the play, next and previous buttons to broadcasts.
 */
package com.lanlaza.app.bach.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.bach.popplayer.PlayerActivity;
import com.lanlaza.app.logging.VenusLog;

public class NexPlayerWidgetProvider extends AppWidgetProvider {
	private final String logTag = "NexPlayerWidgetProvider";
	/**
	 * These fields are static, so values pushed by the player are read by whichever instance
	 * handles the next broadcast; a null title selects the idle views in onUpdate.
	 */
	private static String widgetTitle;
	private static Bitmap widgetBitmap;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		VenusLog.debug(logTag, "WidgetBroadcastReceiver is called 22222 : " + action);

		// This is the app's own refresh trigger; the system's widget update action still reaches
		// onUpdate through super.onReceive below, so both paths render the same views.
		if ("com.lanlaza.app.bach.popplayer.UPDATE".equals(action)) {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// getClass() ties the lookup to this provider's component, so only its own widget ids
			// are redrawn.
			ComponentName thisWidget = new ComponentName(context, getClass());
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

			onUpdate(context, appWidgetManager, appWidgetIds);
		}

		super.onReceive(context, intent);
	}

	public static void setWidgetInfo(String title, Bitmap bitmap) {
		widgetTitle = title;
		widgetBitmap = bitmap;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			Intent intent;
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.player_widget);

			// With no title yet, both the background and the play/pause button launch the launcher
			// activity.
			if (widgetTitle == null) {
				intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				views.setTextViewText(R.id.widget_textview, "PopPlayer");
				views.setImageViewResource(R.id.widget_play_pause_button, R.drawable.noti_pause_button);
				views.setImageViewResource(R.id.widget_imageview, R.drawable.top_logo);
				views.setOnClickPendingIntent(R.id.widget_background, pendingIntent);
				views.setOnClickPendingIntent(R.id.widget_play_pause_button, pendingIntent);
			} else {
				intent = new Intent(context, PlayerActivity.class);
				intent.putExtra("b", "back");
				intent.putExtra("content", BasePlayer.currentContent);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent,
				// so the "content" extra follows the current content.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				views.setOnClickPendingIntent(R.id.widget_background,pendingIntent);
				views.setTextViewText(R.id.widget_textview, widgetTitle);

				// isAudio has no initializer, so it starts false and selects the file branch until
				// setAudio(true) is called.
				if (isAudio) {
					if (widgetBitmap == null) {
						views.setImageViewResource(R.id.widget_imageview, R.drawable.default_audio_icon_small);
					} else {
						views.setImageViewBitmap(R.id.widget_imageview, widgetBitmap);
					}

					// Buffering or stopped shows the play icon; only a playing, non-buffering
					// state shows pause.
					if (isBuffering) {
						views.setImageViewResource(R.id.widget_play_pause_button, R.drawable.noti_play_button);
					} else {
						if (isStopped) {
							views.setImageViewResource(R.id.widget_play_pause_button, R.drawable.noti_play_button);
						} else {
							views.setImageViewResource(R.id.widget_play_pause_button, R.drawable.noti_pause_button);
						}
					}

					Intent widgetIntent = new Intent();
					widgetIntent.setAction("venus.widget.intent.buttonclick.PLAY");
					// The PLAY broadcast is limited to this package and carries the current
					// content.
					widgetIntent.setPackage(context.getPackageName());
					widgetIntent.putExtra("content", BasePlayer.currentContent);
	                PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(context, 0, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	                views.setOnClickPendingIntent(R.id.widget_play_pause_button, pendingPlayIntent);
				} else {
					if (widgetBitmap == null) {
						views.setImageViewResource(R.id.widget_imageview, R.drawable.default_file_icon_small);
					} else {
						views.setImageViewBitmap(R.id.widget_imageview, widgetBitmap);
					}

					// For non-audio content, the play/pause button simply reopens PlayerActivity
					// through the same intent as the background.
					views.setImageViewResource(R.id.widget_play_pause_button, R.drawable.noti_pause_button);
					views.setOnClickPendingIntent(R.id.widget_play_pause_button, pendingIntent);
				}

				// NEXT and PREV both use request code 0 but differ in action, so Intent matching
				// keeps them as separate PendingIntents instead of one replacing the other.
				Intent widgetIntent = new Intent();
				widgetIntent.setAction("venus.widget.intent.buttonclick.NEXT");
				PendingIntent pendingNextIntent = PendingIntent.getBroadcast(context, 0, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				views.setOnClickPendingIntent(R.id.widget_next_button, pendingNextIntent);

				widgetIntent = new Intent();
				widgetIntent.setAction("venus.widget.intent.buttonclick.PREV");
				PendingIntent pendingPrevIntent = PendingIntent.getBroadcast(context, 0, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				views.setOnClickPendingIntent(R.id.widget_prev_button, pendingPrevIntent);
			}

			// Each id receives a freshly built RemoteViews, which replaces its whole previous
			// content.
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}
	
	/**
	 * Changes to these flags, like the title, appear on screen only when onUpdate next runs.
	 */
	private static boolean isStopped = false;
	private static boolean isAudio;
	private static boolean isBuffering = false;
	
	public static void setStopped(boolean b) {
		isStopped = b;
	}
	
	public static void setAudio(boolean b) {
		isAudio = b;
	}
	
	public static void setBuffering(boolean b) {
		NexPlayerWidgetProvider.isBuffering = b;
	}
	
}
