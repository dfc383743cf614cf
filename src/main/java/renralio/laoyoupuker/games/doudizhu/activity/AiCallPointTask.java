/*
 * Timer callback that runs the game service's aiCallPoint on the timer thread; it does the same
 * work as the retry variant.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class AiCallPointTask extends TimerTask {
	final DoudizhuGameService service;

	AiCallPointTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.aiCallPoint();
	}
}
