package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.os.Handler;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Keeps one Timer per kind of pending action. Each wait method cancels the old Timer in its field
 * before making a new one, so at most one task per field is pending.
 */
public class DoudizhuGameService extends Service {

	public Handler drawHandler;

	public Timer timer = null;
	public Timer aiCallTimer = null;
	public Timer myCallTimer = null;
	public Timer aiRequestTimer = null;
	public Timer myRequestTimer = null;
	public Timer nextMsgShowTimer = null;
	public Timer prevTalkShowTimer = null;
	public Timer myTalkShowTimer = null;
	
	/**
	 * Delay in milliseconds, as taken by Timer.schedule. All AI and player call and request waits
	 * share it.
	 */
	public static int aiCallRequestWaitTime;

	// Suggests cards from the hand that beat the given sequence-type card style; empty if none.
	public List tipPaiBySelected(CARDSTYLE mycardstyle, List handcard) {
		List pais = new ArrayList();
		List deleteHandCard = new ArrayList();

		for (int i = 0; i < handcard.size(); i++) {
			// Fresh Card copies, so removing picks from this working list never changes the
			// caller's list. A picked card leaves the list and cannot be chosen twice.
			deleteHandCard.add(new Card(((Card) handcard.get(i)).getValue()));
		}

		int pointCounts[] = countCards(deleteHandCard);
		if (mycardstyle.cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) {
			int startNo = -1;
			// Only the lowest start index above mainMin that fits is used. The i + j >= 12 check
			// keeps every link below index 12. Example: with mainMin 3 and mainCount 3, the first
			// test is indexes 4, 5 and 6, each needing two cards.
			for (int i = mycardstyle.mainMin + 1; i <= 11; i++) {
				boolean flag = true;
				for (int j = 0; j < mycardstyle.mainCount; j++) {
					if (i + j >= 12 || pointCounts[i + j] < 2) {
						flag = false;
						break;
					}
				}
				if (flag) {
					startNo = i;
					break;
				}
			}
			if (startNo >= 0) {
				for (int i = startNo; i < startNo + mycardstyle.mainCount; i++) {
					for (int j = 0; j < 2; j++) {
						for (int k = 0; k < deleteHandCard.size(); k++) {
							if (((Card) deleteHandCard.get(k)).getIndex() == i) {
								pais.add((Card) deleteHandCard.get(k));
								deleteHandCard.remove(k);
								break;
							}
						}
					}
				}
				return pais;
			}
		}

		if (mycardstyle.cardType == CARDSTYLE.CARDTYPE.LINKCARDS) {
			int startNo = -1;
			for (int i = mycardstyle.mainMin + 1; i <= 11; i++) {
				boolean flag = true;
				for (int j = 0; j < mycardstyle.mainCount; j++) {
					if (i + j >= 12 || pointCounts[i + j] < 1) {
						flag = false;
						break;
					}
				}
				if (flag) {
					startNo = i;
					break;
				}
			}
			if (startNo >= 0) {
				for (int i = startNo; i < startNo + mycardstyle.mainCount; i++) {
					for (int k = 0; k < deleteHandCard.size(); k++) {
						if (((Card) deleteHandCard.get(k)).getIndex() == i) {
							pais.add((Card) deleteHandCard.get(k));
							deleteHandCard.remove(k);
							break;
						}
					}
				}
				return pais;
			}
		}
		
		if (mycardstyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDS) {
			int startNo = -1;
			for (int i = mycardstyle.mainMin + 1; i <= 11; i++) {
				boolean flag = true;
				for (int j = 0; j < mycardstyle.mainCount; j++) {
					if (i + j >= 12 || pointCounts[i + j] < 3) {
						flag = false;
						break;
					}
				}
				if (flag) {
					startNo = i;
					break;
				}
			}
			if (startNo >= 0) {
				for (int i = startNo; i < startNo + mycardstyle.mainCount; i++) {
					for (int j = 0; j < 3; j++) {
						for (int k = 0; k < deleteHandCard.size(); k++) {
							if (((Card) deleteHandCard.get(k)).getIndex() == i) {
								pais.add((Card) deleteHandCard.get(k));
								deleteHandCard.remove(k);
								break;
							}
						}
					}
				}
				return pais;
			}
		}
		
		if (mycardstyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFONE) {
			int startNo = -1;
			for (int i = mycardstyle.mainMin + 1; i <= 11; i++) {
				boolean flag = true;
				for (int j = 0; j < mycardstyle.mainCount; j++) {
					if (i + j >= 12 || pointCounts[i + j] < 3) {
						flag = false;
						break;
					}
				}
				if (flag) {
					startNo = i;
					break;
				}
			}
			if (startNo >= 0) {
				for (int i = startNo; i < startNo + mycardstyle.mainCount; i++) {
					for (int j = 0; j < 3; j++) {
						for (int k = 0; k < deleteHandCard.size(); k++) {
							if (((Card) deleteHandCard.get(k)).getIndex() == i) {
								pais.add((Card) deleteHandCard.get(k));
								deleteHandCard.remove(k);
								break;
							}
						}
					}
				}
				// another[0] is a -1 seed. Each pick passes the previous pick to getDanzhang1,
				// along with the plane's own index range, startNo to startNo + mainCount - 1.
				int[] another = new int[mycardstyle.mainCount + 1];
				another[0] = -1;
				boolean safeFlag = true;
				for (int i = 1; i <= mycardstyle.mainCount; i++) {
					another[i] = getDanzhang1(another[i - 1], deleteHandCard,
							startNo, (startNo + mycardstyle.mainCount - 1));
					if (another[i] == -1) {
						safeFlag = false;
						break;
					}
				}
				// If any kicker is missing, the triples are dropped and the empty list is returned
				// at the end. No higher start is tried.
				if (safeFlag) {
					for (int i = 1; i <= mycardstyle.mainCount; i++) {
						for (int k = 0; k < deleteHandCard.size(); k++) {
							if (((Card) deleteHandCard.get(k)).getIndex() == another[i]) {
								pais.add((Card) deleteHandCard.get(k));
								deleteHandCard.remove(k);
								break;
							}
						}
					}
					return pais;
				} else {
					pais.removeAll(pais);
				}
			}
		}
		
		if (mycardstyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFTWO) {
			int startNo = -1;
			for (int i = mycardstyle.mainMin + 1; i <= 11; i++) {
				boolean flag = true;
				for (int j = 0; j < mycardstyle.mainCount; j++) {
					if (i + j >= 12 || pointCounts[i + j] < 3) {
						flag = false;
						break;
					}
				}
				if (flag) {
					startNo = i;
					break;
				}
			}
			if (startNo >= 0) {
				for (int i = startNo; i < startNo + mycardstyle.mainCount; i++) {
					for (int j = 0; j < 3; j++) {
						for (int k = 0; k < deleteHandCard.size(); k++) {
							if (((Card) deleteHandCard.get(k)).getIndex() == i) {
								pais.add((Card) deleteHandCard.get(k));
								deleteHandCard.remove(k);
								break;
							}
						}
					}
				}
				int[] another = new int[mycardstyle.mainCount + 1];
				another[0] = -1;
				boolean safeFlag = true;
				for (int i = 1; i <= mycardstyle.mainCount; i++) {
					// Pairs are sought only among cards left after the triples were taken.
					another[i] = getDuizi1(another[i - 1], deleteHandCard);
					if (another[i] == -1) {
						safeFlag = false;
						break;
					}
				}
				if (safeFlag) {
					for (int i = 1; i <= mycardstyle.mainCount; i++) {
						for (int j = 0; j < 2; j++) {
							for (int k = 0; k < deleteHandCard.size(); k++) {
								if (((Card) deleteHandCard.get(k)).getIndex() == another[i]) {
									pais.add((Card) deleteHandCard.get(k));
									deleteHandCard.remove(k);
									break;
								}
							}
						}
					}				
					return pais;
				} else {
					pais.removeAll(pais);
				}
			}
		}
		
		return pais;
	}

