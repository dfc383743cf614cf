/*
 * Drives the local player's duihua bubble only while the game is not paused: it counts ticks,
 * steps myDuihuaDelta and ends the display through initMyShowType. A paused tick just hides the
 * bubble and leaves tickCount alone, so the timeline resumes where it stopped.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class MyDuihuaPauseAwareTask extends TimerTask
{

    public void run()
    {
        if(!service.isPause)
        {
            service.showMyDuihua = true;
            tickCount++;
            // With delta -1 nothing is stepped, and initMyShowType runs on tick 30.
            if(service.myDuihuaDelta == -1)
            {
                if(tickCount == 30)
                    service.initMyShowType();
            } else
            {
                // With myDuihuaDeltaCount 5, ticks 10 to 14 add duihuaDelta and tick 35 ends the
                // display.
                if(tickCount >= 10 && tickCount < service.myDuihuaDeltaCount + 10)
                    service.myDuihuaDelta += service.duihuaDelta;
                if(tickCount == service.myDuihuaDeltaCount + 10 + 20)
                    service.initMyShowType();
            }
            service.updateView();
        } else
        {
            service.showMyDuihua = false;
        }
    }

    int tickCount;
    final DoudizhuGameService service;

    MyDuihuaPauseAwareTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
        tickCount = 0;
    }
}
