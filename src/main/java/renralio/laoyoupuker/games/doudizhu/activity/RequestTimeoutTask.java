/*
 * Timer task counting gameService.myRequestTime down by one per run; the host handles its own
 * turn's timeout at exactly 0.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class  RequestTimeoutTask  extends TimerTask  {
		final DoudizhuGameService  gameService;
		RequestTimeoutTask(DoudizhuGameService gs){
			this.gameService=gs;
		}			
	    @Override
	    public void  run(){
	    	gameService.myRequestTime--;
	    	if(gameService.hostType==DoudizhuGameService.GAME_TYPE_SERVER){
		    	//请求时间用完时按超时处理
	    		if(gameService.myRequestTime==0){
	    			 gameService.state=DoudizhuGameService.GAME_STATE_WAIT;
	    			 gameService.updateView();
	    			 gameService.myRequestTimeOut();
	    		}
	    	}
		    // A client keeps counting past zero, and from -21 on, every tick reports the server as
		    // unreachable.
		    if(gameService.hostType==DoudizhuGameService.GAME_TYPE_CLIENT){
		    	    //如果服务器太久无响应.
		            if(gameService.myRequestTime<-20){
		    	    	  gameService.setConnectionErrorWithServer();
		            }
		    }
		    gameService.updateView();
	    }
}
