/*
 * Timer task that ticks gameService.prevRequestTime down by one per run and acts when it reaches
 * set values. On the host, the previous player is prompted at 0 and again at -8 through an AI task
 * or message 32, and dropped as disconnected below -15. On a client, reaching -20 marks the server
 * connection as lost.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.Timer;
import java.util.TimerTask;

class  PrevRequestTimeoutTask  extends TimerTask  {
		final DoudizhuGameService  gameService;
		PrevRequestTimeoutTask(DoudizhuGameService gs){
			this.gameService=gs;
		}			
	    @Override
	    public void  run(){
			 gameService.prevRequestTime--;
		     if(gameService.hostType==DoudizhuGameService.GAME_TYPE_SERVER){	
		    // The two prompts fall 8 ticks apart. After 16 ticks past zero, at -16, the host gives
		    // up on that player and stops this timer.
		    if((gameService.prevRequestTime==0)	||(gameService.prevRequestTime==-8)){
		    	if(gameService.isAI(gameService.prevPlayerNo)){
		    		gameService.isAiRehanding=true;
		    		if(gameService.aiRequestTimer!=null)
		    			gameService.aiRequestTimer.cancel();
		    		// Any pending AI task is cancelled before a fresh timer runs the new one at
		    		// once, so only one AI request is active.
		    		gameService.aiRequestTimer = new Timer() ;
		    		PrevTimeoutAiRequestTask aeAiRequestTask = new PrevTimeoutAiRequestTask(this) ;
		    		gameService.aiRequestTimer.schedule(aeAiRequestTask,0L);
		    	}else{
		    		gameService.players.get(gameService.prevPlayerNo).sendMessage(32,(byte)0,(byte)0,(byte)0);
		    	}
		    }}
		   //超时过久时按上家连接错误处理
		    if((gameService.hostType==DoudizhuGameService.GAME_TYPE_SERVER)&&(gameService.prevRequestTime<-15)){
		    	   gameService.connectionErrorGamePlayingClientNew((byte)gameService.prevPlayerNo);
	    		   gameService.finishPrevShowTimer();
		    }
		    if((gameService.hostType==DoudizhuGameService.GAME_TYPE_CLIENT)&&(gameService.prevRequestTime==-20)){
		    	    //如果服务器太久无响应.
	    	    	 gameService.setConnectionErrorWithServer();
		    }
		    gameService.updateView();
	    }
}
