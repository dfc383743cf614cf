/*
 * Per-tick countdown for the local play turn; the host type decides what expiry means.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class RequestTimerTask extends TimerTask {
	final DoudizhuGameService service;

	RequestTimerTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.myRequestTime--;
		if (service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && service.myRequestTime == 0) {
			// On the server only, at the exact tick the count reaches 0, the state moves to
			// waiting and is drawn before myRequestTimeOut runs.
			service.state = DoudizhuGameService.GAME_STATE_WAIT;
			service.updateView();
			service.myRequestTimeOut();
		}
		// The client reports a lost server below -20, on that tick and on each later one.
		if (service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT && service.myRequestTime < -20) {
			service.setConnectionErrorWithServer();
		}
	}
}