	public void updateView() {
		// Message 0 asks the drawing side to redraw. Nothing is sent before a handler is attached.
		if (drawHandler != null) drawHandler.sendEmptyMessage(0);
	}
	
	public void waitAICallPoint() {
		if (aiCallTimer != null)
			aiCallTimer.cancel();
		// A cancelled Timer cannot schedule again, so a new one is built each time. The task runs
		// on that Timer's own background thread.
		aiCallTimer = new Timer();
		AiCallPointRetryTask timerTask = new AiCallPointRetryTask(this);
		aiCallTimer.schedule(timerTask, aiCallRequestWaitTime);
	}

	public void waitAIRequest() {
		if (aiRequestTimer != null)
			aiRequestTimer.cancel();
		aiRequestTimer = new Timer();
		AIRequestTask timerTask = new AIRequestTask(this);
		aiRequestTimer.schedule(timerTask, aiCallRequestWaitTime);
	}
	
	/**
	 * Shares aiRequestTimer with waitAIRequest and waitRestartRound, so starting any of them drops
	 * a pending task of the others.
	 */
	public void waitEndRound() {
		if (aiRequestTimer != null)
			aiRequestTimer.cancel();
		aiRequestTimer = new Timer();
		EndRoundTask timerTask = new EndRoundTask(this);
		aiRequestTimer.schedule(timerTask, 3000L);

		updateView();
	}
	
