/*
 * Per-tick watcher for nextRequestTime. When the count is 0 or -8, the server either queues an AI
 * request for an AI next seat or sends message 32 to a human one. Past -15 it treats the seat as
 * disconnected, and a client gives up on the server at exactly -20.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.Timer;
import java.util.TimerTask;

class NextRequestWatchTask extends TimerTask
{

    public void run()
    {
        service.nextRequestTime--;
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && (service.nextRequestTime == 0 || service.nextRequestTime == -8))
        {
            if(service.isAI(service.nextPlayerNo))
            {
                // isAiRehanding is raised before the old timer is cancelled and a new one starts
                // NextWatchAiRequestTask at once, on its own thread; only the latest timer stays
                // pending.
                service.isAiRehanding = true;
                if(service.aiRequestTimer != null)
                    service.aiRequestTimer.cancel();
                service.aiRequestTimer = new Timer();
                NextWatchAiRequestTask aiRequestTask = new NextWatchAiRequestTask(this);
                service.aiRequestTimer.schedule(aiRequestTask, 0L);
            } else
            {
                service.players.get(service.nextPlayerNo).sendMessage(32, (byte)0, (byte)0, (byte)0);
            }
        }
        // The seat is cast to byte for connectionErrorGamePlayingClientNew, and then the
        // next-player timer is finished.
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

    NextRequestWatchTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                        service = doudizhugameservice;
    }
}
