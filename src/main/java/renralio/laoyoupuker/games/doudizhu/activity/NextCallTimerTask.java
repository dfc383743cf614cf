/*
 * Watches the next player's call countdown on each tick. The server sends message 33 to a human
 * next player at 0 and again at -8. Below -15 it reports that seat as disconnected and finishes
 * the next-player timer. A client flags a lost server at exactly -20.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class NextCallTimerTask extends TimerTask
{

    public void run()
    {
        service.nextCallTime--;
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && (service.nextCallTime == 0 || service.nextCallTime == -8) && !service.isAI(service.nextPlayerNo))
            service.players.get(service.nextPlayerNo).sendMessage(33, (byte)0, (byte)0, (byte)0);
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

    NextCallTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
    }
}
