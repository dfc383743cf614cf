/*
 * Per-tick countdown for the call-point turn; the host type decides what expiry means.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class CallPointTimerTask extends TimerTask {
	final DoudizhuGameService service;

	CallPointTimerTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.myCallTime--;

		// The server calls 0 automatically only on the tick where the count equals 0; starting
		// from 15, that is the 15th tick.
		if (service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && service.myCallTime == 0) {
			service.sendCallPoint(0);
		}
		// The client reports a lost server once the count drops below -20, and again on every
		// later tick.
		if (service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT && service.myCallTime < -20) {
			service.setConnectionErrorWithServer();
		}

		service.updateView();
	}
}
