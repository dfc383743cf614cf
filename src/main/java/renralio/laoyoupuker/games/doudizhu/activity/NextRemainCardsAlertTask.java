/*
 * Timer callback that starts the next player's remaining-cards alert through the service when it
 * fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class NextRemainCardsAlertTask extends TimerTask {
	final DoudizhuGameService service;

	NextRemainCardsAlertTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.startNextRemainCardsAlert();
	}
}
