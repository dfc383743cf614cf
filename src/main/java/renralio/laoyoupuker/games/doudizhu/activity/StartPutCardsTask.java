/*
 * Prepares each player whose playertype is 1 for the play phase, then starts that phase. For those
 * players it clears the dawang and xiaowang flags and calls jiyi with their own curCardList. It
 * then rebuilds the per-seat card counts and landowner flags, empties preCardList and calls
 * rehand. After a 100 ms pause it calls startPutCards.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class StartPutCardsTask extends TimerTask
{

    public void run()
    {
        // Reset every AI player's card memory for the new round
        for(int i = 0; i < service.players.size(); i++)
            if(service.players.get(i).playertype == 1)
            {
                service.players.get(i).ai.dawang = false;
                service.players.get(i).ai.xiaowang = false;
                service.players.get(i).ai.jiyi(service.players.get(i).ai.curCardList);
                // Seats are fixed at three here: the seat equal to landowner gets 20 cards and
                // setDizhu(true), and the other two get 17 cards.
                for(int i1 = 0; i1 < 3; i1++)
                {
                    if(i1 == service.landowner)
                    {
                        service.players.get(i).ai.playerCardCount[i1] = 20;
                        service.players.get(i).ai.playersInfo[i1].setDizhu(true);
                    } else
                    {
                        service.players.get(i).ai.playerCardCount[i1] = 17;
                        service.players.get(i).ai.playersInfo[i1].setDizhu(false);
                    }
                    // Calling removeAll with the list itself empties it.
                    service.players.get(i).ai.preCardList[i1].removeAll(service.players.get(i).ai.preCardList[i1]);
                }

                service.players.get(i).ai.rehand();
            }

        try
        {
            // An interrupt is only printed, and startPutCards still runs afterwards.
            Thread.sleep(100L);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        service.startPutCards();
    }

    final DoudizhuGameService service;

    StartPutCardsTask(DoudizhuGameService doudizhugameservice)
    {
        super();
                service = doudizhugameservice;
    }
}
