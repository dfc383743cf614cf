/*
 * Reports a client as disconnected when its slot in checkConnectState, set by CheckConnectTask, is
 * still 0.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class ClientConnectionErrorCheckTask extends TimerTask {
	final DoudizhuGameService service;

	ClientConnectionErrorCheckTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		// 还未收到状态返回的用户视为其端口已关闭
		for (int i = 0; i < 3; i++) {
			if (service.checkConnectState[i] == 0) {
				service.setClientConnectionError(i);
				// Only the first such seat is reported per run; states {1, 0, 0} report seat 1
				// alone.
				break;
			}
		}
	}
}
