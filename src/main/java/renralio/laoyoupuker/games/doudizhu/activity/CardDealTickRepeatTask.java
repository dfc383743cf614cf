/*
 * Deal-animation tick that advances timerCounter, shows that many cards in all three hands,
 * redraws, and reports dealing complete on the 17th count.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import java.util.TimerTask;

class CardDealTickRepeatTask extends TimerTask {
	final DoudizhuGameService service;

	CardDealTickRepeatTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		service.timerCounter++;

		service.prevCardCount = service.timerCounter;
		service.nextCardCount = service.timerCounter;
		service.myCardCount = service.timerCounter;
		// 发牌动画

		service.updateView();

		// The check runs after the redraw and needs an exact match, so from 0 the 17-card frame is
		// drawn before getCardsComplete runs on the 17th tick.
		if (service.timerCounter == 17) {
			service.getCardsComplete();
		}
	}
}
