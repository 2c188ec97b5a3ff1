/*
 * Switches the player to fit-to-screen scaling on click. It stores FIT_TO_SCREEN in the activity
 * field and applies it with setScaleMode. Only the fit button of the three popup buttons is shown
 * on. The audio skin uses FIT_CENTER, which scales the image to fit while keeping its aspect
 * ratio.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ScaleMode;

final class FitToScreenAltListener implements View.OnClickListener
{
	private final ImageButton		fitButton;
	private final ImageButton		fullButton;
	private final ImageButton		originButton;

	final PlayerActivity		activity;

	FitToScreenAltListener( PlayerActivity activity, ImageButton fitButton, ImageButton fullButton, ImageButton originButton )
	{
		this.activity     = activity;
		this.fitButton    = fitButton;
		this.fullButton   = fullButton;
		this.originButton = originButton;
	}

	@Override
	public final void onClick( final View view )
	{
		activity.scaleMode = ScaleMode.FIT_TO_SCREEN;

		activity.scaleModeButton.setImageResource( R.drawable.scale_off );

		this.fitButton.setImageResource( R.drawable.new_scale_on );
		this.fullButton.setImageResource( R.drawable.new_full_off );
		this.originButton.setImageResource( R.drawable.new_origin_off );

		activity.setScaleMode( ScaleMode.FIT_TO_SCREEN );
		activity.audioSkin.setScaleType(ImageView.ScaleType.FIT_CENTER );
		// Fit to screen is saved as display mode 0, next to 1 for fill and 2 for original size.
		activity.preference.setDisplayMode(0);
	}

}
