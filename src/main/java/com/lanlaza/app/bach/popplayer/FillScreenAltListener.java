/*
 * Switches the player to fill-screen scaling on click. It records FILL_SCREEN in the activity
 * field and applies it through setScaleMode. It lights only the full button of the three popup
 * buttons, updates the main scale button icon and stretches the audio skin with FIT_XY, which
 * ignores the aspect ratio.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ScaleMode;

final class FillScreenAltListener implements View.OnClickListener
{
	private final ImageButton		fitButton;
	private final ImageButton		fullButton;
	private final ImageButton		originButton;

	final PlayerActivity		activity;

	FillScreenAltListener( PlayerActivity activity, ImageButton fitButton, ImageButton fullButton, ImageButton originButton )
	{
		this.activity     = activity;
		this.fitButton    = fitButton;
		this.fullButton   = fullButton;
		this.originButton = originButton;
	}

	@Override
	public final void onClick( View view )
	{
		activity.scaleMode = ScaleMode.FILL_SCREEN;

		activity.scaleModeButton.setImageResource( R.drawable.scale_all_off );

		this.fitButton.setImageResource( R.drawable.new_scale_off );
		this.fullButton.setImageResource( R.drawable.new_full_on );
		this.originButton.setImageResource( R.drawable.new_origin_off );
		activity.setScaleMode( ScaleMode.FILL_SCREEN );
		activity.audioSkin.setScaleType( ImageView.ScaleType.FIT_XY );
		// Fill screen is saved as display mode 1; the fit and original-size listeners save 0 and
		// 2.
		activity.preference.setDisplayMode(1);
	}
}
