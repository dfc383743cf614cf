/*
 * Starts a connection check: it marks which players await a reply, starts the wait timer, then
 * broadcasts the status query to all players.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class CheckConnectTask extends TimerTask {
	final DoudizhuGameService service;

	CheckConnectTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.connectedClientCount = 0;
		// The new array has three slots, so players.size() must not exceed 3. A slot holds 0 while
		// awaiting a reply and 1 when that player is not checked.
		service.checkConnectState = new int[3];
		for (int i = 0; i < service.players.size(); i++) {
			// This always prints 0, because the array was just recreated.
			System.out.println("p" + i + ":" + service.checkConnectState[i]);
			// Only players with servertype 2 are counted in connectedClientCount and left awaiting
			// a reply.
			if (service.players.get(i).servertype == 2) {
				service.connectedClientCount++;
				service.checkConnectState[i] = 0;
			} else {
				service.checkConnectState[i] = 1;
			}
		}
		// 发送连接状态查询报文
		service.startWaitCheckConnectTimer();
		service.sendAllPlayer(
				41,
				(byte) 0, (byte) 0, (byte) 0);
	}
}
