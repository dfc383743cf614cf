/*
 * Counts ticks for the previous player's duihua bubble and refreshes the view on each one.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class PrevDuihuaTimerTask extends TimerTask
{

    public void run()
    {
        tickCount++;
        // Delta -1 skips stepping and ends the display on tick 20. Otherwise ticks 10 through
        // prevDuihuaDeltaCount+9 add duihuaDelta, and a count of 3 ends on tick 23.
        if(service.prevDuihuaDelta == -1)
        {
            if(tickCount == 20)
                service.initPrevShowType();
        } else
        {
            if(tickCount >= 10 && tickCount < service.prevDuihuaDeltaCount + 10)
                service.prevDuihuaDelta += service.duihuaDelta;
            if(tickCount == service.prevDuihuaDeltaCount + 10 + 10)
                service.initPrevShowType();
        }
        service.updateView();
    }

    int tickCount;
    final DoudizhuGameService service;

    PrevDuihuaTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                        service = doudizhugameservice;
        tickCount = 0;
    }
}
