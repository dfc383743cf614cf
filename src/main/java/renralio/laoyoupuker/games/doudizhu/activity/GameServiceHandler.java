package renralio.laoyoupuker.games.doudizhu.activity;

import android.os.Handler;
import android.os.Message;

class GameServiceHandler extends Handler
{
	final DoudizhuGameService gameService;
	
	GameServiceHandler(DoudizhuGameService ts)
    {
    	gameService = ts;
    }
    
    @Override 
    public void handleMessage(Message msg) 
    {
    	switch(msg.what)
    	{
    		// Forwards code 39 to the server as message 39 with all three values zero.
    		case 39:
    			gameService.sendToServer(39, (byte)0, 
						(byte)0, (byte)0);
    			break;
    		// The round is over: its result screen opens here, on the UI thread.
    		case 115:
    			gameService.showEndRound();
    			break;
    	}
    }
}
