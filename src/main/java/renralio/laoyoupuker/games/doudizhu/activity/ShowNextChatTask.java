/*
 * Timer task that shows the chat for the next player's seat.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class  ShowNextChatTask  extends TimerTask  {
		final DoudizhuGameService  gameService;
		ShowNextChatTask(DoudizhuGameService gs){
			this.gameService=gs;
		}			
	    @Override
	    public void  run(){
	    	gameService.showDuihua(gameService.nextPlayerNo);
	    }
}
