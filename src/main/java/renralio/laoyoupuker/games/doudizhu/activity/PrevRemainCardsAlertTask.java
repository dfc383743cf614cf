/*
 * Timer callback that starts the previous player's remaining-cards alert through the service when
 * it fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class PrevRemainCardsAlertTask extends TimerTask{
	final DoudizhuGameService service;

	PrevRemainCardsAlertTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.startPrevRemainCardsAlert();
	}
}
