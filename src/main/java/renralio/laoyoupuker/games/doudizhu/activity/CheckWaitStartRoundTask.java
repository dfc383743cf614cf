/*
 * Timer callback that runs the service's checkWaitStartRound on the timer thread each time it
 * fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class CheckWaitStartRoundTask extends TimerTask {
	final DoudizhuGameService service;

	CheckWaitStartRoundTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.checkWaitStartRound();
	}
}
