/*
 * Passes each broadcast it gets straight to the config view's discoverable-state check, without
 * reading the intent's action.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The host's discoverable state changed: the table checks it again.
 */
class ScanModeReceiver extends BroadcastReceiver {
	final DoudizhuGameConfigActivity activity;

	ScanModeReceiver(DoudizhuGameConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Until configView is set, broadcasts are dropped rather than queued.
		if (activity.configView != null) {
			activity.configView.checkDiscoverableState();
		}
	}
}
