/*
 * Timer callback that calls finishWaitRestartRound on the game service, so that step runs on the
 * timer's thread.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class WaitRestartRoundTask extends TimerTask
{

    public void run()
    {
        service.finishWaitRestartRound();
    }

    final DoudizhuGameService service;

    WaitRestartRoundTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
    }
}
