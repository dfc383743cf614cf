/*
 * Checkbox listener that flips the help-visibility flag for whichever network type is current in
 * DoudizhuGameService.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.widget.CompoundButton;

class HelpToggleListener implements CompoundButton.OnCheckedChangeListener {
	final DoudizhuNetworkModeActivity activity;

	HelpToggleListener(DoudizhuNetworkModeActivity doudizhuNetworkModeActivity) {
		activity = doudizhuNetworkModeActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isChecked is ignored and the flag is inverted, so the flag matches the box only if both
		// started in step. A network type other than these two changes nothing.
		if (DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH) {
			activity.app.isShowBluetoothHelp = !activity.app.isShowBluetoothHelp;
		}
		if (DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_WIFI) {
			activity.app.isShowWifiHelp = !activity.app.isShowWifiHelp;
		}
	}
}
