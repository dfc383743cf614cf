package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Holds the state of one three-seat table: seats, hands, call points, dialogue bubbles and the
 * timers that drive dealing, turns and connection checks. The prev and next seats are always
 * relative to myPlayerNo.
 */
public class DoudizhuGameService extends Service
{
	public static int GAME_TYPE_SERVER = 1;
	public static int MAX_TIMEOUT = 31;

	public static int backcardNo;

	public int state;

	public int hostType;

	public int myCardCount;
	public int prevCardCount;
	public int nextCardCount;

	public String roundLog;
	public String createTime;

	public ArrayList players;

	public ArrayList myCards;
	public ArrayList putCards;
	public String[] duihua;
	public int myPlayMode;
	public int putPlayerNo;
	public int landputcount;
	public int nextcallOrder;
	public int roundmultipoint;
	public int timerCounter;
	public int Sound_IndexRemain;
	public int Sound_IndexYasi;

	// 对话文字滚动的偏移及步数，-1 表示不滚动
	public int prevDuihuaDelta = -1;
	public int nextDuihuaDelta = -1;
	public int myDuihuaDelta = -1;
	public int prevDuihuaDeltaCount = 0;
	public int nextDuihuaDeltaCount = 0;
	public int myDuihuaDeltaCount = 0;
	public int duihuaDelta = 10;

	public Timer timer = null;
	public Timer prevTalkShowTimer = null;
	public Timer nextTalkShowTimer = null;
	public Timer myTalkShowTimer = null;
	public Timer myAIimer = null;

	public boolean showPrevDuihua = false;
	public boolean showMyDuihua = false;
	public boolean showNextDuihua = false;
	public boolean isPause = false;

	public int nextPlayerNo, prevPlayerNo, myPlayerNo;

	public int callOrder, oriFocusPlayerNo;
	public int Sound_IndexFirstCall;
	public int Sound_IndexSecondCall;

	public int roundcallpoint;

	public void showDuihuaError(int playerNo)
	{
		if (playerNo == myPlayerNo)
		{
			this.initMyShowType();
			this.showMyDuihua = true;
			this.myMsgShowTimer = new Timer();
			int len = this.getTextWidth(duihua[myPlayerNo]);

			if (len > this.getShowTextWidth())
			{
				// The scroll needs enough steps of duihuaDelta to cover the overflow, plus one for
				// the remainder that integer division drops. For example, a width of 135 against a
				// visible width of 100 gives (35 / 10) + 1 = 4 steps.
				this.myDuihuaDeltaCount = ((len - this.getShowTextWidth()) / duihuaDelta) + 1;
				this.myDuihuaDelta = 0;
			} else
			{
				this.myDuihuaDelta = -1;
			}
			myMsgShowTimer = new Timer();
			MyDuihuaPauseAwareTask myDuihuaPauseAwareTask = new MyDuihuaPauseAwareTask(this);
			// The scroll task runs at once and then every 100 ms, so a step of 10 moves the text
			// 100 width units per second.
			this.myMsgShowTimer.schedule(myDuihuaPauseAwareTask, 0, 100);
		}

		if (playerNo == prevPlayerNo)
		{
			this.initPrevShowType();
			this.showPrevDuihua = true;

			int len = this.getTextWidth(duihua[prevPlayerNo]);

			if (len > this.getShowTextWidth())
			{
				this.prevDuihuaDeltaCount = ((len - this.getShowTextWidth()) / duihuaDelta) + 1;
				this.prevDuihuaDelta = 0;
			} else
			{
				this.prevDuihuaDelta = -1;
			}
			prevMsgShowTimer = new Timer();
			PrevDuihuaPauseAwareTask prevDuihuaPauseAwareTask = new PrevDuihuaPauseAwareTask(this);
			this.prevMsgShowTimer.schedule(prevDuihuaPauseAwareTask, 0, 100);
		}

		if (playerNo == nextPlayerNo)
		{
			this.initNextShowType();

			this.showNextDuihua = true;

			int len = this.getTextWidth(duihua[nextPlayerNo]);

			if (len > this.getShowTextWidth())
			{
				this.nextDuihuaDeltaCount = ((len - this.getShowTextWidth()) / duihuaDelta) + 1;
				this.nextDuihuaDelta = 0;
			} else
			{
				this.nextDuihuaDelta = -1;
			}
			nextMsgShowTimer = new Timer();
			NextDuihuaPauseAwareTask nextNextDuihuaPauseAwareTask = new NextDuihuaPauseAwareTask(this);
			this.nextMsgShowTimer.schedule(nextNextDuihuaPauseAwareTask, 0, 100);
		}

	}

