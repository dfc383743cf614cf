/*
 * Cancel button handler that sets skipPause, returns result code 0, which is RESULT_CANCELED, and
 * then goes back.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class NetworkModeCancelListener implements View.OnClickListener {
	final DoudizhuNetworkModeActivity activity;

	NetworkModeCancelListener(DoudizhuNetworkModeActivity doudizhuNetworkModeActivity) {
		activity = doudizhuNetworkModeActivity;
	}

	public void onClick(View v) {
		activity.skipPause = true;
		// The result is set before onBackPressed, so it is already in place when the screen
		// closes.
		activity.setResult(0);
		activity.onBackPressed();
	}
}
