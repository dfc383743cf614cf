/*
 * Timer callback that finishes the Wi-Fi server shutdown by calling completeServerCloseTimerWifi
 * on the service.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class WifiServerCloseTask extends TimerTask {
	final DoudizhuGameService service;

	WifiServerCloseTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.completeServerCloseTimerWifi();
	}
}