	public boolean isMaxVolume = false;

	public int Sound_IndexGenshang;

	public void showGenshang(int level, int playerNo)
	{
		isMaxVolume = false;
		// Levels 0 and 1 use Sound_IndexGenshang and the slot after it, and level 2 uses
		// Sound_IndexYasi. Any other level plays nothing.
		switch (level)
		{
		case 0:
			playForeSound(Sound_IndexGenshang, ((Player) this.players.get(playerNo)).gender);
			break;
		case 1:
			playForeSound(Sound_IndexGenshang + 1, ((Player) this.players.get(playerNo)).gender);
			break;
		case 2:
			playForeSound(Sound_IndexYasi, ((Player) this.players.get(playerNo)).gender);
			break;
		default:
		}
	}

	public int Sound_IndexPass;
	public int Sound_IndexThirdCall;
	public int Sound_IndexNoCall;

	/**
	 * 按照索引和花色排列扑克牌
	 * 
	 * @param sortedList 排序的列表
	 */
	public void sortCards(List sortedList)
	{
		// This is an exchange sort that works in place, ascending by index and then by type. The
		// list must allow set() and hold only Card objects.
		for (int i = 0; i < sortedList.size() - 1; i++)
			for (int j = i + 1; j < sortedList.size(); j++)
			{
				Card pokeri = (Card) sortedList.get(i);
				Card pokerj = (Card) sortedList.get(j);
				// 第1关键字：index
				if (pokeri.getIndex() > pokerj.getIndex())
				{
					sortedList.set(i, pokerj);
					sortedList.set(j, pokeri);
					// Once the indexes differ, the type comparison cannot apply, so the pair is
					// done.
					continue;
				}
				// 第2关键字：type
				if (pokeri.getIndex() == pokerj.getIndex() && pokeri.getType() > pokerj.getType())
					{
					sortedList.set(i, pokerj);
					sortedList.set(j, pokeri);
				}
			}
	}

	/**
	 * 按照数量和大小排列出牌牌顺序
	 * 
	 * @param sortedList
	 */
	public void sortChuPai(List sortedList)
	{
		// 先得到牌数统计
		int[] cardCount = countCards(sortedList);

		// Orders by how many cards share an index (most first), then by index (highest first). For
		// example, 3,5,7,7,3,3 becomes 3,3,3,7,7,5. cardCount must cover every index that occurs
		// in the list.
		for (int i = 0; i < sortedList.size() - 1; i++)
			for (int j = i + 1; j < sortedList.size(); j++)
			{
				Card pokeri = (Card) sortedList.get(i);
				Card pokerj = (Card) sortedList.get(j);

				if (cardCount[pokeri.getIndex()] < cardCount[pokerj.getIndex()]
						|| (cardCount[pokeri.getIndex()] == cardCount[pokerj.getIndex()]
								&& pokeri.getIndex() < pokerj.getIndex()))
				{
					sortedList.set(i, pokerj);
					sortedList.set(j, pokeri);
				}
			}
	}

	public Timer bluetoothTimer;
	public int bluetoothTimerCount;
	public boolean showBluetoothTime = false;

	public void startBluetoothTimer()
	{
		if (this.bluetoothTimer != null)
		{
			this.bluetoothTimer.cancel();
		}
		this.bluetoothTimer = new Timer();

		showBluetoothTime = true;
		// The countdown starts at 121 because the task fires immediately and then once per second.
		this.bluetoothTimerCount = 120 + 1;

		BluetoothTimerTask bluetoothTimerTask = new BluetoothTimerTask(this);
		this.bluetoothTimer.schedule(bluetoothTimerTask, 0, 1000);
	}

	public boolean isMyAiRehnading = false;
	public boolean isAiRehnading = false;
	public Timer checkConnectTimer;
	public Timer waitCheckConnectTimer;
	public boolean isDropPai = false;

