/*
 * Timer callback that runs the service's myAICallPoint on the timer thread each time it fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class MyAICallPointTask extends TimerTask {
	final DoudizhuGameService service;

	MyAICallPointTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.myAICallPoint();
	}
}
