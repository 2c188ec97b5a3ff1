/*
 * Click handler on NexTest that opens the NexTest2 activity with an explicit intent, using the
 * stored activity as the context.
 */
package com.pelvelia.nexlogger;

import android.content.Intent;
import android.view.View;

final class NexTestSecondListener implements View.OnClickListener {
	final NexTest activity;

	NexTestSecondListener(NexTest instance) {
		activity = instance;
	}

	@Override
	public final void onClick(View v) {
  		Intent test2Intent = new Intent(activity, NexTest2.class);
		activity.startActivity(test2Intent);
	}
}
