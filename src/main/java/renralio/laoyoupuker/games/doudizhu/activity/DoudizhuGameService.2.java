package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuBluetoothService.BluetoothConnectedClientThread;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuBluetoothService.BluetoothConnectedServerThread;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuWifiService.WifiConnectedClientThread;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuWifiService.WifiConnectedServerThread;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE.CARDTYPE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.model.User;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DoudizhuGameService extends Service 
{
	public LypkApplication application;	
	public Handler drawHandler;
	public static Handler gamePauseActivityhandler;
	public boolean isFirstPreview;
	public int nextCardCount;
	public int prevCardCount;
	public int laststate;
	public int curRequestPlayerNo;
	public String exitedPlayerName;
	public int exitedPlayerNo;
	public boolean isMyAiRehnading = false;
	private String bonusCode;
	private ArrayList<Integer> bonusCards;
	private ArrayList<ArrayList<String>> pendingCards;
	public boolean isFirstRequest;
	public ArrayList<Player> players;
	public ArrayList<MyPlayCard> myCards;
	public ArrayList<Integer> allCards;
	public ArrayList<ArrayList<Integer>> putCards;
	public int putPlayerNo;
	public int myPlayerNo;
	public int prevPlayerNo;
	public int nextPlayerNo;
	public int callOrder;
	public int landowner;
	public int winner;
	public int state;
	public int roundCount;
	public int winCount;
	public int myPlayMode;
	public int oriFocusPlayerNo;
	public boolean isMaxVolume = false;
	public DoudizhuGameConfigActivity configActivity;
	public int Sound_IndexPlane;
	public int Sound_IndexBomb;
	public int Sound_IndexWin;
	public Timer timer = null;
	public Timer myCallTimer = null;
	public Timer aiRequestTimer = null;
	public Timer myRequestTimer = null;
	
	public Timer prevMsgShowTimer = null;
	public Timer nextMsgShowTimer = null;
	public Timer myMsgShowTimer = null;
	public Timer prevTalkShowTimer = null;
	public Timer nextTalkShowTimer = null;
	public Timer myTalkShowTimer = null;
	public Timer myReconfigAIimer = null;
	
	public boolean showPrevDuihua = false;
	public boolean showPrevRequestTime = false;
	public boolean showPrevCallTime = false;
	public boolean showMyDuihua = false;
	public boolean showMyRequestTime = false;
	public boolean showMyCallTime = false;
	public boolean showNextDuihua = false;
	public boolean showNextRequestTime = false;
	public boolean showNextCallTime = false;
	public int myRequestTime = 0;
	public int prevRequestTime = 0;
	public int nextRequestTime = 0;
	public int myCallTime = 0;
	public int prevCallTime = 0;
	public int nextCallTime = 0;
	public boolean isPause = false;
	public boolean isLandownerPause = false;
	
	public Timer bluetoothTimer;
	public Timer serverCloseTimer;
	public static int pauseCount = 0;
	public String roundLog;
	
	public BluetoothConnectedServerThread bluetoothserverThread;
	public WifiConnectedServerThread wifiserverThread;
	public DoudizhuBluetoothService bluetoothService;
	public DoudizhuWifiService wifiService;
	public static int curNetworkType;
	public static int GAME_TYPE_SERVER = 1;
	public int hostType;
	public int[] checkConnectState;
	
	public boolean canSend(List handCardPais) {
		boolean canSend = false;
		CARDSTYLE cardstyle = getCardStyle(handCardPais);
		List showMyCards  = new ArrayList();
		if(cardstyle.cardType == CARDTYPE.ERRORCARDS){
			return false;
		}
		// Snapshot of the last play, taken under the putCards lock.
		synchronized (this.putCards) {
			for (int i = 0; i < putCards.get(putPlayerNo).size(); i++) {
				showMyCards.add(new Card(((Integer)putCards.get(putPlayerNo).get(i)).intValue()));
			}
		}
		// An empty last play means there is nothing to beat, so any valid combination may be
		// played.
		if (showMyCards != null && showMyCards.size() > 0) {
			CARDSTYLE cardstyleshowmy = getCardStyle(showMyCards);
			if (cardstyleshowmy.cardType == cardstyle.cardType) {
				// Same type also needs the same mainCount and a strictly higher mainMin. An equal
				// rank, such as a pair of 5s against a pair of 5s, cannot be played.
				if ((cardstyleshowmy.mainCount == cardstyle.mainCount) && (cardstyleshowmy.mainMin < cardstyle.mainMin)) {
					canSend = true;
				}
			} else if (cardstyleshowmy.cardType == CARDTYPE.BOMBROCKET) {
				canSend = false;
			} else if ((cardstyle.cardType == CARDTYPE.BOMBCARDS) || (cardstyle.cardType == CARDTYPE.BOMBROCKET)) {
				canSend = true;
			}
		} else if (cardstyle.cardType != CARDTYPE.ERRORCARDS) {
			canSend = true;
		}
		return canSend;
	}
	public void changePlayMode()
	{
		// Any mode other than 2 switches to 2. Entering 2 clears my selection and starts the AI
		// wait for a call in state 111, or for a play in state 114 when isMyAiRehnading is set.
		if (myPlayMode!=2)
		{
			myPlayMode = 2;
			players.get(myPlayerNo).playMode = 2;
			Message msg = drawHandler.obtainMessage(27);
			drawHandler.sendMessage(msg);
			for (int i=0; i<myCards.size(); i++)
			{
				myCards.get(i).setSelected(false);
			}
			
			if (state == 111)
			{
				waitMyAICallPoint();
			}
			if (state == 114 && isMyAiRehnading)
			{
				waitMyAIRequest();
			}
		}
		else{
			myPlayMode = 1;
			players.get(myPlayerNo).playMode = 1;
			Message msg = drawHandler.obtainMessage(28);
			drawHandler.sendMessage(msg);
			// Leaving mode 2 cancels my pending timers so a scheduled AI action cannot fire
			// afterwards.
			if (myRequestTimer!=null)
			{
				myRequestTimer.cancel();
			}
			if (myCallTimer!=null)
			{
				myCallTimer.cancel();
			}
			if (state == 114)
			{
				checkAllPut();
				isFirstPreview = true;
			}
		}
	}
	public void checkAllPut()
	{
		if (putPlayerNo == myPlayerNo)
		{
			List checkCard = new ArrayList();
			
			for (int i=0; i<myCards.size(); i++)
			{
				checkCard.add(new Card(myCards.get(i).value));
			}
			// Preselects the whole hand only when it forms one valid combination other than the
			// two BOMBCARDSOF types. This only happens when it is my turn to lead.
			if (getCardStyle(checkCard).cardType != CARDTYPE.ERRORCARDS && getCardStyle(checkCard).cardType != CARDTYPE.BOMBCARDSOFONE && getCardStyle(checkCard).cardType != CARDTYPE.BOMBCARDSOFTWO)
			{
				for (int i=0; i<myCards.size(); i++)
				{
					myCards.get(i).setSelected(true);
				}
			}
		}
	}
		public void checkBluetoothEnable(){
				// Cancels any earlier poll so only one task runs. It polls every second, starting
				// at once.
				if (bluetoothTimer!=null)
				{
					bluetoothTimer.cancel();
				}
				bluetoothTimer = new Timer();
				CheckBluetoothEnableTask task = new CheckBluetoothEnableTask(this);
				bluetoothTimer.schedule(task, 0, 1*1000);
			}	
		public void checkCardEffect(CARDSTYLE cardstyle) {		
			// 炸弹特效
			if (cardstyle.cardType == CARDTYPE.BOMBCARDS
					|| cardstyle.cardType == CARDTYPE.BOMBROCKET) {
					playEffect(Sound_IndexBomb);
			}
			if (cardstyle.cardType == CARDTYPE.PLANECARDSOFONE||
					cardstyle.cardType == CARDTYPE.PLANECARDSOFTWO)
			{
				// Volume flag is reset only for the plane sound.
				isMaxVolume = false;
					playEffect(Sound_IndexPlane);
			}

		}
		/**
		 * Records this seat as confirmed. The check timer starts only once all three slots are
		 * nonzero, so checkConnectState must hold at least 3 entries.
		 */
		public void checkConnect(int playerNo){
			boolean canStart = true;
			for (int i=0; i<3; i++)
			{
				if (i==playerNo)
				{
					checkConnectState[i] = 1;
				}
				if (checkConnectState[i] == 0)
				{
					canStart = false;
				}
			}
			if (canStart)
			{
				startCheckConnectTimer();
			}
		}
		public void checkContinue(){
			pauseCount--;
			// pauseCount is static and shared. Message 40 goes out only on the call that brings it
			// to exactly 0. Calls after that take it below 0 and send nothing.
			if (pauseCount == 0)
			{
				while (gamePauseActivityhandler == null){
				}
				
				if (gamePauseActivityhandler != null)
				{
					Message msg = gamePauseActivityhandler.obtainMessage(40);
					gamePauseActivityhandler.sendMessage(msg);
				}
			}
		}
		public void checkGetCards(){
			boolean canStart = true;
			for (int i=0; i<players.size(); i++)
			{
				Player player = players.get(i);
				// Only players with servertype 2 are waited for. Dealing also waits while paused.
				if (player.servertype == 2)
				{
					if (!player.getCards)
					{
						canStart = false;
						break;
					}
				}
			}
			if (canStart && !isPause)
			{
				stopCheckTimer();
				startGetCards();
			}
		}
		public void checkPutCardScore(CARDSTYLE cardstyle){
			// 记录炸弹
			if (cardstyle.cardType == CARDTYPE.BOMBCARDS) {
				((User) application.users.get(application.selUser)).doudizhuScore.bomb_50++;
				application.SaveAppInfo();
			}
			// 记录飞机
			if (cardstyle.cardType == CARDTYPE.PLANECARDS
					|| cardstyle.cardType == CARDTYPE.PLANECARDSOFONE
					|| cardstyle.cardType == CARDTYPE.PLANECARDSOFTWO) {
				((User) application.users.get(application.selUser)).doudizhuScore.bomb_50++;
				application.SaveAppInfo();
			}
			// 记录a to 3
			if (cardstyle.cardType == CARDTYPE.LINKCARDS
					&& cardstyle.mainCount == 12) {
				((User) application.users.get(application.selUser)).doudizhuScore.ato3 = true;
				application.SaveAppInfo();
			}
		}
		public void checkStartRound(){
			boolean canStart = true;
			for (int i=0; i<players.size(); i++)
			{
				Player player = players.get(i);
				if (player.servertype == 2)
				{
					if (!player.readyStart)
					{
						canStart = false;
						break;
					}
				}
			}
			if (canStart)
			{
				stopWaitClient();
				startRound();
			}
		}
		public void checkWaitGetCard(){
			for (int i=0; i<players.size(); i++)
			{
				Player player = players.get(i);
				if (player.servertype == 2)
				{
					// Only the first client without cards is reported, then the wait stops.
					if (!player.getCards)
					{
						connectionErrorGamePlayingClientNew((byte)(i));
						updateView();
						stopWaitClient();
						break;
					}
				}
			}
		}
		public void checkWaitStartRound(){
			for (int i=0; i<players.size(); i++)
			{
				Player player = players.get(i);
				if (player.servertype == 2)
				{
					// Only the first client not ready is reported, then the wait stops.
					if (!player.readyStart)
					{
						connectionErrorGamePlayingClientNew((byte)(i));
						updateView();
						stopWaitClient();
						break;
					}
				}
			}
		}
		/**
		 * Shares bluetoothTimer with the Bluetooth check, so starting one poll cancels the other.
		 */
		public void checkWifiEnable(){
				if (bluetoothTimer!=null)
				{
					bluetoothTimer.cancel();
				}
				bluetoothTimer = new Timer();
				CheckWifiEnableTask task = new CheckWifiEnableTask(this);
				bluetoothTimer.schedule(task, 0, 1*1000);
			}	
		public int checkWin(){
			// My own hand is checked first. -1 means nobody has run out.
			if (myCards.size() == 0)
			{
				return myPlayerNo;
			}else if (prevCardCount == 0)
			{
				return prevPlayerNo;
			}else if (nextCardCount == 0)
			{
				return nextPlayerNo;
			}else {
				return -1;
			}
		}
		public void closeConfigGameServer(){
			// Everyone gets message 24 and each client thread gets 26 before the timed server
			// close, so these go out while connections are still open.
			sendAllPlayer(24, (byte)0, (byte)0, (byte)0);
			if (curNetworkType == 1)
			{
				for (int i=0; i<bluetoothService.connectedClientThreads.size(); i++)
				{
					BluetoothConnectedClientThread clientthread = (BluetoothConnectedClientThread)bluetoothService.connectedClientThreads.get(i);
					clientthread.sendMessage(26, (byte)0, (byte)0, (byte)0);
				}	
				startServerCloseTimer();
			}
			else{
				for (int i=0; i<wifiService.connectedClientThreads.size(); i++)
				{
					WifiConnectedClientThread clientthread = (WifiConnectedClientThread)wifiService.connectedClientThreads.get(i);
					clientthread.sendMessage(26, (byte)0, (byte)0, (byte)0);
				}	
				startServerCloseTimerWifi();
			}	
		}
		public void closeServerThread(){
			if (curNetworkType == 1)
			{
				if (bluetoothserverThread != null) {					
					bluetoothserverThread.cancel();
					bluetoothserverThread.interrupt();
				}			
			}
			else{
				if (wifiserverThread!= null) {
					wifiserverThread = null;
				}
			}
			
		}
		public void comleteServerCloseTimer(){
			if (serverCloseTimer!=null)
			{
				serverCloseTimer.cancel();
			}
			bluetoothService.closeServer();
		}
		public void comleteServerCloseTimerWifi(){
			if (serverCloseTimer!=null)
			{
				serverCloseTimer.cancel();
			}
			wifiService.closeServer();
		}
		public void conferBonus(){
		    // Walks the seats backwards and ends at callOrder. With 3 players and callOrder 1, i
		    // runs 3, 2, 1, which gives players 0, 2, 1. Each hand is reset before its bonus, so
		    // the caller is served last from what is left in allCards.
		    for (int i=players.size()+callOrder-1; i>=callOrder; i--)
		    {
		        Player player = players.get(i%players.size());
		    	player.initCards();
		    	conferBonus(player);
		    }
		}
		public void conferBonus(Player player){
		    if (player.luck>=6)
		    {
		    	if (getBonus(player.luck))
		    	{
		    		player.setBonus(bonusCards);	
		    		
		    		removeBonusCardsFrommAllCards();
		    	}
		    	// bonusCode is recorded even when no cards were granted.
		    	player.bonus = bonusCode;
		    }
		}
		public void conferRemainCards(){
			// Fills every slot still holding 0 in each 17-card hand, slot by slot across players,
			// always taking the front of allCards. Bonus cards already placed keep their slots.
			// Only the 51 dealt cards leave allCards; the rest stay there.
			for (int i=0; i<17; i++)
			{
				for (int j=0; j<players.size(); j++)
				{
					Player player = players.get(j);
					if (((Integer) player.cards.get(i)).equals(0))
					{
						player.cards.set(i, allCards.get(0));
						// Only hands this device tracks locally get the card in their AI list:
						// playertype 1 or my own seat.
						if (player.playertype == 1 || player.playerNo == myPlayerNo)
						{
							player.ai.curCardList.add(new Card(allCards.get(0).intValue()));
						}
						allCards.remove(0);
					}
				}
			}
		}

	// 游戏过程中
	public void connectionErrorGamePlayingClientNew(byte exitedPlayerNo) {
		exitedPlayerName = players.get(exitedPlayerNo).getName();		
		this.exitedPlayerNo = exitedPlayerNo;
		roundLog = roundLog + exitedPlayerName + " 失去联系" + "\n";  
		setConnectErrorPause();
		// laststate is kept when the state is already 100 or 104, so a second disconnect does not
		// overwrite the state to resume to.
		if(state != 100 && state != 104)
		{
			laststate = state;
		}
		state = 100;
		DoudizhuMessage message_gamebegin = new DoudizhuMessage((byte) 34);
		message_gamebegin.makeMessage("");
		message_gamebegin.setTemp1(exitedPlayerNo);
		sendAllPlayer(message_gamebegin);
			
		// 是host
		if (hostType == GAME_TYPE_SERVER) {
			//关闭服务
			if (curNetworkType == 1)
			{
				// If the adapter is off, only the enable polling starts and the lost client's
				// thread is left registered.
				if (!bluetoothService.isEnable())
				{
					checkBluetoothEnable();
				}else{
					if(bluetoothService!=null)
					{							 	 
					 	 bluetoothService.removeConnectedClientThread(players.get(exitedPlayerNo).bluetoothclientThread);
					 	 players.get(exitedPlayerNo).bluetoothclientThread.cancel();
					 	 players.get(exitedPlayerNo).bluetoothclientThread.interrupt();
					}
				}
			}
			if (curNetworkType == 2)
			{
				if (!wifiService.isEnable())
				{
					checkWifiEnable();
				}else{
					if(wifiService!=null)
					{							 	 
					 	 wifiService.removeConnectedClientThread(players.get(exitedPlayerNo).wificlientThread);
					 	 players.get(exitedPlayerNo).wificlientThread.cancel();
					 	 players.get(exitedPlayerNo).wificlientThread.interrupt();
					}
				}
			}
		}
		updateView();
	}
		public void continueShowCallPointTimer(int playerNo){
			oriFocusPlayerNo = playerNo;
			if (playerNo == myPlayerNo)
			{
				if (myMsgShowTimer!=null)
				{
					myMsgShowTimer.cancel();
				}
				// The countdown restarts at 31 only once it has run out. Otherwise it resumes from
				// the time left, and the task ticks every second starting at once.
				if (myCallTime < 1)
				{
					myCallTime = 31;
				}
				showMyCallTime = true;
				myMsgShowTimer = new Timer();
				MyCallLogTimerTask myCallLogTimerTask = new MyCallLogTimerTask(this);
				myMsgShowTimer.schedule(myCallLogTimerTask, 0, 1*1000);
			}
			if (playerNo == prevPlayerNo)
			{
				if (prevMsgShowTimer!=null)
				{
					prevMsgShowTimer.cancel();
				}
				if (prevCallTime < 1)
				{
					prevCallTime = 31;
				}
				showPrevCallTime = true;
				prevMsgShowTimer = new Timer();
				PrevCallWatchTask prevCallWatchTask = new PrevCallWatchTask(this);
				prevMsgShowTimer.schedule(prevCallWatchTask, 0, 1*1000);
			}
			if (playerNo == nextPlayerNo)
			{
				if (nextMsgShowTimer!=null)
				{
					nextMsgShowTimer.cancel();
				}
				if (nextCallTime < 1)
				{
					nextCallTime = 31;
				}
				showNextCallTime = true;
				nextMsgShowTimer = new Timer();
				NextCallWatchTask nextCallWatchTask = new NextCallWatchTask(this);
				nextMsgShowTimer.schedule(nextCallWatchTask, 0, 1*1000);
			}
		}
		public void continueShowRequestTimer(int playerNo){
			oriFocusPlayerNo = playerNo;
			if (playerNo == myPlayerNo)
			{
				if (myMsgShowTimer!=null)
				{
					myMsgShowTimer.cancel();
				}
				// Same resume rule as the call timer: reset to 31 only when the count is below 1.
				if (myRequestTime < 1)
				{
					myRequestTime = 31;
				}
				showMyRequestTime = true;
				myMsgShowTimer = new Timer();
				MyRequestTimerTask myRequestTimerTask = new MyRequestTimerTask(this);
				myMsgShowTimer.schedule(myRequestTimerTask, 0, 1*1000);
			}
			if (playerNo == prevPlayerNo)
			{
				if (prevMsgShowTimer!=null)
				{
					prevMsgShowTimer.cancel();
				}
				if (prevRequestTime < 1)
				{
					prevRequestTime = 31;
				}
				showPrevRequestTime = true;
				prevMsgShowTimer = new Timer();
				PrevRequestTimerTask prevRequestTimerTask = new PrevRequestTimerTask(this);
				prevMsgShowTimer.schedule(prevRequestTimerTask, 0, 1*1000);
			}
			if (playerNo == nextPlayerNo)
			{
				if (nextMsgShowTimer!=null)
				{
					nextMsgShowTimer.cancel();
				}
				if (nextRequestTime < 1)
				{
					nextRequestTime = 31;
				}
				showNextRequestTime = true;
				nextMsgShowTimer = new Timer();
				NextRequestWatchTask nextRequestWatchTask = new NextRequestWatchTask(this);
				nextMsgShowTimer.schedule(nextRequestWatchTask, 0, 1*1000);
			}
		}
		public int[] countCards(List thinkCards){
			int[] cardCount = new int[15];
			for (int i=0; i<cardCount.length; i++)
			{
				cardCount[i] = 0;
			}
			for (int i=0; i<thinkCards.size(); i++)
			{
				cardCount[((Card) thinkCards.get(i)).getIndex()]++;
			}
			return cardCount;
		}
		public void decideLandowner(){
			// 判断地主
			int maxpoint = 0;
			int maxpointPlayerNo = -1;
				for (int i=0; i<players.size(); i++)
			{
				// Strict > means a tie goes to the lower seat index. A call of 0 from everyone
				// leaves -1, and the round is logged and redealt.
				if (players.get(i).callpoint>maxpoint)
				{
					maxpoint = players.get(i).callpoint;
					maxpointPlayerNo = i;
				}
			}
			
			//在所有玩家中找出最高点数者
			if (maxpointPlayerNo>-1)
			{
				landowner = maxpointPlayerNo;
				waitSetLandowner();
			}
			else{    
				//流局，start new game
				application.saveLog(roundLog);
				roundLog = "";
				restartRound();
			}
		}
		public void dropPai(){
			for (int i=0; i<myCards.size(); i++)
			{
				myCards.get(i).setSelected(false);
			}
		}
		public void endMyAIReconfig(){
			myReconfigAIimer.cancel();
		}
		public void endMyTalk(){
			if (myTalkShowTimer!=null)
			{
				myTalkShowTimer.cancel();
			}
			showMyDuihua = false;
		}
		public void endNextTalk(){
			if (nextTalkShowTimer!=null)
			{
				nextTalkShowTimer.cancel();
			}
			showNextDuihua = false;
		}
		public void endPrevTalk(){
			if (prevTalkShowTimer!=null)
			{
				prevTalkShowTimer.cancel();
			}
			showPrevDuihua = false;
		}	
		public void endRound() {
			aiRequestTimer.cancel();
			setAllPlayersNotReady();

			roundLog = roundLog + "\n" + players.get(winner).getLogNameWithDizhu(landowner) + ": 胜利" + "\n";  
			application.saveLog(roundLog);
			roundLog = "";

			DoudizhuMessage message = new DoudizhuMessage(
					(byte) 20);
			message.makeMessage(getPlayersRemainCards());
			message.setTemp1((byte) winner);
			sendAllPlayer(message);
			state = 115;
			curRequestPlayerNo = -1;

			calculateScore(winner);
			initMyShowType();
			initPrevShowType();
			initNextShowType();
			endMyTalk();
			endPrevTalk();
			endNextTalk();
			isMaxVolume = false;
			if (players.get(myPlayerNo).roundScore > 0)
			{
				playForeSound(Sound_IndexWin, 0);
			}else{
				playForeSound(Sound_IndexWin, 1);
			}

			updateView();
			// Integer percentage, so 2 wins in 3 rounds shows "66%". This needs roundCount above
			// 0.
			configActivity.showEndRound(players.get(myPlayerNo).roundScore>0, roundCount+"", 
					((User) application.users.get(application.selUser)).doudizhuScore.playcount+"", 
					winCount*100/roundCount+"%", 
					players.get(myPlayerNo).getScore()+"",
					players.get(myPlayerNo).roundScore+"",
					players.get(myPlayerNo).roundScore+"",
					players.get(nextPlayerNo).roundScore+"",
					players.get(prevPlayerNo).roundScore+"",
					players.get(myPlayerNo).getName(),
					players.get(nextPlayerNo).getName(),
					players.get(prevPlayerNo).getName());
		}
		public void finishNextShowTimer(){
			initNextShowType();
		}
		public void finishPrevShowTimer(){
			initPrevShowType();
		}
		public void finishWaitRestartRound(){
			aiRequestTimer.cancel();
			restartRound();
		}
		public void finishWaitSetLandowner(){
			if (timer!=null)
			{
				timer.cancel();
			}
			// While paused, the landowner step is only flagged in isLandownerPause. The remaining
			// cards are set before setLandowner runs.
			if (isPause)
			{
				isLandownerPause = true;
			}else{
				isLandownerPause = false;
				isFirstRequest = false;
				setRemainCards();
				setLandowner(landowner);
			}
		}
	public DoudizhuBluetoothService getBluetoothService() {
		return bluetoothService;
	}
		public boolean getBonus(int luck){
			boolean hasBonus = true;
			bonusCards = new ArrayList ();
			// Picks one random entry from row luck - 6 of pendingCards, so luck 6 uses row 0 and
			// each higher luck needs its own row. An entry of "0" means no bonus. Any character
			// that getCardValue maps to 0 or less stops the scan and appends ":No". Cards gathered
			// before that stay in bonusCards but are not dealt, because the method returns false.
			bonusCode  = pendingCards.get(luck - 6).get(getRandom(pendingCards.get(luck - 6).size()-1, 0));
			if (!bonusCode.equals("0"))
			{
				for (int i=0; i<bonusCode.length(); i++)
				{
					int curCard = getCardValue(bonusCode.substring(i, i+1));
					if (curCard > 0)
					{
						bonusCards.add(curCard);
					}else {
						hasBonus = false;
						bonusCode = bonusCode + ":No";
						break;
					}
				}
			}else{			
				hasBonus = false;
			}
			
			return hasBonus;
		}	
		public String getCardString(int card)
		{
			
			// Zero-pads to three digits: 7 gives "007", 42 gives "042". Values of 100 and up are
			// left as they are.
			return card<10?"00"+card:(card<100?"0"+card:card+"");
		}
		
}