	public void startCheckConnectTimer()
	{
		// Any pending 15 s server wait is cancelled, as is the previous check loop, so only one
		// check chain is ever active.
		System.out.println("startCheckConnectTimer");
		if (this.waitCheckConnectTimer != null)
		{
			this.waitCheckConnectTimer.cancel();
		}
		if (this.checkConnectTimer != null)
		{
			this.checkConnectTimer.cancel();
		}

		this.checkConnectTimer = new Timer();

		CheckConnectTask checkConnectTask = new CheckConnectTask(this);
		// The first check runs 10 s after start and then repeats every 7 s.
		this.checkConnectTimer.schedule(checkConnectTask, 10 * 1000, 7 * 1000);
	}

	public void startCheckConnectionServer()
	{
		if (this.waitCheckConnectTimer != null)
		{
			this.waitCheckConnectTimer.cancel();
		}

		this.waitCheckConnectTimer = new Timer();

		ServerConnectionErrorTask gameErrorTask = new ServerConnectionErrorTask(this);
		// This is a one-shot 15 s wait. It is cancelled when startCheckConnectTimer runs or when
		// it is restarted here.
		this.waitCheckConnectTimer.schedule(gameErrorTask, 15 * 1000);
	}

	public void startGame()
	{

		// Calling starts from the last seat. backcardNo is static, so resetting it affects every
		// instance.
		this.callOrder = this.players.size() - 1;
		backcardNo = 0;

		if (this.players.size() == 3)
		{
			// With three seats, +2 mod 3 is the seat before. For example, myPlayerNo 2 gives next
			// 0 and prev 1. With any other player count, the old values stay.
			this.nextPlayerNo = (this.myPlayerNo + 1) % 3;
			this.prevPlayerNo = (this.myPlayerNo + 2) % 3;
		}

		makeAllBonuses();

		this.roundLog = "\n\n--------开始游戏  " + this.createTime + " --------\n\n";

		prepareNewRound();
	}

	public void startGetCards()
	{
		stopCheckTimer();
		isMaxVolume = false;

		if (this.hostType == GAME_TYPE_SERVER)
		{
			// Only the host broadcasts command 28 before dealing. Clients rely on receiving it.
			this.sendAllPlayer(28, (byte) 0, (byte) 0, (byte) 0);
		}
		this.playForeSound(this.Sound_IndexStart, 0);

		this.curRequestPlayerNo = -1;

		if (this.players.size() == 3)
		{
			this.nextPlayerNo = (this.myPlayerNo + 1) % 3;
			this.prevPlayerNo = (this.myPlayerNo + 2) % 3;
		}

		setBackCard(backcardNo);
		setBackCardSmall(backcardNo);

		this.prevCardCount = 0;
		this.nextCardCount = 0;
		this.myCardCount = 0;

		this.timerCounter = 0;

		this.state = 102;
		// The old deal timer is cancelled so two deal tasks never run at once.
		if (timer != null)
		{
			timer.cancel();
		}

		timer = new Timer();
		CardDealTickTask cardDealTickTask = new CardDealTickTask(this);
		// State 102 covers dealing. Cards are then dealt every 100 ms after a 2 s pause.
		timer.schedule(cardDealTickTask, 2000, 100);

		// Play mode 2 is passed through changePlayMode at every new deal.
		if (this.myPlayMode == 2)
		{
			this.changePlayMode();
		}

		this.updateView();

	}

	public void startMyAIPutCards()
	{
		if (this.myAIimer != null)
		{
			this.myAIimer.cancel();
		}
		if (this.myRequestTimer != null)
		{
			this.myRequestTimer.cancel();
		}

		// The automatic play only happens when the game is not paused, the state is 114 and the
		// mode is 2. Every selection is cleared first so that no manual choice goes into
		// sendPutCard.
		if (!isPause && this.state == 114 && this.myPlayMode == 2)
		{

			for (int i = 0; i < this.myCards.size(); i++)
			{
				((MyPlayCard) this.myCards.get(i)).setSelected(false);
			}
			sendPutCard();
		}
		// The flag is set even when nothing was played, and only startRound clears it.
		isMyAiRehnading = true;
	}

