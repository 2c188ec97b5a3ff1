/*
 * On click, lights the full button and turns off the fit and origin buttons, then switches the
 * activity to FILL_SCREEN. The mode is stored in the scaleMode field and also applied through
 * setScaleMode. The audio skin is stretched with FIT_XY and the main scale icon is updated.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ScaleMode;

final class FillScreenListener implements View.OnClickListener
{
	private final ImageButton		fitButton;
	private final ImageButton		fullButton;
	private final ImageButton		originButton;

	final PlayerActivity		activity;

	FillScreenListener( PlayerActivity activity, ImageButton fitButton, ImageButton fullButton, ImageButton originButton )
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
		this.fullButton.setImageResource( R.drawable.new_full_on );
		this.originButton.setImageResource( R.drawable.new_origin_off );
		activity.scaleMode = ScaleMode.FILL_SCREEN;

		activity.scaleModeButton.setImageResource( R.drawable.scale_all_off );

		activity.setScaleMode( ScaleMode.FILL_SCREEN );
		activity.audioSkin.setScaleType( ImageView.ScaleType.FIT_XY);
		// Display mode 1 stands for fill screen in the preferences; fit uses 0 and original size
		// uses 2.
		activity.preference.setDisplayMode(1);
	}
}
