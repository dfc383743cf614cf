/*
 * Timer callback that tells the service, through setServerConnectionError, that the server's
 * connection has failed.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class ServerConnectionErrorTask extends TimerTask {
	final DoudizhuGameService service;

	ServerConnectionErrorTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.setServerConnectionError();
	}
}
