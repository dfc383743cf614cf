/*
 * Timer callback that runs the game service's aiCallPoint on the timer thread each time its
 * schedule fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class AiCallPointRetryTask extends TimerTask {
	final DoudizhuGameService service;

	AiCallPointRetryTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.aiCallPoint();
	}
}
