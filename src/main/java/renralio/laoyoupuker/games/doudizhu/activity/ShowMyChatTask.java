/*
 * Timer task that shows the chat for this device's own player seat.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class  ShowMyChatTask  extends TimerTask  {
		final DoudizhuGameService  gameService;
		ShowMyChatTask(DoudizhuGameService gs){
			this.gameService=gs;
		}			
	    @Override
	    public void  run(){
	    	gameService.showDuihua(gameService.myPlayerNo);
	    }
}
