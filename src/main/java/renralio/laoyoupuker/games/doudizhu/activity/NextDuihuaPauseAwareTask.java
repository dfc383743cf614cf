/*
 * Animates the next player's duihua bubble only while isPause is false. Each running tick sets
 * showNextDuihua, advances tickCount, steps nextDuihuaDelta and may end the display with
 * initNextShowType. While paused it clears showNextDuihua and keeps tickCount, so the schedule
 * continues after resuming.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class NextDuihuaPauseAwareTask extends TimerTask
{

    public void run()
    {
        if(!service.isPause)
        {
            service.showNextDuihua = true;
            tickCount++;
            if(service.nextDuihuaDelta == -1)
            {
                if(tickCount == 20)
                    service.initNextShowType();
            } else
            {
                // With nextDuihuaDeltaCount 4, ticks 10 to 13 step and the display ends on tick
                // 24.
                if(tickCount >= 10 && tickCount < service.nextDuihuaDeltaCount + 10)
                    service.nextDuihuaDelta += service.duihuaDelta;
                if(tickCount == service.nextDuihuaDeltaCount + 10 + 10)
                    service.initNextShowType();
            }
            service.updateView();
        } else
        {
            service.showNextDuihua = false;
        }
    }

    int tickCount;
    final DoudizhuGameService service;

    NextDuihuaPauseAwareTask(DoudizhuGameService doudizhugameservice)
    {
        super();
        service = doudizhugameservice;
        tickCount = 0;
    }
}
