/*
 * Timer callback that runs the service's myRequest on the timer thread each time it fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class MyRequestTask extends TimerTask {
	final DoudizhuGameService service;

	MyRequestTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.myRequest();
	}
}
