/*
 * Sets aiRequestNo to prevPlayerNo as read at run time and calls aiRequest, reaching gameService
 * through the PrevRequestTimeoutTask that created this task.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class PrevTimeoutAiRequestTask extends TimerTask
{

    public void run()
    {
        outer.gameService.aiRequestNo = outer.gameService.prevPlayerNo;
        outer.gameService.aiRequest();
    }

    final PrevRequestTimeoutTask outer;

    PrevTimeoutAiRequestTask(PrevRequestTimeoutTask prevrequesttimeouttask)
    {
        super();
                        outer = prevrequesttimeouttask;
    }
}
