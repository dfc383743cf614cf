/*
 * Sets aiRequestNo to the current nextPlayerNo and calls aiRequest, reaching the game service
 * through the NextRequestWatchTask that scheduled it.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class NextWatchAiRequestTask extends TimerTask
{

    public void run()
    {
        outer.service.aiRequestNo = outer.service.nextPlayerNo;
        outer.service.aiRequest();
    }

    final NextRequestWatchTask outer;

    NextWatchAiRequestTask(NextRequestWatchTask nextrequestwatchtask)
    {
        super();
                        outer = nextrequestwatchtask;
    }
}
