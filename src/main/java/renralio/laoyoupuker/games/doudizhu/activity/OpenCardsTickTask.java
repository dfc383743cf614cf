/*
 * Card-reveal tick that raises timerCounter toward a cap of 17 and redraws every time.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class OpenCardsTickTask extends TimerTask {
	final DoudizhuGameService service;

	OpenCardsTickTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		if (service.timerCounter < 17)
			service.timerCounter++;

		// Once the counter reaches 17 it stays there, so openCardsComplete runs on each later tick
		// while this task runs.
		if (service.timerCounter == 17) {
			service.openCardsComplete();
		}

		service.updateView();
	}
}
