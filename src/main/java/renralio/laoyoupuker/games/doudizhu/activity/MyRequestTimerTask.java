/*
 * Counts down the local player's request time on each tick. At 0 the server applies
 * myRequestTimeOut, at exactly -20 a client reports the server connection as lost, and every tick
 * redraws.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class MyRequestTimerTask extends TimerTask
{

    public void run()
    {
        service.myRequestTime--;
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && service.myRequestTime == 0)
            service.myRequestTimeOut();
        if(service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT && service.myRequestTime == -20)
            service.setConnectionErrorWithServer();
        service.updateView();
    }

    final DoudizhuGameService service;

    MyRequestTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
    }
}