	public void waitMyAICallPoint() {
		if (myCallTimer != null)
			myCallTimer.cancel();
		myCallTimer = new Timer();
		AICallPointTask timerTask = new AICallPointTask(this);
		myCallTimer.schedule(timerTask, aiCallRequestWaitTime);
	}

	public void waitMyAIRequest() {
		if (myRequestTimer != null)
			myRequestTimer.cancel();
		myRequestTimer = new Timer();
		RequestTask timerTask = new RequestTask(this);
		myRequestTimer.schedule(timerTask, aiCallRequestWaitTime);
	}
	
	public void waitMyRemainCardsAlert() {
		if (myTalkShowTimer != null)
			myTalkShowTimer.cancel();
		myTalkShowTimer = new Timer();
		MyRemainCardsAlertTask timerTask = new MyRemainCardsAlertTask(this);
		// Delay 0 runs the alert at once, but still on the timer thread, not the caller's.
		myTalkShowTimer.schedule(timerTask, 0);
	}

	public void waitNextRemainCardsAlert() {
		if (nextMsgShowTimer != null)
			nextMsgShowTimer.cancel();
		nextMsgShowTimer = new Timer();
		NextRemainCardsAlertTask timerTask = new NextRemainCardsAlertTask(this);
		nextMsgShowTimer.schedule(timerTask, 0);
	}

	public void waitPrevRemainCardsAlert() {
		if (prevTalkShowTimer != null)
			prevTalkShowTimer.cancel();
		prevTalkShowTimer = new Timer();
		PrevRemainCardsAlertTask timerTask = new PrevRemainCardsAlertTask(this);
		prevTalkShowTimer.schedule(timerTask, 0);
	}

	public void waitRestartRound() {
		if (aiRequestTimer != null)
			aiRequestTimer.cancel();
		aiRequestTimer = new Timer();
		WaitRestartRoundTask timerTask = new WaitRestartRoundTask(this);
		aiRequestTimer.schedule(timerTask, 2000L);
		updateView();
	}

	/**
	 * A repeated call restarts the one-second wait, since the pending task on the general timer is
	 * cancelled first.
	 */
	public void waitSetLandowner() {
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		WaitSetLandownerTask timerTask = new WaitSetLandownerTask(this);
		timer.schedule(timerTask, 1000);
		updateView();
	}

}
