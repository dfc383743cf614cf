package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class AICallPointTask extends TimerTask
{
	final DoudizhuGameService gameService;

	AICallPointTask(DoudizhuGameService ac)
	{
		gameService = ac;
	}
	
	/**
	 * Runs on the Timer thread, not the UI thread.
	 */
	public void run() 
	{
		gameService.myAICallPoint();
	}
}
