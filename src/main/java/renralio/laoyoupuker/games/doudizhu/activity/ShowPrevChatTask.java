/*
 * Timer task that shows the chat for the previous player's seat.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class  ShowPrevChatTask  extends TimerTask  {
		final DoudizhuGameService  gameService;
		ShowPrevChatTask(DoudizhuGameService gs){
			this.gameService=gs;
		}			
	    @Override
	    public void  run(){ 
	    	 gameService.showDuihua(gameService.prevPlayerNo);	    	
	    }
}
