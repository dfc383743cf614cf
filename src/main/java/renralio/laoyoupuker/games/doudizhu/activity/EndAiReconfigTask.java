/*
 * Timer callback that has the local player's AI rehand, then tells the service through
 * endMyAIReconfig that reconfiguration has ended.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class EndAiReconfigTask extends TimerTask {
	final DoudizhuGameService service;

	EndAiReconfigTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.players.get(service.myPlayerNo).ai.rehand();
		service.endMyAIReconfig();
	}
}
