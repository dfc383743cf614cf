/*
 * Runs the AI request for whichever seat nextPlayerNo holds when this task runs, reaching the game
 * service through the NextRequestTimerTask that scheduled it.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class NextAiRequestTask extends TimerTask
{

    public void run()
    {
        outer.service.aiRequestNo = outer.service.nextPlayerNo;
        outer.service.aiRequest();
    }

    final NextRequestTimerTask outer;

    NextAiRequestTask(NextRequestTimerTask nextrequesttimertask)
    {
        super();
                        outer = nextrequesttimertask;
    }
}
