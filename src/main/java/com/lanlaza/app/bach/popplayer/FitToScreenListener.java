/*
 * On click, sets FIT_TO_SCREEN both in the activity's scaleMode field and through setScaleMode. It
 * switches the main scale icon and marks only the fit button on. The audio skin is scaled with
 * FIT_CENTER, so the whole image fits the view without distortion.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ScaleMode;

final class FitToScreenListener implements View.OnClickListener
{
	private final ImageButton		fitButton;
	private final ImageButton		fullButton;
	private final ImageButton		originButton;

	final PlayerActivity		activity;

	FitToScreenListener( PlayerActivity activity, ImageButton fitButton, ImageButton fullButton, ImageButton originButton )
	{
		this.activity     = activity;
		this.fitButton    = fitButton;
		this.fullButton   = fullButton;
		this.originButton = originButton;
	}

	@Override
	public final void onClick( View view )
	{
		activity.scaleMode = ScaleMode.FIT_TO_SCREEN;

		activity.scaleModeButton.setImageResource( R.drawable.scale_off );

		this.fitButton.setImageResource( R.drawable.new_scale_on );
		this.fullButton.setImageResource( R.drawable.new_full_off );
		this.originButton.setImageResource( R.drawable.new_origin_off );

		activity.setScaleMode( ScaleMode.FIT_TO_SCREEN );
		activity.audioSkin.setScaleType( ImageView.ScaleType.FIT_CENTER );
		// Saved as display mode 0; the fill and original-size listeners save 1 and 2.
		activity.preference.setDisplayMode(0);
	}

}
