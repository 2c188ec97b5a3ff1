package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ScaleMode;

/**
 * Original-size option: shows the artwork unscaled with CENTER, lights only the origin image and
 * saves code 2.
 */
final class OriginalSizeListener implements View.OnClickListener
{
	private final ImageButton		fitButton;
	private final ImageButton		fullButton;
	private final ImageButton		originButton;

	final PlayerActivity		activity;

	OriginalSizeListener( PlayerActivity activity, ImageButton fitButton, ImageButton fullButton, ImageButton originButton )
	{
		this.activity     = activity;
		this.fitButton    = fitButton;
		this.fullButton   = fullButton;
		this.originButton = originButton;
	}

	@Override
	public final void onClick( View view )
	{
		this.fitButton.setImageResource( R.drawable.new_scale_off );
		this.fullButton.setImageResource( R.drawable.new_full_off );
		this.originButton.setImageResource( R.drawable.new_origin_on );

		activity.scaleMode = ScaleMode.ORIGINAL_SIZE;

		activity.scaleModeButton.setImageResource( R.drawable.scale_origin_off );

		activity.setScaleMode( ScaleMode.ORIGINAL_SIZE );
		activity.audioSkin.setScaleType( ImageView.ScaleType.CENTER );
		// Code 2 is shared with OriginalSizeAltListener; fit is 0 and fill is 1.
		activity.preference.setDisplayMode(2);
	}
}
