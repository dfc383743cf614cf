/*
 * Animates the previous player's duihua bubble only while isPause is false. Each running tick sets
 * showPrevDuihua, advances tickCount, steps prevDuihuaDelta and may end the display with
 * initPrevShowType. While paused it clears showPrevDuihua and keeps tickCount, so the schedule
 * continues after resuming.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class PrevDuihuaPauseAwareTask extends TimerTask
{

    public void run()
    {
        if(!service.isPause)
        {
            service.showPrevDuihua = true;
            tickCount++;
            if(service.prevDuihuaDelta == -1)
            {
                if(tickCount == 20)
                    service.initPrevShowType();
            } else
            {
                // With prevDuihuaDeltaCount 4, ticks 10 to 13 step and the display ends on tick
                // 24.
                if(tickCount >= 10 && tickCount < service.prevDuihuaDeltaCount + 10)
                    service.prevDuihuaDelta += service.duihuaDelta;
                if(tickCount == service.prevDuihuaDeltaCount + 10 + 10)
                    service.initPrevShowType();
            }
            service.updateView();
        } else
        {
            service.showPrevDuihua = false;
        }
    }

    int tickCount;
    final DoudizhuGameService service;

    PrevDuihuaPauseAwareTask(DoudizhuGameService doudizhugameservice)
    {
        super();
        service = doudizhugameservice;
        tickCount = 0;
    }
}
