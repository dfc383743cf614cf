package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.model.User;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public class DoudizhuGameService extends Service {

	public static int GAME_TYPE_SERVER = 1;
	public static int GAME_TYPE_CLIENT = 2;

	public String exitedPlayerName;
	public int exitedPlayerNo;

	public static int pauseCount = 0;
	public boolean isContinuable = false;
	public LypkApplication application;
	public int state;
	public int laststate;

	//连网，服务器还是客户端
	public int hostType;

	public DoudizhuWifiService wifiService;
	public DoudizhuWifiService.WifiConnectedServerThread wifiserverThread;
	public DoudizhuBluetoothService bluetoothService;
	public DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothserverThread;
	public int myPlayerNo;
	public int prevPlayerNo;
	public int nextPlayerNo;
	public int prevCardCount;
	public int nextCardCount;
	/** 出牌的人 */
	public int putPlayerNo;
	/** 请求的用户 */
	public int curRequestPlayerNo;
	public int landowner;
	public int landputcount;
	public String roundLog;
	public int aiRequestNo;
	
	public boolean isFirstRequest;
	public boolean isFirstPreview;
	
	public int myPlayMode;

	/**
	 * 玩家卡片
	 */
	public ArrayList myCards;

	public String[] duihua;
	public int prevDuihuaDelta = -1;
	public int nextDuihuaDelta = -1;
	public int myDuihuaDelta = -1;
	public int prevDuihuaDeltaCount = 0;
	public int nextDuihuaDeltaCount = 0;
	public int myDuihuaDeltaCount = 0;
	public int duihuaDelta = 10;
	public boolean showBluetoothTime = false;

	/**
	 * 请求的卡片
	 */
	public ArrayList curPutCards;

	/**
	 * 每个玩家出的牌 List<ArrayList>
	 */
	public ArrayList putCards;

	/**
	 * 所有的卡片，包括底牌
	 */
	public ArrayList allCards;

	/**
	 * 底牌
	 */
	public ArrayList remainCards;

	private ArrayList itemList;

	public int roundmultipoint;
	public int roundcallpoint;

	public ArrayList players;


	public int roundCount;
	public int winCount;
	public int winner;

	public boolean isMaxVolume = false;
	public static Handler gamePauseActivityhandler;
	public DoudizhuGameConfigActivity configActivity;
	public int Sound_IndexWin;
	public Timer prevMsgShowTimer = null;
	public Timer nextMsgShowTimer = null;
	public Timer myMsgShowTimer = null;
	public boolean showPrevDuihua = false;
	public boolean showMyDuihua = false;
	public boolean showNextDuihua = false;
	public boolean isPause = false;

	/**
	 * 出牌
	 */
	public void setPutCards(int putPlayerNoIndex, String putcardstrings) {
		isFirstRequest = false;
		// The wait for a server command stops first, since the play has now arrived.
		stopWaitServerCommand();
		System.out.println("stopWaitServerCommand + setPutCards");
		int putPlayer = putPlayerNoIndex;
		String msg = "" + ((Player) players.get(putPlayer)).getLogNameWithDizhu(landowner) + ": 出牌  ";

		if (putPlayer == landowner) {
			// Counts how many times the landowner has put cards this round.
			landputcount += 1;
		}
		// Locks putCards against concurrent updates; setRequestCards clears entries under the same
		// lock.
		synchronized (putCards) {
			ArrayList myputcards = new ArrayList();

			this.putPlayerNo = putPlayer;
			try {
				// On a parse error the trace is printed and only the cards read before the failure
				// are used.
				JSONArray crds = new JSONArray(putcardstrings);

				for (int i = 0; i < crds.length(); i++) {
					myputcards.add(Integer.valueOf(crds.getInt(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			List<Card> mycs = new ArrayList<Card>();

			for (int j = 0; j < myputcards.size(); j++) {
				mycs.add(new Card(Integer.valueOf(((Integer) myputcards.get((j))).intValue())));
			}
			// The sorted list is for display only. Card style is worked out from the unsorted list
			// built below.
			sortChuPai(mycs);
			
			// 出牌显示
			ArrayList tempcards = new ArrayList();
			for (int ii = 0; ii < mycs.size(); ii++) {
				tempcards.add((int)((Card) (mycs.get(ii))).getValue());
				msg += ((Card) (mycs.get(ii))).getMark() + ",";
			}
			putCards.set(putPlayer, tempcards);
			isMaxVolume = false;
			int i;

            if (putPlayer == myPlayerNo) {
				for (i = 0; i < myputcards.size(); i++) {
					Integer ints = (Integer)myputcards.get((i));

					removeCard(ints.intValue());
				}
				// Unless playMode is 2, the AI's view of this hand is kept in step with the cards
				// removed.
				if (((Player) players.get(myPlayerNo)).playMode != 2) {
					((Player) players.get(myPlayerNo)).ai.curCardList = ((Player) players.get(myPlayerNo)).ai
							.delCards(((Player) players.get(myPlayerNo)).ai.curCardList,
									mycs);
					myAIRehands();
				}
				// The remaining-cards alert fires only at one or two cards left. At zero the
				// normal show timer runs instead.
				if (myCards.size() < 3 && myCards.size() > 0) {
					isMaxVolume = true;
					checkCardEffect(getCardStyle(mycs));
					waitMyRemainCardsAlert();
				} else {
					startShowTimer(myPlayerNo,3);
				}

				curPutCards = null;
			} else if (putPlayer == nextPlayerNo) {
				nextCardCount -= myputcards.size();
				if (nextCardCount < 3 && nextCardCount > 0) {
					isMaxVolume = true;
					checkCardEffect(getCardStyle(mycs));
					waitNextRemainCardsAlert();
				} else {
					startShowTimer(nextPlayerNo,3);
				}
			} else if (putPlayer == prevPlayerNo) {
				prevCardCount -= myputcards.size();
				if (prevCardCount < 3 && prevCardCount > 0) {
					isMaxVolume = true;
					checkCardEffect(getCardStyle(mycs));
					waitPrevRemainCardsAlert();
				} else {
					startShowTimer(prevPlayerNo,3);
				}
			}

			List mycscnedshanchu = new ArrayList();
			
			for (int j = 0; j < myputcards.size(); j++) {
				mycscnedshanchu.add(new Card(Integer.valueOf(((Integer) myputcards.get((j))).intValue())));
			}
			
			// 炸弹或火箭翻倍
			if (getCardStyle(mycscnedshanchu).cardType == CARDSTYLE.CARDTYPE.BOMBCARDS
					|| getCardStyle(mycscnedshanchu).cardType == CARDSTYLE.CARDTYPE.BOMBROCKET) {
				// Each bomb or rocket doubles the round multiplier, so two bombs give four times.
				this.roundmultipoint *= 2;
			}

			if (putPlayer == myPlayerNo) {
				// 计算卡片分数
				checkPutCardScore(getCardStyle(mycscnedshanchu));
			}

			((Player) players.get(myPlayerNo)).ai.playerCardCount[putPlayerNoIndex] -= myputcards.size();	
			
			((Player) players.get(myPlayerNo)).ai.preCardList[putPlayerNoIndex].removeAll(((Player) players
					.get(myPlayerNo)).ai.preCardList[putPlayerNoIndex]);
			for (int i1 = 0; i1 < myputcards.size(); i1++) {
				((Player) players
						.get(myPlayerNo)).ai.preCardList[putPlayerNoIndex].add(new Card(Integer.valueOf(((Integer) myputcards.get((i1))).intValue())));
			}
			((Player) players.get(myPlayerNo)).ai
					.jiyi(((Player) players.get(myPlayerNo)).ai.preCardList[putPlayerNoIndex]);

			// Only the server updates per-player hands, broadcasts the play, checks for a win and
			// picks the next requester. Clients only record the play and wait for the server's
			// request message.
			if (hostType == GAME_TYPE_SERVER) {
				removePlayerCards(myputcards, putPlayerNoIndex);
				// Every AI player (playertype 1) keeps its own copy of counts and last plays, so
				// each one is updated the same way.
				for (i = 0; i < players.size(); i++) {
					if (((Player) players.get(i)).playertype == 1) {
						
						((Player) players.get(i)).ai.playerCardCount[putPlayerNoIndex] -= myputcards.size();
						
						((Player) players
								.get(i)).ai.preCardList[putPlayerNoIndex].removeAll(((Player) players
										.get(i)).ai.preCardList[putPlayerNoIndex]);
						for (int i1 = 0; i1 < myputcards.size(); i1++) {
							((Player) players
									.get(i)).ai.preCardList[putPlayerNoIndex].add(new Card(Integer.valueOf(((Integer) myputcards.get((i1))).intValue())));
						}
						((Player) players
								.get(i)).ai
								.jiyi(((Player) players.get(i)).ai.preCardList[putPlayerNoIndex]);
					}
				}

                String msgleftover = ((Player) players
						.get(putPlayerNoIndex)).getLogRemainCards();
				msg += " 剩下牌 : " + msgleftover + "\n";
				// Message 18 carries the card JSON, with the seat of the player who put them in
				// temp1.
				DoudizhuMessage msg2 = new DoudizhuMessage((byte) 18);
				msg2.makeMessage(putcardstrings);
				msg2.setTemp1((byte) (putPlayerNoIndex));

				roundLog += msg;
				sendAllPlayer(msg2);

				// A win ends the round here, so no next request is sent.
				winner = checkWin();
				if (winner > -1) {
					waitEndRound();
					updateView();
					return;
				}
				// The turn passes to the following seat and wraps around. With three players, seat
				// 2 is followed by seat 0.
				int requestNoNext = (putPlayerNoIndex + 1)
						% players.size();
				sendAllPlayer(17, (byte) requestNoNext, (byte) 0, (byte) 0);
				curRequestPlayerNo = requestNoNext;
				startShowTimer(requestNoNext,5);
				if (isAI(requestNoNext)) {
					((ArrayList) this.putCards.get(requestNoNext)).clear();
					aiRequestNo = requestNoNext;
					waitAIRequest();
				} else {
					((ArrayList) this.putCards.get(requestNoNext))
							.clear();
					if (requestNoNext == myPlayerNo) {
						state = 114;
						if (((Player) players.get(myPlayerNo)).playMode == 2) {
							waitMyAIRequest();
						} else {
							checkAllPut();
							isFirstPreview = true;
						}
					}
				}
			}
		}
		updateView();
	}

	public void setReconfigPlayerWaitForBluetooth() {
		bluetoothService.isContinueReConnect = false;

		// 用空位玩家代替已退出的玩家
		Player p = new Player(0);
		p.setName("?");
		p.setPic(application.bmUser);
		p.setPlayerNo(exitedPlayerNo, myPlayerNo);

		players.set(exitedPlayerNo, p);

		if (hostType == GAME_TYPE_SERVER) {
			for (int i = 0; i < bluetoothService.connectedClientThreads.size(); i++) {
                ((DoudizhuBluetoothService.BluetoothConnectedClientThread) bluetoothService.connectedClientThreads
						.get(i)).sendMessage(23, (byte) 0, (byte) 0, (byte) 0);
			}
        }

		if (hostType == GAME_TYPE_SERVER) {
			startCheckConnectTimer();
		} else if (hostType == GAME_TYPE_CLIENT) {
			startCheckConnectionServer();
		}
		state = 0;
		showBluetoothTime = false;
		updateView();
	}

	public void setReconfigPlayerWaitForWifi() {
		wifiService.isContinueReConnect = false;

		// 用空位玩家代替已退出的玩家
		Player p = new Player(0);
		p.setName("?");
		p.setPic(application.bmUser);
		p.setPlayerNo(exitedPlayerNo, myPlayerNo);

		players.set(exitedPlayerNo, p);

		if (hostType == GAME_TYPE_SERVER) {
			for (int i = 0; i < wifiService.connectedClientThreads.size(); i++) {
				((DoudizhuWifiService.WifiConnectedClientThread) wifiService.connectedClientThreads
						.get(i)).sendMessage(23, (byte) 0, (byte) 0, (byte) 0);
			}
        }

		if (hostType == GAME_TYPE_SERVER) {
			startCheckConnectTimer();
		} else if (hostType == GAME_TYPE_CLIENT) {
			startCheckConnectionServer();
		}
		state = 0;
		updateView();
	}

	public void setReconfigRoundWait() {
		initMyShowType();
		initPrevShowType();
		initNextShowType();
		state = 51;
		updateView();
	}

	public void setReconnectClient(byte otherPlayerNo) {
        System.out.println("setReconnectClient:" + this.laststate);
		// If another player reconnected, the state saved before the drop is restored. If it is
		// this player, only the connection check timer stops.
		if (otherPlayerNo != myPlayerNo) {
			state = this.laststate;
			updateView();
        } else {
			stopCheckTimer();
		}
	}

	public void setReconnectClientForBluetooth(
			DoudizhuBluetoothService.BluetoothConnectedClientThread bluetoothclientThread,
			byte otherPlayerNo, byte laststateindex) {
		
		roundLog += exitedPlayerName + " 回复联系" + "\n";
		((Player) players.get(otherPlayerNo)).bluetoothclientThread = bluetoothclientThread;
 		sendAllPlayer(46, (byte) otherPlayerNo, (byte) 0, (byte) 0);
 		// States 100 and 104 are not restored on reconnect; the current state is kept.
 		if (this.laststate != 100 && this.laststate != 104) {
			state = this.laststate;
		}
		updateView();

		pauseCount = 0;
		// pauseCount is static and is recounted from scratch. Play can continue only when no
		// player has servertype 2.
		for (int i = 0; i < players.size(); i++) {
			if (((Player) players.get(i)).servertype == 2) {
				pauseCount += 1;
			}
		}
		if (pauseCount == 0) {
			isContinuable = true;
		} else {
			isContinuable = false;
		}
		// Only the server resends the saved state to the reconnected player.
		if (hostType == GAME_TYPE_SERVER) {
			sendLastStateInfo(otherPlayerNo, laststateindex);
		}
		setPause();
		sendAllPlayer(38, (byte) 0, (byte) 0, (byte) 0);
	}

	public void setReconnectClientForWifi(
			DoudizhuWifiService.WifiConnectedClientThread wificlientThread,
			byte otherPlayerNo, byte laststateindex) {
		
		roundLog += exitedPlayerName + " 回复联系" + "\n";
        ((Player) players.get(otherPlayerNo)).wificlientThread = wificlientThread;
 		sendAllPlayer(46, (byte) otherPlayerNo, (byte) 0, (byte) 0);
 		if (this.laststate != 100 && this.laststate != 104) {
			state = this.laststate;
		}
 		updateView();

		pauseCount = 0;
		for (int i = 0; i < players.size(); i++) {
			if (((Player) players.get(i)).servertype == 2) {
				pauseCount += 1;
			}
		}
		if (pauseCount == 0) {
			isContinuable = true;
		} else {
			isContinuable = false;
		}
		if (hostType == GAME_TYPE_SERVER) {
			sendLastStateInfo(otherPlayerNo, laststateindex);
		}
		setPause();
		sendAllPlayer(38, (byte) 0, (byte) 0, (byte) 0);
	}

	public void setRemainCards() {
		// The old list is emptied before being replaced, so any holder of the previous reference
		// sees it empty.
		if (remainCards != null) {
			remainCards.clear();
		}
		remainCards = new ArrayList();
		// The first three entries of allCards are taken as the bottom cards, so allCards needs at
		// least three entries. Each value is sent as a byte and must fit in one.
		for (int i = 0; i < 3; i++) {
			remainCards.add((Integer)allCards.get(i));
		}

		sendAllPlayer(15,
				(byte) ((Integer)remainCards.get(0)).intValue(),
				(byte) ((Integer)remainCards.get(1)).intValue(),
				(byte) ((Integer)remainCards.get(2)).intValue());
	}

	public void setRemainCards(byte leftover1, byte leftover2, byte leftover3) {
		if (remainCards != null) {
			remainCards.clear();
		}
		remainCards = new ArrayList();
		// Byte values widen to int, so a negative byte stays negative.
		remainCards.add(Integer.valueOf(leftover1));
		remainCards.add(Integer.valueOf(leftover2));
		remainCards.add(Integer.valueOf(leftover3));

		updateView();
	}

	public void setRequestCards(int requestPlayerNo) {
		startShowTimer(requestPlayerNo,5);
		
		this.curRequestPlayerNo = requestPlayerNo;
		synchronized (putCards) {
			((ArrayList) (this.putCards.get(curRequestPlayerNo))).clear();
		}
		if (curRequestPlayerNo == myPlayerNo) {
			// State 114 marks this player's own turn to put cards.
			state = 114;
			if (myPlayMode == 2) {
				waitMyAIRequest();
			} else {
				checkAllPut();
				isFirstPreview = true;
			}
		}

		updateView();
	}

	/**
	 * 回合结束
	 */
	public void setRoundEnd(int wincount) {
		// 取结果
		this.winner = wincount;
		// No player is being requested once the round has ended.
		state = 115;
		curRequestPlayerNo = -1;

		// 计算分数
		calculateScore(wincount);
		initMyShowType();
		initPrevShowType();
		initNextShowType();
		endMyTalk();
		endPrevTalk();
		endNextTalk();
		isMaxVolume = false;
		// A round score of zero counts as a loss for the sound.
		if (((Player)players.get(myPlayerNo)).roundScore > 0) {
			playForeSound(Sound_IndexWin,0);
		} else {
			playForeSound(Sound_IndexWin,1);
		}

		updateView();
		
		// roundCount must be above zero because the win rate divides by it. The rate is whole
		// percent, e.g. 3 wins in 4 rounds gives "75 %".
		this.configActivity.showEndRound(((Player)players.get(myPlayerNo)).roundScore > 0, roundCount+"",
				((User) this.application.users.get(this.application.selUser)).doudizhuScore.playcount+"",
				(winCount*100/roundCount) + " %",
				((Player)players.get(myPlayerNo)).getScore() + "",
				((Player)players.get(myPlayerNo)).roundScore + "",
				((Player)players.get(myPlayerNo)).roundScore + "",
				((Player)players.get(nextPlayerNo)).roundScore + "",
				((Player)players.get(prevPlayerNo)).roundScore + "",
        		((Player)players.get(myPlayerNo)).getName(), ((Player)players.get(nextPlayerNo)).getName(), ((Player)players.get(prevPlayerNo)).getName());
	}

	public void setRoundEndOk() {
		initMyShowType();
		initPrevShowType();
		initNextShowType();
		state = 116;
		if (hostType == GAME_TYPE_SERVER) {
			startCheckConnectTimer();
		} else if (hostType == GAME_TYPE_CLIENT) {
			startCheckConnectionServer();
		}
		updateView();
	}

	public void setServerConnectionError() {
		stopCheckTimer();
		// The pause screen is told of the error only if the game is paused and that screen's
		// handler exists.
		if (isPause && gamePauseActivityhandler != null) {
			Message muMessage = gamePauseActivityhandler.obtainMessage(43);
			gamePauseActivityhandler.sendMessage(muMessage);
		}
		setConnectionErrorWithServer();
	}

	/**
	 * 
	 * @param curRoundInfo
	 *            本轮中，该玩家出的牌
	 * @param calledPoint
	 *            十位为叫分+1，个位为地主编号+1
	 */
	public void setServerRoundInfo(String curRoundInfo, byte playerNo,
			byte myCardCount, byte calledPoint) {
		try {
			// An empty string means this player put no cards, so their shown play and the AI's
			// record of it are cleared.
			if (curRoundInfo.length() > 0) {
				if (playerNo == landowner) {
					landputcount += 1;
				}
				JSONArray crds = new JSONArray((curRoundInfo));
				if (this.putCards != null) {
					ArrayList myputcards = new ArrayList();
					for (int j = 0; j < crds.length(); j++) {
						myputcards.add(Integer.valueOf(crds.getInt(j)));
					}
					this.putCards.set(playerNo, myputcards);
					List mycs = new ArrayList();

					for (int j = 0; j < myputcards.size(); j++) {
						mycs.add(new Card(Integer.valueOf(((Integer) myputcards.get((j))).intValue())));
					}
					
					((Player) players.get(myPlayerNo)).ai.preCardList[playerNo].removeAll(((Player) players
							.get(myPlayerNo)).ai.preCardList[playerNo]);
					for (int i1 = 0; i1 < myputcards.size(); i1++) {
						((Player) players
								.get(myPlayerNo)).ai.preCardList[playerNo].add(new Card(Integer.valueOf(((Integer) myputcards.get((i1))).intValue())));
					}
					((Player) players.get(myPlayerNo)).ai
							.jiyi(((Player) players.get(myPlayerNo)).ai.preCardList[playerNo]);
				}
			} else {
				((ArrayList) this.putCards.get(playerNo)).clear();
				
				((Player) players.get(myPlayerNo)).ai.preCardList[playerNo].removeAll(((Player) players
						.get(myPlayerNo)).ai.preCardList[playerNo]);
			}

			// 最近出过牌的玩家
			if (this.putCards != null) {
				// This assumes exactly three seats. It looks one seat back first, then two back.
				// For example, with myPlayerNo 0 it checks seat 2, then seat 1, and falls back to
				// this player when both are empty.
				if (((ArrayList) this.putCards.get((myPlayerNo + 3 - 1) % 3))
						.size() > 0) {
					putPlayerNo = (myPlayerNo + 3 - 1) % 3;
				} else if (((ArrayList) this.putCards
						.get((myPlayerNo + 3 - 2) % 3)).size() > 0) {
					putPlayerNo = (myPlayerNo + 3 - 2) % 3;
				} else {
					putPlayerNo = myPlayerNo;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The tens digit carries the call point plus one and the units digit carries the landowner
		// seat plus one. For example, 23 gives call point 1 and landowner 2, while 0 gives
		// landowner -1 and no call point.
		landowner = calledPoint % 10 - 1;

		// A count of zero or less is ignored, so the stored card count is never set to zero from
		// here.
		if (myCardCount > 0) {
			((Player) players.get(myPlayerNo)).ai.playerCardCount[playerNo] = myCardCount;
			
			if (playerNo == prevPlayerNo) {
				prevCardCount = myCardCount;
			} else if (playerNo == nextPlayerNo) {
				nextCardCount = myCardCount;
			}
		}

		// A call point is recorded only once per player, while that player's callpoint is still
		// -1. The round's call point only rises.
		if (players != null && calledPoint / 10 - 1 > -1 && ((Player) players.get(playerNo)).callpoint == -1) {
			((Player) players.get(playerNo)).callpoint = (calledPoint / 10 - 1);
			if (((Player) players
					.get(playerNo)).callpoint > this.roundcallpoint) {
				this.roundcallpoint = ((Player) players
						.get(playerNo)).callpoint;
			}
            startShowCallPointError(playerNo);
		}
		// A client echoes its own round info back after applying the server's.
		if (hostType == GAME_TYPE_CLIENT) {
			sendRoundInfo();
		}
	}

	public void setServerThread(
			DoudizhuBluetoothService.BluetoothConnectedServerThread serverThread) {
		this.bluetoothserverThread = serverThread;
	}

	public void setState(int statenow) {
		state = statenow;
	}

	public void setWifiService(DoudizhuWifiService wifiService) {
		this.wifiService = wifiService;
	}

	public void setWifiserverThread(
			DoudizhuWifiService.WifiConnectedServerThread wifiserverThread) {
		this.wifiserverThread = wifiserverThread;
	}
	
	public void showDuihua(int playerid) {
		if (playerid == myPlayerNo) {
			initMyShowType();
			showMyDuihua = true;
			myMsgShowTimer = new Timer();
			// Text wider than the area scrolls in steps of duihuaDelta. For example, width 250 in
			// a 200 area with step 10 gives 6 steps. A delta of -1 means no scrolling.
			int wv = getTextWidth(duihua[myPlayerNo]);
			if (wv > getShowTextWidth()) {
				myDuihuaDeltaCount = (wv - getShowTextWidth()) / duihuaDelta + 1;
				myDuihuaDelta = 0;
			} else {
				myDuihuaDelta = -1;
			}
			myMsgShowTimer = new Timer();
			MyDuihuaTimerTask myTask = new MyDuihuaTimerTask(this);
			// The task runs at once and then every 100 ms.
			myMsgShowTimer.schedule(myTask,0,100);
		}
		if (playerid == prevPlayerNo) {
			initPrevShowType();
			showPrevDuihua = true;
			int wv = getTextWidth(duihua[prevPlayerNo]);
			if (wv > getShowTextWidth()) {
				prevDuihuaDeltaCount = (wv - getShowTextWidth()) / duihuaDelta + 1;
				prevDuihuaDelta = 0;
			} else {
				prevDuihuaDelta = -1;
			}
			prevMsgShowTimer = new Timer();
			PrevDuihuaTimerTask prevTask = new PrevDuihuaTimerTask(this);
			prevMsgShowTimer.schedule(prevTask,0,100);
		}
		if (playerid == nextPlayerNo) {
			initNextShowType();
			showNextDuihua = true;
			int wv = getTextWidth(duihua[nextPlayerNo]);
			if (wv > getShowTextWidth()) {
				nextDuihuaDeltaCount = (wv - getShowTextWidth()) / duihuaDelta + 1;
				nextDuihuaDelta = 0;
			} else {
				nextDuihuaDelta = -1;
			}
			nextMsgShowTimer = new Timer();
			NextDuihuaTimerTask nextTask = new NextDuihuaTimerTask(this);
			nextMsgShowTimer.schedule(nextTask,0,100);
		}
	}
}
