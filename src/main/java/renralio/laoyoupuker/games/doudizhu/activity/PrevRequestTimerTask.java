/*
 * Ticks the previous player's request countdown held in the game service. On the server, an AI
 * seat is handed to a fresh timer that runs aiRequest, while a human seat gets message 32. Below
 * -15 that seat is reported disconnected and the previous-player timer is finished. A client that
 * reaches exactly -20 reports the server connection as lost.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.Timer;
import java.util.TimerTask;

class PrevRequestTimerTask extends TimerTask
{

    public void run()
    {
        service.prevRequestTime--;
        // The server prompts the previous player at 0 and again at -8
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && (service.prevRequestTime == 0 || service.prevRequestTime == -8))
        {
            if(service.isAI(service.prevPlayerNo))
            {
                service.isAiRehanding = true;
                // Cancelling the previous timer drops any AI request still queued on it, so only
                // one stays pending. Delay 0 runs aiRequest on the new timer's thread instead of
                // this tick's thread.
                if(service.aiRequestTimer != null)
                    service.aiRequestTimer.cancel();
                service.aiRequestTimer = new Timer();
                PrevAiRequestTask aiRequestTask = new PrevAiRequestTask(this);
                service.aiRequestTimer.schedule(aiRequestTask, 0L);
            } else
            {
                service.players.get(service.prevPlayerNo).sendMessage(32, (byte)0, (byte)0, (byte)0);
            }
        }
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && service.prevRequestTime < -15)
        {
            service.connectionErrorGamePlayingClientNew((byte)service.prevPlayerNo);
            service.finishPrevShowTimer();
        }
        if(service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT && service.prevRequestTime == -20)
            service.setConnectionErrorWithServer();
        service.updateView();
    }

    final DoudizhuGameService service;

    PrevRequestTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                        service = doudizhugameservice;
    }
}
