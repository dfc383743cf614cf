/*
 * Polls the Wi-Fi service and calls stopCheckWifiTimer once it reports enabled; until then each
 * tick does nothing.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class CheckWifiEnableTask extends TimerTask {
	final DoudizhuGameService service;

	CheckWifiEnableTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		if (service.wifiService.isEnable()) {
			service.stopCheckWifiTimer();
		}
	}
}
