/*
 * Counts ticks for the next player's duihua bubble and refreshes the view on each one.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class NextDuihuaTimerTask extends TimerTask
{

    public void run()
    {
        tickCount++;
        // Delta -1 skips stepping and ends the display on tick 20. Otherwise ticks 10 through
        // nextDuihuaDeltaCount+9 add duihuaDelta, and a count of 3 ends on tick 23.
        if(service.nextDuihuaDelta == -1)
        {
            if(tickCount == 20)
                service.initNextShowType();
        } else
        {
            if(tickCount >= 10 && tickCount < service.nextDuihuaDeltaCount + 10)
                service.nextDuihuaDelta += service.duihuaDelta;
            if(tickCount == service.nextDuihuaDeltaCount + 10 + 10)
                service.initNextShowType();
        }
        service.updateView();
    }

    int tickCount;
    final DoudizhuGameService service;

    NextDuihuaTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
        tickCount = 0;
    }
}
