/*
 * Watches the previous player's call countdown on each tick. The server sends message 33 to a
 * human previous player at 0 and at -8. Below -15 it reports that seat as disconnected and
 * finishes the previous-player timer. A client flags a lost server at exactly -20.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class PrevCallTimerTask extends TimerTask
{

    public void run()
    {
        service.prevCallTime--;
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && (service.prevCallTime == 0 || service.prevCallTime == -8) && !service.isAI(service.prevPlayerNo))
            service.players.get(service.prevPlayerNo).sendMessage(33, (byte)0, (byte)0, (byte)0);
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

    PrevCallTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
        service = doudizhugameservice;
    }
}
