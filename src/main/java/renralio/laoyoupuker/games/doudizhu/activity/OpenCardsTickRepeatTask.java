/*
 * Card-reveal tick that raises timerCounter toward a cap of 17 and redraws every time.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class OpenCardsTickRepeatTask extends TimerTask {
	final DoudizhuGameService service;

	OpenCardsTickRepeatTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		if (service.timerCounter < 17)
			service.timerCounter++;

		// Once the counter reaches 17 it stays there, so openCardsComplete runs again on each
		// later tick for as long as this task keeps running.
		if (service.timerCounter == 17) {
			service.openCardsComplete();
		}

		service.updateView();
	}
}
