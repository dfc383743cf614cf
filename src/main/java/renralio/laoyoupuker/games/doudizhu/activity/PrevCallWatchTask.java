/*
 * Per-tick check of prevCallTime, which is shared with the game service. The count is decremented,
 * and when it reaches 0 or -8 the server sends message 33 to a human previous player; AI seats get
 * nothing.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class PrevCallWatchTask extends TimerTask
{

    public void run()
    {
        service.prevCallTime--;
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && (service.prevCallTime == 0 || service.prevCallTime == -8) && !service.isAI(service.prevPlayerNo))
            service.players.get(service.prevPlayerNo).sendMessage(33, (byte)0, (byte)0, (byte)0);
        // The first tick past -15 is -16. The seat index is narrowed to a byte for the error
        // handler, and then the previous-player timer is finished.
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && service.prevCallTime < -15)
        {
            service.connectionErrorGamePlayingClientNew((byte)service.prevPlayerNo);
            service.finishPrevShowTimer();
        }
        if(service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT && service.prevCallTime == -20)
            service.setConnectionErrorWithServer();
        service.updateView();
    }

    final DoudizhuGameService service;

    PrevCallWatchTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                        service = doudizhugameservice;
    }
}
