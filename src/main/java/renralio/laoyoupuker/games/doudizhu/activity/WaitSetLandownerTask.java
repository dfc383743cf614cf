/*
 * Timer callback that calls finishWaitSetLandowner on the game service, so that step runs on the
 * timer's thread.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class WaitSetLandownerTask extends TimerTask
{

    public void run()
    {
        service.finishWaitSetLandowner();
    }

    final DoudizhuGameService service;

    WaitSetLandownerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
    }
}
