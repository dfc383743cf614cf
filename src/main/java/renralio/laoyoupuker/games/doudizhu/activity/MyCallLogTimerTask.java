/*
 * Runs one tick of the local player's call countdown, which is shared with the game service: it
 * decrements myCallTime, has the server call 0 when time reaches 0, flags a lost server on a
 * client, logs the value and redraws.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class MyCallLogTimerTask extends TimerTask
{

    public void run()
    {
        service.myCallTime--;
        if(service.hostType == DoudizhuGameService.GAME_TYPE_SERVER && service.myCallTime == 0)
            service.sendCallPoint(0);
        System.out.println((new StringBuilder()).append("myCallTime:").append(service.myCallTime).toString());
        // The test is below -20, so from -21 on it fires again on every later tick.
        if(service.hostType == DoudizhuGameService.GAME_TYPE_CLIENT && service.myCallTime < -20)
            service.setConnectionErrorWithServer();
        service.updateView();
    }

    final DoudizhuGameService service;

    MyCallLogTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
    }
}
