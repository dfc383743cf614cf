/*
 * Per-tick check of nextCallTime, which is shared with the game service. The count is decremented,
 * and when it hits 0 or -8 the server sends message 33 to a human next player; AI seats get no
 * message.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class NextCallWatchTask extends TimerTask
{

    public void run()
    {
        service.nextCallTime--;
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && (service.nextCallTime == 0 || service.nextCallTime == -8) && !service.isAI(service.nextPlayerNo))
            service.players.get(service.nextPlayerNo).sendMessage(33, (byte)0, (byte)0, (byte)0);
        // The first tick past -15 is -16. The seat index is narrowed to a byte for the error
        // handler, and then the next-player timer is finished.
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && service.nextCallTime < -15)
        {
            service.connectionErrorGamePlayingClientNew((byte)service.nextPlayerNo);
            service.finishNextShowTimer();
        }
        if(service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT && service.nextCallTime == -20)
            service.setConnectionErrorWithServer();
        service.updateView();
    }

    final DoudizhuGameService service;

    NextCallWatchTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                        service = doudizhugameservice;
    }
}
