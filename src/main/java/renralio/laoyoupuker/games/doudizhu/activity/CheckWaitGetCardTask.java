/*
 * Timer callback that runs the service's checkWaitGetCard on the timer thread each time it fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class CheckWaitGetCardTask extends TimerTask {
	final DoudizhuGameService service;

	CheckWaitGetCardTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.checkWaitGetCard();
	}
}
