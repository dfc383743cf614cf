/*
 * Runs when waiting for the server ends: it marks the server connection as failed, redraws, and
 * then stops waiting for server commands.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class WaitServerRestartTask extends TimerTask{
	final DoudizhuGameService service;

	WaitServerRestartTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.setConnectionErrorWithServer();
		service.updateView();
	
		System.out.println("stopWaitServerCommand + startWaitServer");
		service.stopWaitServerCommand();
	}
}
