/*
 * Timer callback that marks the server connection as failed and then redraws, so the view reflects
 * the error.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class ConnectionErrorTask extends TimerTask{
	final DoudizhuGameService service;

	ConnectionErrorTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.setConnectionErrorWithServer();
		service.updateView();
	}
}
