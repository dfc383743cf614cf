/*
 * Thread whose only work is calling play on the service's soundMixPlayer, off the caller's thread.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

class BackgroundMusicThread extends Thread {
	final DoudizhuGameService service;

	BackgroundMusicThread(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.soundMixPlayer.play();
	}
}