	public void startMyRemainCardsAlert()
	{
		if (this.myTalkShowTimer != null)
		{
			this.myTalkShowTimer.cancel();
		}

		this.duihua[this.myPlayerNo] = ((Player) this.players.get(this.myPlayerNo))
				.getMsgRemainAlert(this.myCards.size() - 1);

		// Remaining-card sounds are consecutive from Sound_IndexRemain, one per count. For
		// example, 2 cards plays offset 1. The own hand uses myCards.size(), while the other seats
		// use their counters.
		playAlert(this.Sound_IndexRemain + this.myCards.size() - 1,
				((Player) this.players.get(this.myPlayerNo)).gender);

		this.showDuihua(this.myPlayerNo);
	}

	public void startNextRemainCardsAlert()
	{
		if (this.nextTalkShowTimer != null)
		{
			this.nextTalkShowTimer.cancel();
		}
		playAlert(this.Sound_IndexRemain + this.nextCardCount - 1,
				((Player) this.players.get(this.nextPlayerNo)).gender);

		this.duihua[this.nextPlayerNo] = ((Player) this.players.get(this.nextPlayerNo))
				.getMsgRemainAlert(this.nextCardCount - 1);

		this.showDuihua(this.nextPlayerNo);

	}

	public void startPrevRemainCardsAlert()
	{
		if (this.prevTalkShowTimer != null)
		{
			this.prevTalkShowTimer.cancel();
		}

		playAlert(this.Sound_IndexRemain + this.prevCardCount - 1,
				((Player) this.players.get(this.prevPlayerNo)).gender);

		this.duihua[this.prevPlayerNo] = ((Player) this.players.get(this.prevPlayerNo))
				.getMsgRemainAlert(this.prevCardCount - 1);

		this.showDuihua(this.prevPlayerNo);

	}

	public void startPutCards()
	{
		if (this.aiRehandTimer != null)
		{
			this.aiRehandTimer.cancel();
		}
		// The AI landowner plays only when the game is not paused and no AI turn has already
		// started. An empty string from getCards means a pass.
		if (this.isAI(this.landowner) && !isPause && !isAiRehnading)
		{
			String str = ((Player) this.players.get(this.landowner)).getCards();
			if (str.length() == 0)
			{
				this.setNoCards(this.landowner);
			} else
			{
				this.setPutCards(this.landowner, str);
			}
		}
		// The flag is set regardless of the branch, so repeat calls do nothing until startRound
		// resets it.
		isAiRehnading = true;
	}

	public void startRound()
	{

		stopWaitServerCommand();

		System.out.println("stopWaitServerCommand + startRound");
		// 初始化信息
		this.roundcallpoint = -1;
		this.roundmultipoint = 1;
		if (this.players.size() == 3)
		{
			this.nextPlayerNo = (this.myPlayerNo + 1) % 3;
			this.prevPlayerNo = (this.myPlayerNo + 2) % 3;
		}

		this.landowner = -1;
		this.putPlayerNo = -1;
		this.isMyAiRehnading = false;
		this.isAiRehnading = false;
		this.isDropPai = false;

		this.landputcount = 0;

		this.initPlayCards(false);

		if (this.hostType == GAME_TYPE_SERVER)
		{
			this.roundLog += "叫底分\n";

			// The host announces the round with 12 and then the first caller's seat with 13. The
			// state becomes 111 if that caller is this seat, otherwise 113.
			this.sendAllPlayer(12, (byte) 0, (byte) 0, (byte) 0);

			this.nextcallOrder = this.callOrder;
			this.startShowTimer(this.callOrder, 6);
			this.curRequestPlayerNo = this.nextcallOrder;

			this.sendAllPlayer(13, (byte) this.callOrder, (byte) 0, (byte) 0);

			if (this.callOrder == this.myPlayerNo)
			{
				this.state = 111;

				if (this.myPlayMode == 2)
				{
					waitMyAICallPoint();
				}
			} else
			{
				this.state = 113;
				if (this.isAI(this.callOrder))
				{
					aiCallOrder = this.callOrder;
					waitAICallPoint();
				}
			}
		} else
		{
			// 如果为客户模式，则等待服务器通知
			this.state = 113;
		}

		this.updateView();
	}

