/*
 * Ticks the next player's request countdown held in the game service. On the server, an AI seat is
 * handed to a fresh timer that runs aiRequest, while a human seat gets message 32. Below -15 that
 * seat is reported disconnected and the next-player timer is finished. A client that reaches
 * exactly -20 reports the server connection as lost.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.Timer;
import java.util.TimerTask;

class NextRequestTimerTask extends TimerTask
{

    public void run()
    {
        service.nextRequestTime--;
        // The server prompts the next player at 0 and again at -8
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && (service.nextRequestTime == 0 || service.nextRequestTime == -8))
        {
            if(service.isAI(service.nextPlayerNo))
            {
                service.isAiRehanding = true;
                // Cancelling the previous timer drops any AI request still queued on it, so only
                // one stays pending. Delay 0 runs aiRequest on the new timer's thread instead of
                // this tick's thread.
                if(service.aiRequestTimer != null)
                    service.aiRequestTimer.cancel();
                service.aiRequestTimer = new Timer();
                NextAiRequestTask aiRequestTask = new NextAiRequestTask(this);
                service.aiRequestTimer.schedule(aiRequestTask, 0L);
            } else
            {
                service.players.get(service.nextPlayerNo).sendMessage(32, (byte)0, (byte)0, (byte)0);
            }
        }
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && service.nextRequestTime < -15)
        {
            service.connectionErrorGamePlayingClientNew((byte)service.nextPlayerNo);
            service.finishNextShowTimer();
        }
        if(service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT && service.nextRequestTime == -20)
            service.setConnectionErrorWithServer();
        service.updateView();
    }

    final DoudizhuGameService service;

    NextRequestTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                        service = doudizhugameservice;
    }
}
