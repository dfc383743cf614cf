/*
 * Timer callback that copies the service's oriFocusPlayerNo into aiRequestNo at the moment it
 * fires, and only then calls aiRequest.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class AiRequestTask extends TimerTask {
	final DoudizhuGameService service;

	AiRequestTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.aiRequestNo = service.oriFocusPlayerNo;

		service.aiRequest();
	}
}
