/*
 * Sets aiRequestNo from prevPlayerNo as read when the task runs, then starts aiRequest, using the
 * service of the PrevRequestTimerTask that scheduled it.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class PrevAiRequestTask extends TimerTask
{

    public void run()
    {
        outer.service.aiRequestNo = outer.service.prevPlayerNo;
        outer.service.aiRequest();
    }

    final PrevRequestTimerTask outer;

    PrevAiRequestTask(PrevRequestTimerTask prevrequesttimertask)
    {
        super();
                        outer = prevrequesttimertask;
    }
}
