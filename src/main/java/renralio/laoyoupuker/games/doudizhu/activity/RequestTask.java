/*
 * Timer task that, when it fires, calls myRequest on the game service passed to its constructor.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class RequestTask extends TimerTask {
	final DoudizhuGameService service;

	RequestTask(final DoudizhuGameService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.myRequest();
	}

}
