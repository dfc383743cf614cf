/*
 * Timer task that runs the game service's myAICallPoint on the Timer thread when it fires.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class WaitMyAiCallPointTask extends TimerTask
{
	final DoudizhuGameService gameService;

	WaitMyAiCallPointTask(DoudizhuGameService ac)
	{
		gameService = ac;
	}
	
	public void run() 
	{
		gameService.myAICallPoint();
	}
}
