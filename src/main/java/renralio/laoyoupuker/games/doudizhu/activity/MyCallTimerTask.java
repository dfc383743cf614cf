/*
 * Decrements the local call countdown on each tick. At exactly 0 the server sends call point 0, a
 * client reports a server connection error once the count drops below -20, and the view is
 * refreshed each time.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class MyCallTimerTask extends TimerTask
{

    public void run()
    {
        service.myCallTime--;
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && service.myCallTime == 0)
            service.sendCallPoint(0);
        if(service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT && service.myCallTime < -20)
            service.setConnectionErrorWithServer();
        service.updateView();
    }

    final DoudizhuGameService service;

    MyCallTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
    }
}
