/*
 * Timer callback that starts the local player's remaining-cards alert through the service when it
 * fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class MyRemainCardsAlertTask extends TimerTask {
	final DoudizhuGameService service;

	MyRemainCardsAlertTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.startMyRemainCardsAlert();
	}
}
