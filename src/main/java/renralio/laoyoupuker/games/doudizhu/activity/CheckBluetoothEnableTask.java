/*
 * Polls the Bluetooth service and calls stopCheckBluetoothTimer once it reports enabled; until
 * then each tick does nothing.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class CheckBluetoothEnableTask extends TimerTask {
	final DoudizhuGameService service;

	CheckBluetoothEnableTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		if (service.bluetoothService.isEnable()) {
			service.stopCheckBluetoothTimer();
		}
	}
}
