package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.view.View;

/**
 * View for CEA-608 captions; CaptionDrawInfo, CaptionRowState and CaptionInvalidateTask work for it.
 */
public class NexCaptionRenderer extends View {
    public NexCaptionRenderer(Context context) {
        super(context);
    }
}
