/*
 * Timer job that rebuilds the local player's AI state from the dealt hand before play starts. It
 * copies the hand, resets flags and per-seat counts, has the AI rehand, waits one second, and then
 * starts AI play through the service. All of this runs on the timer thread and changes the AI
 * object of service.players at index myPlayerNo.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import renralio.laoyoupuker.games.doudizhu.model.Card;

import java.util.TimerTask;

class AiStartPutCardsTask extends TimerTask {
	final DoudizhuGameService service;

	AiStartPutCardsTask(
			DoudizhuGameService doudizhuGameService) {
		service = doudizhuGameService;
	}

	public void run() {
		// Each card is rebuilt with new Card(...), so the AI list holds its own Card objects
		// rather than the hand's.
		service.players.get(service.myPlayerNo).ai.curCardList.clear();
		for (int i = 0; i < service.players.get(service.myPlayerNo).cards.size(); i++) {
			service.players.get(service.myPlayerNo).ai.curCardList.add(new Card(service.players
					.get(service.myPlayerNo).cards.get(i)));
		}

		// Both flags are cleared before jiyi runs over the fresh list.
		service.players.get(service.myPlayerNo).ai.dawang = false;
		service.players.get(service.myPlayerNo).ai.xiaowang = false;
		service.players.get(service.myPlayerNo).ai.jiyi(service.players.get(
				service.myPlayerNo).ai.curCardList);

		// Covers seats 0 to 2. The landowner seat starts at 20 cards and the others at 17, so
		// landowner 1 gives counts {17, 20, 17}. A landowner outside 0..2 leaves every seat at 17
		// with none marked dizhu.
		for (int i = 0; i < 3; i++) {
			if (i == service.landowner) {
				service.players.get(service.myPlayerNo).ai.playerCardCount[i] = 20;
				service.players.get(service.myPlayerNo).ai.playersInfo[i].setDizhu(true);
			} else {
				service.players.get(service.myPlayerNo).ai.playerCardCount[i] = 17;
				service.players.get(service.myPlayerNo).ai.playersInfo[i].setDizhu(false);
			}

			// removeAll with the list itself as the argument empties it, which clears that seat's
			// previous play.
			service.players.get(service.myPlayerNo).ai.preCardList[i].removeAll(service.players
					.get(service.myPlayerNo).ai.preCardList[i]);
		}

		service.players.get(service.myPlayerNo).ai.rehand();

		// Holds the timer thread for one second before play starts; an interrupt is only printed
		// and play still starts.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		service.startMyAIPutCards();
	}
}
