/*
 * Timer task that runs the game service's aiRequest on the Timer thread when it fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class WaitAiRequestTask extends TimerTask
{
	final DoudizhuGameService gameService;

	WaitAiRequestTask(DoudizhuGameService ac)
	{
		gameService = ac;
	}
	
	public void run() 
	{
		gameService.aiRequest();
	}
}
