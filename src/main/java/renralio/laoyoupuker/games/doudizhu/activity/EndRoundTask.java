/*
 * Timer task that, when it fires, calls endRound on the game service passed to its constructor.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class EndRoundTask extends TimerTask {
	final DoudizhuGameService service;

	EndRoundTask(final DoudizhuGameService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.endRound();
	}

}
