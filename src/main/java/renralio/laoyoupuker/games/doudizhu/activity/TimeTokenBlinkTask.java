/*
 * Blink tick for the turn timer token. It flips showTimeToken on every run but redraws only while
 * the game is not paused, so the flag keeps toggling during a pause.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class TimeTokenBlinkTask extends TimerTask {
	final DoudizhuGameService service;

	TimeTokenBlinkTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.showTimeToken = !service.showTimeToken;
		if (!service.isPause) {
			service.updateView();
		}
	}
}