	public int landowner;
	public Timer serverCloseTimer;

	public void startServerCloseTimer()
	{
		if (this.serverCloseTimer != null)
		{
			this.serverCloseTimer.cancel();
		}

		this.serverCloseTimer = new Timer();

		ServerCloseTask serverCloseTask = new ServerCloseTask(this);
		this.serverCloseTimer.schedule(serverCloseTask, 0, 3 * 1000);
	}

	public void startServerCloseTimerWifi()
	{
		if (this.serverCloseTimer != null)
		{
			this.serverCloseTimer.cancel();
		}

		this.serverCloseTimer = new Timer();

		WifiServerCloseTask wifiServerCloseTask = new WifiServerCloseTask(this);
		this.serverCloseTimer.schedule(wifiServerCloseTask, 0, 3 * 1000);
	}

	// 叫分
	public void startShowCallPoint(int playerNo)
	{
		isMaxVolume = false;
		// A call point of 0 is a pass.
		if (((Player) this.players.get(playerNo)).callpoint == 0)
		{
			this.playForeSound(this.Sound_IndexNoCall, ((Player) this.players.get(playerNo)).gender);

			String msg = ((Player) this.players.get(playerNo)).getMsgNoCall();

			if (msg.length() > 0)
			{
				this.duihua[playerNo] = msg;
				this.showDuihua(playerNo);
			}

		} else
		{

			int count = 0;

			// Adding 3 keeps the seat index non-negative, so seat 0 looks back at seats 2 and 1.
			// The number of earlier non-zero calls selects the first, second or third call sound
			// and text.
			if (((Player) this.players.get((playerNo - 1 + 3) % 3)).callpoint > 0)
			{
				count++;
			}

			if (((Player) this.players.get((playerNo - 2 + 3) % 3)).callpoint > 0)
			{
				count++;
			}

			if (count == 0)
			{
				String msg = ((Player) this.players.get(playerNo)).getMsgFirstCall();

				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihua(playerNo);
				}

				this.playForeSound(this.Sound_IndexFirstCall, ((Player) this.players.get(playerNo)).gender);

			} else if (count == 1)
			{
				// One random value selects both the sound and the message, so the voice and the
				// text match.
				int random = getRandom(1, 0);

				this.playForeSound(this.Sound_IndexSecondCall + random, ((Player) this.players.get(playerNo)).gender);

				String msg = ((Player) this.players.get(playerNo)).getMsgSecondCall(random);
				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihua(playerNo);
				}

			} else if (count == 2)
			{
				this.playForeSound(this.Sound_IndexThirdCall, ((Player) this.players.get(playerNo)).gender);

				String msg = ((Player) this.players.get(playerNo)).getMsgThirdCall();

				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihua(playerNo);
				}
			}
		}
	}

	public void startShowCallPointError(int playerNo)
	{
		isMaxVolume = false;
		// The text choices are the same as in startShowCallPoint, but no sound is played and the
		// bubble goes through showDuihuaError.
		if (((Player) this.players.get(playerNo)).callpoint == 0)
		{
			String msg = ((Player) this.players.get(playerNo)).getMsgNoCall();

			if (msg.length() > 0)
			{
				this.duihua[playerNo] = msg;
				this.showDuihuaError(playerNo);
			}

		} else
		{

			int count = 0;

			if (((Player) this.players.get((playerNo - 1 + 3) % 3)).callpoint > 0)
			{
				count++;
			}

			if (((Player) this.players.get((playerNo - 2 + 3) % 3)).callpoint > 0)
			{
				count++;
			}

			if (count == 0)
			{
				String msg = ((Player) this.players.get(playerNo)).getMsgFirstCall();

				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihuaError(playerNo);
				}

			} else if (count == 1)
			{
				int random = getRandom(1, 0);

				String msg = ((Player) this.players.get(playerNo)).getMsgSecondCall(random);
				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihuaError(playerNo);
				}

			} else if (count == 2)
			{
				String msg = ((Player) this.players.get(playerNo)).getMsgThirdCall();

				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihuaError(playerNo);
				}
			}
		}
	}

	public Timer prevMsgShowTimer = null;
	public Timer nextMsgShowTimer = null;
	public Timer myMsgShowTimer = null;

	public boolean showPrevRequestTime = false;
	public boolean showPrevCallTime = false;
	public boolean showMyRequestTime = false;
	public boolean showMyCallTime = false;
	public boolean showNextRequestTime = false;
	public boolean showNextCallTime = false;

	public int myRequestTime = 0;
	public int prevRequestTime = 0;
	public int nextRequestTime = 0;
	public int myCallTime = 0;
	public int prevCallTime = 0;
	public int nextCallTime = 0;

	public void startShowCallPointTimer(int playerNo)
	{
		// The flow matches startShowRequestTimer, but it drives the call-time fields and tasks.
		this.oriFocusPlayerNo = playerNo;

		if (playerNo == this.myPlayerNo)
		{
			this.initMyShowType();
			this.myCallTime = MAX_TIMEOUT;
			this.showMyCallTime = true;
			this.myMsgShowTimer = new Timer();

			MyCallTimerTask myCallTimerTask = new MyCallTimerTask(this);

			this.myMsgShowTimer.schedule(myCallTimerTask, 0, 1000);
		}

		if (playerNo == this.prevPlayerNo)
		{
			this.initPrevShowType();
			this.prevCallTime = MAX_TIMEOUT;
			this.showPrevCallTime = true;
			this.prevMsgShowTimer = new Timer();

			PrevCallTimerTask prevCallTimerTask = new PrevCallTimerTask(this);
			this.prevMsgShowTimer.schedule(prevCallTimerTask, 0, 1000);

		}

		if (playerNo == this.nextPlayerNo)
		{
			this.initNextShowType();

			this.nextCallTime = MAX_TIMEOUT;
			this.showNextCallTime = true;
			this.nextMsgShowTimer = new Timer();

			NextCallTimerTask nextCallTimerTask = new NextCallTimerTask(this);
			this.nextMsgShowTimer.schedule(nextCallTimerTask, 0, 1000);
		}
	}

	public int Sound_IndexStart;
	public int aiCallOrder;
	public Timer aiRehandTimer = null;

	public void startShowMsg(int playerNo)
	{
		if (playerNo == this.myPlayerNo)
		{
			if (this.myTalkShowTimer != null)
			{
				this.myTalkShowTimer.cancel();
			}

			showMyDuihua = false;
			// The bubble is hidden at once and the task runs after 300 ms. Cancelling the old
			// timer leaves only one pending task per seat.
			myTalkShowTimer = new Timer();
			ShowMyChatTask showMyChatTask = new ShowMyChatTask(this);
			myTalkShowTimer.schedule(showMyChatTask, 300);

			this.updateView();
		}

		if (playerNo == this.prevPlayerNo)
		{
			if (this.prevTalkShowTimer != null)
			{
				this.prevTalkShowTimer.cancel();
			}

			this.showPrevDuihua = false;
			this.prevTalkShowTimer = new Timer();
			ShowPrevChatTask showPrevChatTask = new ShowPrevChatTask(this);
			this.prevTalkShowTimer.schedule(showPrevChatTask, 300);

			this.updateView();
		}

		if (playerNo == this.nextPlayerNo)
		{
			if (this.nextTalkShowTimer != null)
			{
				this.nextTalkShowTimer.cancel();
			}

			this.showNextDuihua = false;
			this.nextTalkShowTimer = new Timer();
			ShowNextChatTask showNextChatTask = new ShowNextChatTask(this);
			this.nextTalkShowTimer.schedule(showNextChatTask, 300);

			this.updateView();
		}
	}

	//不出牌
	public void startShowNoCard(int playerNo)
	{
		isMaxVolume = false;
		// The same random value offsets both the pass sound and the pass message.
		int random = getRandom(3, 0);
		this.playForeSound(this.Sound_IndexPass + random, ((Player) this.players.get(playerNo)).gender);

		String msg = ((Player) this.players.get(playerNo)).getMsgPass(random);

		if (msg.length() > 0)
		{
			this.duihua[playerNo] = msg;
			this.showDuihua(playerNo);
		}
	}

	// 出牌
	public void startShowPutCards(int playerNo)
	{
		int count;
		if (playerNo == this.myPlayerNo)
		{
			this.initMyShowType();
		} else if (playerNo == this.prevPlayerNo)
		{
			this.initPrevShowType();
		} else if (playerNo == this.nextPlayerNo)
		{
			this.initNextShowType();
		}

		// putCards holds one list of Integer card codes per seat. They are wrapped as Card objects
		// so getCardStyle can classify them.
		List temp = new ArrayList<Card>();
		for (int i = 0; i < ((ArrayList) this.putCards.get(playerNo)).size(); i++)
		{
			temp.add(new Card((Integer) ((ArrayList) this.putCards.get(playerNo)).get(i)));
		}

		CARDSTYLE cardStyle = getCardStyle(temp);

		checkCardEffect(cardStyle);

		count = 0;
		// The count is the number of other seats that currently have cards on the table. With
		// none, the card-style sound is always used. Otherwise a random 0 still uses it, and any
		// other value goes to showGenshang at level random - 1.
		if (((ArrayList) this.putCards.get((playerNo - 1 + 3) % 3)).size() > 0)
		{
			count++;
		}

		if (((ArrayList) this.putCards.get((playerNo - 2 + 3) % 3)).size() > 0)
		{
			count++;
		}

		if (count == 0)
		{
			playCardStyleSound(cardStyle, playerNo);
			String msg = ((Player) this.players.get(playerNo)).getMsgChupai(cardStyle);
			if (msg.length() > 0)
			{
				this.duihua[playerNo] = msg;
				this.showDuihua(playerNo);
			}
		} else if (count == 1)
		{
			int random = getRandom(2, 0);

			if (random == 0)
			{
				playCardStyleSound(cardStyle, playerNo);

				String msg = ((Player) this.players.get(playerNo)).getMsgChupai(cardStyle);
				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihua(playerNo);
				}
			} else
			{
				this.showGenshang(random - 1, playerNo);

				String msg = ((Player) this.players.get(playerNo)).getMsgGenpai(random - 1);
				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihua(playerNo);
				}
			}
		} else if (count == 2)
		{
			int random = getRandom(3, 0);

			if (random == 0)
			{
				playCardStyleSound(cardStyle, playerNo);
				String msg = ((Player) this.players.get(playerNo)).getMsgChupai(cardStyle);
				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihua(playerNo);
				}
			} else
			{
				this.showGenshang(random - 1, playerNo);

				String msg = ((Player) this.players.get(playerNo)).getMsgGenpai(random - 1);
				if (msg.length() > 0)
				{
					this.duihua[playerNo] = msg;
					this.showDuihua(playerNo);
				}
			}
		}
	}

	public int curRequestPlayerNo;
	public Timer myRequestTimer = null;

	public void startShowRequestTimer(int playerNo)
	{
		// The seat that holds the turn is recorded. Each seat's countdown starts at MAX_TIMEOUT
		// and ticks every 1000 ms, with the first tick immediate.
		this.oriFocusPlayerNo = playerNo;

		if (playerNo == this.myPlayerNo)
		{
			this.initMyShowType();

			this.myRequestTime = MAX_TIMEOUT;

			this.showMyRequestTime = true;
			this.myMsgShowTimer = new Timer();

			RequestTimeoutTask requestTimeoutTask = new RequestTimeoutTask(this);
			this.myMsgShowTimer.schedule(requestTimeoutTask, 0, 1000);
		}

		if (playerNo == this.prevPlayerNo)
		{
			this.initPrevShowType();

			this.prevRequestTime = MAX_TIMEOUT;
			this.showPrevRequestTime = true;
			this.prevMsgShowTimer = new Timer();

			PrevRequestTimeoutTask prevRequestTimeoutTask = new PrevRequestTimeoutTask(this);
			this.prevMsgShowTimer.schedule(prevRequestTimeoutTask, 0, 1000);

		}

		if (playerNo == this.nextPlayerNo)
		{
			this.initNextShowType();
			this.nextRequestTime = MAX_TIMEOUT;
			this.showNextRequestTime = true;

			this.nextMsgShowTimer = new Timer();
			NextRequestTimerTask nextRequestTimerTask = new NextRequestTimerTask(this);

			this.nextMsgShowTimer.schedule(nextRequestTimerTask, 0, 1000);
		}
	}
}
