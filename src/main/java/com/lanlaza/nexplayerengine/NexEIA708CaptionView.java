package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.view.View;

/**
 * View for CEA-708 captions.
 */
public class NexEIA708CaptionView extends View {
    public NexEIA708CaptionView(Context context) {
        super(context);
    }
}
