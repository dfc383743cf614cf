/*
 * Confirm button handler that sets skipPause, returns result code 1 to tell it apart from the
 * cancel code 0, and then goes back.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class NetworkModeConfirmListener implements View.OnClickListener {
	final DoudizhuNetworkModeActivity activity;

	NetworkModeConfirmListener(DoudizhuNetworkModeActivity doudizhuNetworkModeActivity) {
		activity = doudizhuNetworkModeActivity;
	}

	public void onClick(View v) {
		activity.skipPause = true;
		// The result is set before onBackPressed, so it is already in place when the screen
		// closes.
		activity.setResult(1);
		activity.onBackPressed();
	}
}
