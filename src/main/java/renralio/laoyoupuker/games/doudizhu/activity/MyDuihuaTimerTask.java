/*
 * Tick-driven timeline for the local player's duihua bubble: it counts ticks, steps myDuihuaDelta
 * by duihuaDelta inside a window, calls initMyShowType on one fixed tick, and refreshes the view
 * every time.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class MyDuihuaTimerTask extends TimerTask
{

    public void run()
    {
        tickCount++;
        // With delta -1 no stepping happens, and the bubble ends on tick 20.
        if(service.myDuihuaDelta == -1)
        {
            if(tickCount == 20)
                service.initMyShowType();
        } else
        {
            // Animate after a 10-tick delay, then hide 10 ticks after the animation ends
            if(tickCount >= 10 && tickCount < service.myDuihuaDeltaCount + 10)
                service.myDuihuaDelta += service.duihuaDelta;
            // With myDuihuaDeltaCount 5, the ticks that step are 10 to 14 and the display ends on
            // tick 25; the equality test fires only once.
            if(tickCount == service.myDuihuaDeltaCount + 10 + 10)
                service.initMyShowType();
        }
        service.updateView();
    }

    int tickCount;
    final DoudizhuGameService service;

    MyDuihuaTimerTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
        tickCount = 0;
    }
}
