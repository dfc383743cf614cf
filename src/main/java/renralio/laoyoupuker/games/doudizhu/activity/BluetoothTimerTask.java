/*
 * Countdown tick that decrements bluetoothTimerCount, stops the Bluetooth timer at exactly zero,
 * and redraws on every tick.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class BluetoothTimerTask extends TimerTask {
	final DoudizhuGameService service;

	BluetoothTimerTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.bluetoothTimerCount--;
		// A count that starts at zero or below never equals zero here, so this branch never stops
		// the timer.
		if (service.bluetoothTimerCount == 0) {
			service.stopBluetoothTimer();
		}
		service.updateView();
	}
}
