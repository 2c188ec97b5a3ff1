package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ScaleMode;

/**
 * Same result as OriginalSizeListener on the buttons passed in, with the mode field and scale
 * button set before the option images.
 */
final class OriginalSizeAltListener implements View.OnClickListener
{
	private final ImageButton		fitButton;
	private final ImageButton		fullButton;
	private final ImageButton		originButton;

	final PlayerActivity		activity;

	OriginalSizeAltListener( PlayerActivity activity, ImageButton fitButton, ImageButton fullButton, ImageButton originButton )
	{
		this.activity     = activity;
		this.fitButton    = fitButton;
		this.fullButton   = fullButton;
		this.originButton = originButton;
	}

	@Override
	public final void onClick( View view )
	{
		activity.scaleMode =ScaleMode.ORIGINAL_SIZE;
		activity.scaleModeButton.setImageResource( R.drawable.scale_origin_off );

		this.fitButton.setImageResource( R.drawable.new_scale_off );
		this.fullButton.setImageResource( R.drawable.new_full_off );
		this.originButton.setImageResource( R.drawable.new_origin_on );
		activity.setScaleMode( ScaleMode.ORIGINAL_SIZE );
		activity.audioSkin.setScaleType( ImageView.ScaleType.CENTER);
		// Saved code 2, matching OriginalSizeListener.
		activity.preference.setDisplayMode(2);
	}
}
