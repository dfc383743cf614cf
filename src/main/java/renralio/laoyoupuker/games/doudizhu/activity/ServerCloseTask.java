/*
 * Timer callback that finishes the server shutdown by calling completeServerCloseTimer on the
 * service.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class ServerCloseTask extends TimerTask {
	final DoudizhuGameService service;

	ServerCloseTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.completeServerCloseTimer();
	}
}
