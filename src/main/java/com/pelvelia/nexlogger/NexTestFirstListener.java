/*
 * Click handler on NexTest that opens the NexTest1 activity with an explicit intent, using the
 * stored activity as the context.
 */
package com.pelvelia.nexlogger;

import android.content.Intent;
import android.view.View;

final class NexTestFirstListener implements View.OnClickListener {
	final NexTest activity;

	NexTestFirstListener(NexTest instance) {
		activity = instance;
	}

	@Override
	public final void onClick(View v) {
  		Intent test1Intent = new Intent(activity, NexTest1.class);
		activity.startActivity(test1Intent);
	}
}
