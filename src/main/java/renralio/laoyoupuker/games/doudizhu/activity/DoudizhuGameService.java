/*
 * Runs one three-seat Doudizhu table as an Android service: it builds and shuffles a 54-card deck,
 * hands out luck-based bonus cards, runs the bidding for landowner, applies each play, scores the
 * round and keeps the bound Bluetooth or Wi-Fi transport in step. On the host (hostType 1) the
 * service decides: it chooses turns, moves AI seats on timers and broadcasts every change with
 * sendAllPlayer. A client forwards its own actions through the server thread and applies what the
 * host sends back. A host round runs prepareNewRound, sendAllPlayerCards, checkGetCards,
 * startGetCards, getCardsComplete, openCardsComplete, checkStartRound and startRound, then the
 * bids through setCallPoint or sendCallPoint, setLandowner, the plays through setPutCards and
 * setNoCards, and finally endRound. Most waits are java.util.Timer objects kept in their own
 * fields, and the drawing side learns of each change through updateView, which posts message 0 to
 * drawHandler.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.SoundMixPlayer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuBluetoothService.BluetoothConnectedClientThread;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuBluetoothService.BluetoothConnectedServerThread;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuWifiService.WifiConnectedClientThread;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuWifiService.WifiConnectedServerThread;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE.CARDTYPE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import java.util.List;
import android.graphics.Color;
import android.graphics.Paint;
import org.json.JSONArray;
import android.content.Context;
import android.graphics.BitmapFactory;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.AI;
import renralio.laoyoupuker.games.doudizhu.view.DoudizhuGameConfigView;
import android.content.Intent;
import android.os.IBinder;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuSendMessage;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import android.os.Binder;

/**
 * 游戏控制类
 *
 * Holds the state of one three-seat table: seats, hands, call points, dialogue bubbles and the
 * timers that drive dealing, turns and connection checks. The prev and next seats are always
 * relative to myPlayerNo.
 *
 * 游戏进行时的主控后台服务
 *
 * Keeps one Timer per kind of pending action. Each wait method cancels the old Timer in its field
 * before making a new one, so at most one task per field is pending.
 */
public class DoudizhuGameService extends Service {
	
	/**
	 * Values of the static curNetworkType. Most transport branches below test only for 1, so any
	 * other value, including the initial 0, takes the Wi-Fi path there.
	 */
	public static final int NETWORK_BLUETOOTH = 1;
	public static final int NETWORK_WIFI      = 2;
	
	/**
	 * gameMode comes from the starting intent. Mode 2 makes initPlayers leave seats 1 and 2 empty
	 * for joining players. Mode 1 fills them with AI players and, in onStartCommand, shortens the
	 * AI delay to 2000 ms.
	 */
	public static final int GAME_MODE_ALONE   = 1;
	public static final int GAME_MODE_NETWORK = 2;
	
	/**
	 * Values of state. The two error-dialog states, 100 and 104, are never copied into laststate,
	 * so repeated connection errors keep the state from before the first one, and reconnection
	 * restores that state. sendLastStateInfo treats every value above 50 as a round in progress.
	 */
	public static final int GAME_STATE_NONE                    =  -1;
	public static final int GAME_STATE_Server_Exit             =  -2;
	public static final int GAME_STATE_Client_Exit             =  -3;
	public static final int GAME_STATE_CONFIG                  =   0;
	public static final int GAME_STATE_CONFIG_SERVER_CLOSE	   =   6;
	public static final int GAME_STATE_Client_Exit_Config_Dialog = 7;
	public static final int GAME_STATE_Server_Exit_Config_Dialog = 8;
	public static final int GAME_STATE_Server_Exit_Config        = 9;
	public static final int GAME_STATE_Client_Exit_Config        = 10;
	public static final int GAME_STATE_Client_Out_Game           = 11;
	public static final int GAME_STATE_RECONFIG                =   1;
	public static final int GAME_STATE_INIT                    =  50; //初始化
	public static final int GAME_STATE_RECONFIG_START_WAIT     =  51;
	/**
	 * 102 to 116 follow one round in order: the dealing animation, the face-up hands, my own bid,
	 * someone else's bid, my own play, the result screen, and the wait after it. 999 is used while
	 * this device waits for another seat's play.
	 */
	public static final int GAME_STATE_GET_CARDS               = 102;
	public static final int GAME_STATE_OPEN_CARDS              = 103;
	public static final int GAME_STATE_CALL_WAIT               = 111; // 等待别人叫分
	public static final int GAME_STATE_LANDOWNER_WAIT          = 113;
	public static final int GAME_STATE_REQUEST_CARDS_WAIT      = 114;
	public static final int GAME_STATE_ROUND_END               = 115;
	public static final int GAME_STATE_ROUND_START_WAIT        = 116;

	public static final int GAME_STATE_GAME_SERVER_CLOSE       = 130;
	
	public static final int GAME_STATE_SERVER_CONNECTIONERROR_DIALOG = 104;
	public static final int GAME_STATE_CLIENT_EXITED_DIALOG          = 101;
	public static final int GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG = 100;
	public static final int GAME_STATE_WAIT = 999;
	/**
	 * Values accepted as the second argument of startShowTimer: 1 shows a bid bubble, 2 a pass, 3
	 * a play, 4 a chat line, 5 a play countdown and 6 a bid countdown.
	 */
	public static final int GAME_SHOW_TYPE_CALLPOINT         = 1;
	public static final int GAME_SHOW_TYPE_NOCARD            = 2;
	public static final int GAME_SHOW_TYPE_PUTCARDS          = 3;
	public static final int GAME_SHOW_TYPE_MSG               = 4;
	public static final int GAME_SHOW_TYPE_REQUESTTIME       = 5;
	public static final int GAME_SHOW_TYPE_CALLPOINTTIME     = 6;
	/**
	 * Static count of network seats that must still confirm before a pause ends. sendPause and the
	 * reconnect handlers set it. checkContinue counts it down, and the call that reaches zero
	 * tells the pause screen with message 40.
	 */
	public static int pauseCount = 0;
	
	/**
	 * Card-back design index. prepareNewRound moves it on by one each round and wraps it to 0..10.
	 */
	public static int backcardNo = 0;
	public static int curCardNo;
	/**
	 * Card image sizes. The cur* fields are the ones getBackCard, getBackCardSmall and the two
	 * back-card setters read.
	 */
	public static int MyCardImage_Width   = 90;
	public static int MyCardImage_Height  = 120;
	public static int PutCardImage_Width  = 60;
	public static int PutCardImage_Height = 80;
	public static int RemainCardImage_Width  = 45;
	public static int RemainCardImage_Height = 60;
	public static int curMyCardImage_Width   = 90;
	public static int curMyCardImage_Height  = 120;
	public static int curPutCardImage_Width  = 90;
	public static int curPutCardImage_Height = 120;
	public static int curRemainCardImage_Width  = 90;
	public static int curRemainCardImage_Height = 120;
	public static int curMyCardNumber_Width   = 90;
	public static int curMyCardNumber_Height  = 120;
	public static int curPutCardNumber_Width  = 90;  // 出牌人牌数的宽度
	public static int curPutCardNumber_Height = 120; // 出牌人牌数的高度
	public static int curRemainCardNumber_Width   = 90;
	public static int curRemainCardNumber_Height  = 120;
	/**
	 * Top-left corners of the two card-back rectangles. setBackCard and setBackCardSmall move them
	 * to twice the current card width along the top edge.
	 */
	public static int CardBackLeft = 180;
	public static int CardBackTop = 480;
	public static int CardBackLeftSmall = 120;
	public static int CardBackTopSmall = 320;
	
	/**
	 * Encoded values of the two jokers. Every other card is its rank index times ten plus a suit
	 * from 1 to 4, as built in initAllCards, so the 3s are 1..4 and the 2s are 121..124.
	 */
	public static final int CARD_SMALL_KING = 125;
	public static final int CARD_BIG_KING   = 126;
	/**
	 * hostType value on a client device. Methods compare hostType with it wherever the host and
	 * client paths split.
	 */
	public static int GAME_TYPE_CLIENT = 2;
	
	/**
	 * Keys of the JSON built by getServerInfo, which writes the same strings as literals.
	 */
	public static final String ServerInfo_ServerName   = "ServerName";
	public static final String ServerInfo_Players      = "Players";
	public static final String ServerInfo_Gender       = "Gender";
	public static final String ServerInfo_CreateTime   = "Time";
	public static final String ServerInfo_State        = "State";
	
	/**
	 * Rectangle of a full-size card back: the current corner plus curMyCardImage_Width by
	 * curMyCardImage_Height. With the defaults, corner (180, 480) and a 90x120 card give (180,
	 * 480, 270, 600).
	 */
	public static Rect getBackCard() {
		return new Rect(CardBackLeft, CardBackTop, 
						CardBackLeft + curMyCardImage_Width, 
						CardBackTop + curMyCardImage_Height );
	}
	
	/**
	 * Same for the small back, sized by the remaining-card image fields. With the defaults, (120,
	 * 320) and 90x120 give a rectangle ending at (210, 440).
	 */
	public static Rect getBackCardSmall() {
		return new Rect(CardBackLeftSmall, CardBackTopSmall, 
						CardBackLeftSmall + curRemainCardImage_Width, 
						CardBackTopSmall + curRemainCardImage_Height );
	}
	/**
	 * Starting value of every bid and play countdown. The resume paths also reset a countdown to
	 * 31 when it has already run below 1.
	 */
	public static int MAX_TIMEOUT = 31;
	/**
	 * Exclusive bound passed to Random.nextInt in getRandom, so each draw is 0..9998 before the
	 * modulo.
	 */
	public static int RandomSeed = 9999; // 随机值
	public static double PI = 3.1415926535;
	
	public int gameMode;
	//状态变量
	public int isReady = 0; // 是否准备好
	public int myPlayMode;//游戏玩法
	/**
	 * Seat index of this device, 0..2; initPlayers sets it to 0. Every method takes nextPlayerNo
	 * as (myPlayerNo + 1) % 3 and prevPlayerNo as (myPlayerNo + 2) % 3.
	 */
	public int myPlayerNo; 							// 我是第几个玩家
	/**
	 * Seat whose bid or play countdown was started last. In states 113 and 999 the pause and
	 * resume paths read it to decide whose display timer to stop or restart, and whether an AI
	 * timer belongs to it.
	 */
	public int oriFocusPlayerNo;
	public int prevPlayerNo;
	public int nextPlayerNo;
	/**
	 * State to return to after a connection loss. It is written only when the current state is not
	 * one of the two error dialogs.
	 */
	public int laststate;
	
	/**
	 * Cards left as this device knows them. The prev and next counters are lowered on each play
	 * and set to 20 for a landowner, and checkWin reads them. My own count for checkWin comes from
	 * myCards.
	 */
	public int myCardCount;
	public int prevCardCount;
	public int nextCardCount;
	public Timer aiCallTimer = null;
	/**
	 * Seat whose AI bid is pending on aiCallTimer; aiCallPoint reads it.
	 */
	public int aiCallOrder;
	/**
	 * Seat whose turn it is to bid. startRound sets it to callOrder, each bid below 3 advances it
	 * by one, and bidding ends when it comes back round to callOrder.
	 */
	public int nextcallOrder;
	public Timer serverCloseTimer;
	/**
	 * Entry drawn by getBonus for the player being served. It is stored on that player as their
	 * bonus code, with ':No' appended when one of its cards was no longer free.
	 */
	private String bonusCode;
	private ArrayList extraCards;
	/**
	 * Seat of the landowner. startRound sets it to -1 until bidding decides. On a client it is
	 * also rebuilt from the units digit of each round-info byte.
	 */
	public int landowner=0;
	/**
	 * Number of plays the landowner has made this round. calculateScore doubles a farmer win when
	 * it is 1 or less.
	 */
	public int landputcount=0;
	/**
	 * Consecutive rounds this user has won as landowner; reaching 10 sets great_landowner.
	 */
	public int mylandownerCount=0;
	/**
	 * Seat that bids first this round. prepareNewRound rotates it, and both conferBonus and the
	 * bidding start from it.
	 */
	public int callOrder;
	/**
	 * Seat that emptied its hand, from checkWin on the host or from the result on a client.
	 */
	public int winner;
	public Time startTime;
	public String createTime;
	public String myName;
	
	
	public int myContinuesWinCount; // 自己连赢局数
	public int myContinuesFailCount;
	
	public int myPlaneCount;
	public int myBombCount;
	public String roundLog;
	/**
	 * One flag per seat, set by checkConnect. The host restarts its probe timer only when all
	 * three are set.
	 */
	public int[] checkConnectState;
	public boolean isBluetoothDisabled = false;
	public DoudizhuGameConfigActivity configActivity;
	public DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothserverThread;
	public DoudizhuWifiService.WifiConnectedServerThread wifiserverThread;
	
	public String exitedPlayerName;
	public int exitedPlayerNo;
	public String serverName;
	/**
	 * Runs TimeTokenBlinkTask every second from onStartCommand until onDestroy.
	 */
	public Timer clocktimer = null;
	public boolean showBluetoothTime = false;
	public boolean showTime = false;
	/**
	 * Seconds left on the transport countdown. startBluetoothTimer starts it at 121.
	 */
	public int bluetoothTimerCount;
	/**
	 * Shared by checkBluetoothEnable, checkWifiEnable and startBluetoothTimer. Each cancels the
	 * old timer before making a new one, so only one of these jobs runs at a time.
	 */
	public Timer bluetoothTimer;
	public String[] msges;
	public Timer myAITimer = null;
	public Timer myReconfigAITimer = null;
	public int selectedPlayer;
	public int connectedClientCount=0;
	/**
	 * Per-seat display flags read by the drawing side: a chat bubble, a play countdown or a bid
	 * countdown. The init*ShowType methods clear all three flags for a seat.
	 */
	public boolean showPrevDuihua = false;
	public boolean showPrevRequestTime = false;
	public boolean showPrevCallTime = false;
	public boolean showMyDuihua = false;
	public boolean showMyRequestTime = false;
	public boolean showMyCallTime = false;
	public boolean showNextDuihua = false;
	public boolean showNextRequestTime = false;
	public boolean showNextCallTime = false;
	/**
	 * Seconds left on each seat's countdown. The startShow*Timer methods set them to MAX_TIMEOUT,
	 * and the resume paths refill any value below 1 with 31.
	 */
	public int prevRequestTime = 0;
	public int nextRequestTime = 0;
	public int myCallTime = 0;
	public int prevCallTime = 0;
	public int nextCallTime = 0;
	public boolean isPauseError = false;
	/**
	 * Set when the landowner delay ends during a pause, so that setContinue replays setRemainCards
	 * and setLandowner.
	 */
	public boolean isLandownerPause = false;
	/**
	 * True when no network seat must confirm the pause. sendPause and the reconnect handlers
	 * compute it.
	 */
	public boolean isContinuable = false;
	/**
	 * True right after my turn begins in manual mode. setPreview passes automatically if the first
	 * hint of the turn finds nothing.
	 */
	public boolean isFirstPreview;
	/**
	 * Set by setLandowner on the host and cleared by the first play or pass. setContinue treats it
	 * like isLandownerPause and replays the landowner setup.
	 */
	public boolean isFirstRequest;
	/**
	 * Cleared before most sounds and set while a seat is down to one or two cards.
	 */
	public boolean isMaxVolume = false;
	public boolean isDropPai = false;
	public boolean isPlayingWait = false;
	/**
	 * Scrolling state of an over-long chat bubble. A delta is the current offset, or -1 when the
	 * text fits. A count is how many steps of duihuaDelta pixels the text needs.
	 */
	public int nextDuihuaDelta = -1;
	public int myDuihuaDelta = -1;
	public int nextDuihuaDeltaCount = 0;
	public int prevDuihuaDeltaCount = 0;
	public int myDuihuaDeltaCount = 0;
	/**
	 * getTextWidth resets this to 10/480 of the screen height on each call, for example 15 px on a
	 * 720 px high screen.
	 */
	public int duihuaDelta = 10;					// 对话框margin
	public int prevPopupDuihua_y;
	public String[] duihua;
	/**
	 * Row numbers into SoundResID and SoundID, assigned in order by initSound.
	 */
	public int Sound_IndexFirstCall;
	public int Sound_IndexSecondCall;
	public int Sound_IndexThirdCall;
	public int Sound_IndexNoCall;
	public int Sound_IndexPass;
	public int Sound_IndexDanzhang;
	public int Sound_IndexDui;
	public int Sound_IndexContinues;//顺
	public int Sound_IndexSample;
	public int Sound_IndexFourOne;
	public int Sound_IndexFourTwo;
	public int Sound_IndexThree;
	public int Sound_IndexThreeOne;
	public int Sound_IndexThreeTwo;
	/**
	 * Same shape as SoundResID, 100 rows by 2 columns, allocated in initSound.
	 */
	public int[][] SoundID;
	SoundMixPlayer soundMixPlayer;
	MediaPlayer mediaPlayer;
	/**
	 * roundcallpoint is the highest bid; startRound sets it to -1. roundmultipoint starts at 1 and
	 * doubles for each bomb or rocket. calculateScore sets roundPoint to their product times two.
	 */
	public  int roundcallpoint=0, roundmultipoint=0, roundPoint, myroundPoint, prevroundPoint, nextroundPoint;
	// 每回合的定分基数和倍数
	public int roundCount; // 局数
	public int winCount; // 赢局数
	/**
	 * Hand-off fields for the sound threads: each play* method writes them and then starts a new
	 * thread that reads them.
	 */
	public int curEffectSoundIndex;
	public int curSoundIndex;
	public int curAlertSoundIndex;
	public int curAlertGender;
	public int curGender;
	public boolean showExitDialog = false; 

	/**
	 * Handler of the drawing side. updateView posts 0, changePlayMode posts 27 or 28, and
	 * setConnectErrorPause posts 29.
	 */
	public Handler drawHandler;
	/**
	 * 0 while any seat is empty, 1 once all three are taken, and -1 from onStartCommand until
	 * initPlayers runs. setConfigState keeps it.
	 */
	public int configState;
	public boolean showTimeToken = false;
	/**
	 * Set once the AI landowner's first play has run through startPutCards, and cleared by
	 * startRound. setContinue reschedules an AI seat's play only while it is set.
	 */
	public boolean isAiRehanding = false;

	/**
	 * Five rows of bonus hands; row luck - 6 serves luck 6..10. Each character is a symbol that
	 * getCardValue resolves: B and C are the jokers, and '1' maps to index 7, between 9 and J. The
	 * entry "0" means no bonus.
	 */
	public String[][] bonusTable = {{"2A", "AA", "KK", "AK", "QQ", "AKQ", "JJ11", "1199", "9988", "2", "A", "K", "33",
			"QJ198", "J1987", "0"}, {"22", "B", "999", "888", "AAKK", "KKQQ", "QQJJ", "555", "444", "AA", "0"},
			{"4444", "3333", "111", "999888", "555444", "666", "333", "22", "B", "0"},
			{"KKKK", "QQQQ", "JJJJ", "1111", "9999", "8888", "7777", "6666", "5555", "KKK", "QQQ", "JJJ", "C", "AA",
			"0"}, {"2222", "CB", "AAAA", "222", "AAA", "C", "22", "0"}};

	private ServiceConnection bluetoothServiceConnection = new BluetoothServiceConnection(this);
	private ServiceConnection wifiServiceConnection = new WifiServiceConnection(this);
	
	/**
	 * Returns a value in min..max inclusive: a draw from 0..RandomSeed-1 taken modulo the span.
	 * For example, getRandom(3, 0) reduces 0..9998 modulo 4 to 0..3. It requires max >= min; with
	 * max = min - 1 the modulo is by zero.
	 */
	public static int getRandom(int max, int min){
      return (Math.abs((new Random()).nextInt(RandomSeed))) % (max - min + 1) + min;
	}
	
	/**
	 * Returns an angle in [PI/2, 3PI/2). Its sine runs from 1 down to -1, so makePlayerRoundLuck
	 * can move luck by up to about 2 points either way.
	 */
	public static double getRandomRadian(){
		Random r = new Random();
		return PI / 2 + r.nextDouble() * PI;
	}
	
	/**
	 * Places the full-size back at twice the current card width along the top edge; for example,
	 * 90 px cards give x 180 and y 0.
	 */
	public static void setBackCard(int cardIndex) {
		CardBackLeft = curMyCardImage_Width * 2;
		CardBackTop = 0;
	}
	public static void setBackCardSmall(int cardIndex) {
		CardBackLeftSmall = curRemainCardImage_Width * 2;
		CardBackTopSmall = 0;
	}

	/**
	 * Posts 39 to the pause screen when one has registered its handler; otherwise nothing happens.
	 */
	public void SetClientContinue() {
		if (gamePauseActivityhandler != null) {
			Message msg = gamePauseActivityhandler.obtainMessage(39);
			gamePauseActivityhandler.sendMessage(msg);
		}
	}
	
	/**
	 * Sorts every AI hand through its AI, then sorts the three seat card lists, each with its own
	 * Desc comparator, and finally re-sorts my own AI's view. It runs before hands are sent and
	 * after the bottom cards are added.
	 */
	public void sortPlayersCards() {
		for (int i=0; i<players.size(); i++) {
			if (((Player)players.get(i)).playertype == 1) {
				((Player)players.get(i)).ai.sortCards();
			}
		}
		Collections.sort( ((Player)players.get(prevPlayerNo)).cards, new DescIntegerComparator(this) );
		Collections.sort( ((Player)players.get(nextPlayerNo)).cards, new DescIntegerComparator2(this) );
		Collections.sort( ((Player)players.get(myPlayerNo)).cards, new DescIntegerComparator3(this) );
		((Player)players.get(myPlayerNo)).ai.sortCards();
	}
	
	public void addPlayer(Player newPlayer) {
		players.add(newPlayer);
	}
	
	/**
	 * Host side of a join. It parses the player JSON sent by a client and puts the new network
	 * player into the first empty seat from 1 up. It then notifies every connected thread with
	 * command 23 and returns the seat. The result is -1 when a required key is missing or no seat
	 * is free.
	 */
	public int addPlayerForBluetooth(String gamePlayer, DoudizhuBluetoothService.BluetoothConnectedClientThread bluetoothConnectedClientThread) {
		int i;
		try {
			JSONObject GamePlayer = new JSONObject(gamePlayer);
			Player newPlayer = new Player(2);
			newPlayer.setName(GamePlayer.getString("name") );
			newPlayer.setPlaycount(GamePlayer.getInt("pc") );
			newPlayer.setLandowner_wins(GamePlayer.getInt("lw") );
			newPlayer.setFarmhand_wins(GamePlayer.getInt("fw") );
			newPlayer.setGreat_landowner(GamePlayer.getBoolean("gl") );
			newPlayer.setGender(GamePlayer.getInt("ge"));
			// il, sl and vl are read in their own try block, so a JSON without them still seats
			// the player.
			try {
				newPlayer.setInfluck(GamePlayer.getInt("il") );
				newPlayer.setSupluck(GamePlayer.getInt("sl") );
				newPlayer.setValue((float)GamePlayer.getDouble("vl") );
			} catch (JSONException e) {
				e.printStackTrace();
			}
			newPlayer.setPic( (Bitmap) this.application.bmUserHuman.get(newPlayer.gender) );
			newPlayer.setIsReady(1);
			newPlayer.setServertype(2);
			newPlayer.setClientThreadForBluetooth(bluetoothConnectedClientThread);
			// Seat 0 belongs to the host itself, so the search starts at 1.
			for (i=1; i<players.size(); i++) {
				if ( ((Player)players.get(i)).playertype == 0 ) {
					newPlayer.setPlayerNo(i, myPlayerNo);
					players.set(i, newPlayer);
					for (int j=0; j<bluetoothService.connectedClientThreads.size(); j++) {
						((DoudizhuBluetoothService.BluetoothConnectedClientThread) bluetoothService.connectedClientThreads.get(j)).sendMessage(23, (byte) 0, (byte) 0, (byte) 0);
					}
					setConfigState();
					updateView();
					return i;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Same as addPlayerForBluetooth, but it stores the Wi-Fi client thread and notifies the Wi-Fi
	 * service's connected threads.
	 */
	public int addPlayerForWifi(String gamePlayer, DoudizhuWifiService.WifiConnectedClientThread wifiConnectedClientThread) {
		int i;
		try {
			JSONObject GamePlayer = new JSONObject(gamePlayer);
			Player newPlayer = new Player(2);
			newPlayer.setName(GamePlayer.getString("name") );
			newPlayer.setPlaycount(GamePlayer.getInt("pc") );
			newPlayer.setLandowner_wins(GamePlayer.getInt("lw") );
			newPlayer.setFarmhand_wins(GamePlayer.getInt("fw") );
			newPlayer.setGreat_landowner(GamePlayer.getBoolean("gl") );
			newPlayer.setGender(GamePlayer.getInt("ge"));
			try {
				newPlayer.setInfluck(GamePlayer.getInt("il") );
				newPlayer.setSupluck(GamePlayer.getInt("sl") );
				newPlayer.setValue((float)GamePlayer.getDouble("vl") );
			} catch (JSONException e) {
				e.printStackTrace();
			}
			newPlayer.setPic( (Bitmap) this.application.bmUserHuman.get(newPlayer.gender) );
			newPlayer.setIsReady(1);
			newPlayer.setServertype(2);
			newPlayer.setClientThreadForWifi(wifiConnectedClientThread);
			for (i=1; i<players.size(); i++) {
				if ( ((Player)players.get(i)).playertype == 0 ) {
					newPlayer.setPlayerNo(i, myPlayerNo);
					players.set(i, newPlayer);
					for (int j=0; j<wifiService.connectedClientThreads.size(); j++) {
						((DoudizhuWifiService.WifiConnectedClientThread) wifiService.connectedClientThreads.get(j)).sendMessage(23, (byte) 0, (byte) 0, (byte) 0);
					}
					setConfigState();
					updateView();
					return i;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Cancels aiCallTimer and lets the AI at aiCallOrder choose a bid, given the current highest
	 * bid. The choice goes through setCallPoint like any bid received.
	 */
	public void aiCallPoint() {
		aiCallTimer.cancel();
		((Player)players.get(aiCallOrder)).callpoint = ((Player)players.get(aiCallOrder)).decideCallPoint(roundcallpoint);
		setCallPoint(aiCallOrder, ((Player)players.get(aiCallOrder)).callpoint);
	}
	
	/**
	 * Plays for the AI at aiRequestNo; an empty choice from getCards counts as a pass.
	 */
	public void aiRequest() {
		String requestCards = ((Player)players.get(aiRequestNo)).getCards();
		if (requestCards.length() == 0) {
			setNoCards(aiRequestNo);
		} else {
			setPutCards(aiRequestNo, requestCards);
		}
	}
	
	/**
	 * Scores the finished round. The base is roundcallpoint x 2 x roundmultipoint; a bid of 3 with
	 * one bomb gives 3 x 2 x 2 = 12. A landowner win doubles when both farmers still hold 17 cards
	 * or more. A farmer win doubles when the landowner made at most one play. The landowner wins
	 * or pays the full amount and each farmer half of it, so a 12-point landowner win scores +12,
	 * -6, -6. It also updates this user's statistics and achievements.
	 */
	public void calculateScore(int winner){
		boolean remainCardOK;
		roundCount ++;
		roundPoint = roundcallpoint * 2 * roundmultipoint;
		if (winner == landowner) {
			remainCardOK = true;
			for (int i = 0; i<players.size(); i++) {
				if (i == landowner) {
					continue;
				}
				// A farmer still holding 17 cards has not played since the deal.
				if ( ((Player)players.get(i)).cards.size() < 17 ) {
					remainCardOK = false;
					break;
				}
			}
			if (remainCardOK) {
				roundPoint = roundPoint * 2;
				if (winner == myPlayerNo) {
					application.users.get(application.selUser).doudizhuScore.landowner_ko = true;
				}
			}
		} else {
			// landputcount counts only the landowner's plays, so 1 means the landowner's first
			// lead was all they played.
			if (landputcount <= 1) {
				roundPoint = roundPoint * 2;
				if (landowner != myPlayerNo) {
					application.users.get(application.selUser).doudizhuScore.farm_ko = true;
				}
			}
		}
		
		application.users.get(application.selUser).doudizhuScore.playcount ++;
		
		if (winner == landowner) {
			if (winner == myPlayerNo) {
				application.users.get(application.selUser).doudizhuScore.landowner_wins ++;
				winCount ++;
				mylandownerCount = mylandownerCount + 1;
				myContinuesWinCount = myContinuesWinCount + 1;
				if (((Player)players.get(prevPlayerNo)).playertype == 1) {
					// Bot statistics live at slot 3 - ai_type; ai_type 1 lands in slot 2.
					application.users.get(application.selUser).doudizhuScore.bot_wins[3-((Player)players.get(prevPlayerNo)).ai_type] ++;
				}
				if (((Player)players.get(nextPlayerNo)).playertype == 1) {
					application.users.get(application.selUser).doudizhuScore.bot_wins[3-((Player)players.get(nextPlayerNo)).ai_type] ++;
				}
				myContinuesFailCount = 0;
			} else {
				myContinuesFailCount = myContinuesFailCount + 1;
				myContinuesWinCount = 0;
				mylandownerCount = 0;
			}
			for (int i=0; i<players.size(); i++) {
				if (((Player)players.get(i)).playertype == 1) {
					application.users.get(application.selUser).doudizhuScore.bot_play_count[3-((Player)players.get(i)).ai_type] ++;
				}
				// roundPoint always carries a factor of 2, so halving it never drops a point.
				if (((Player)players.get(i)).playerNo == winner) {
					((Player)players.get(i)).score += roundPoint;
					((Player)players.get(i)).roundScore = roundPoint;
				} else {
					((Player)players.get(i)).score -= roundPoint / 2;
					((Player)players.get(i)).roundScore = 0 - (roundPoint / 2);
				}
			}
		} else {
			mylandownerCount = 0;
			if (myPlayerNo != landowner) {
				application.users.get(application.selUser).doudizhuScore.farmhand_wins ++;
				winCount ++;
				myContinuesWinCount = myContinuesWinCount + 1;
				myContinuesFailCount = 0;
				if ( ((Player)players.get(landowner)).playertype == 1) {
					application.users.get(application.selUser).doudizhuScore.bot_wins[3-((Player)players.get(landowner)).ai_type] ++;
				}
			} else {
				myContinuesWinCount = 0;
				myContinuesFailCount = myContinuesFailCount + 1;
			}
			for (int i=0; i<players.size(); i++) {
				if (((Player)players.get(i)).playertype == 1) {
					application.users.get(application.selUser).doudizhuScore.bot_play_count[3-((Player)players.get(i)).ai_type] ++;
				}
				if (((Player)players.get(i)).playerNo == landowner) {
					((Player)players.get(i)).score -= roundPoint;
					((Player)players.get(i)).roundScore = 0 - roundPoint;
				} else {
					((Player)players.get(i)).score += roundPoint / 2;
					((Player)players.get(i)).roundScore = roundPoint / 2;
				}
			}
		}
		
		// The test is == 10, so the title is granted on exactly the tenth straight landowner win,
		// and later wins leave it set.
		if (mylandownerCount == 10) {
			application.users.get(application.selUser).doudizhuScore.great_landowner = true;
		}
		
		if (myContinuesWinCount == 10) {
			application.users.get(application.selUser).doudizhuScore.general = true;
		}
		
		if (myContinuesWinCount >= 3) {
			application.users.get(application.selUser).doudizhuScore.cw_3 = true;
		}
		if (myContinuesWinCount >= 5) {
			application.users.get(application.selUser).doudizhuScore.cw_5 = true;
		}
		if (myContinuesWinCount >= 7) {
			application.users.get(application.selUser).doudizhuScore.cw_7 = true;
		}
		if (myContinuesWinCount >= 9) {
			application.users.get(application.selUser).doudizhuScore.cw_9 = true;
		}
		if (myContinuesFailCount >= 3) {
			application.users.get(application.selUser).doudizhuScore.ncw_3 = true;
		}
		if (myContinuesFailCount >= 5) {
			application.users.get(application.selUser).doudizhuScore.ncw_5 = true;
		}
		if (myContinuesFailCount >= 7) {
			application.users.get(application.selUser).doudizhuScore.ncw_7 = true;
		}
		if (myContinuesFailCount >= 9) {
			application.users.get(application.selUser).doudizhuScore.ncw_9 = true;
		}
		
		// The sign of my final round score decides which streaks survive: a loss clears the win
		// streaks, and any other result clears the loss streak.
		if ( ((Player)players.get(myPlayerNo)).roundScore < 0) {
			mylandownerCount = 0;
			myContinuesWinCount = 0;
		} else {
			myContinuesFailCount = 0;
		}
		if ( ((Player)players.get(myPlayerNo)).roundScore >= 24) {
			application.users.get(application.selUser).doudizhuScore.point_24 = true;
		}
		if ( ((Player)players.get(myPlayerNo)).roundScore >= 48) {
			application.users.get(application.selUser).doudizhuScore.point_48 = true;
		}
		// A bot whose running score is below zero earns the matching bw flag, indexed like
		// bot_wins.
		for (int i=0; i<players.size(); i++) {
			if ( ((Player)players.get(i)).playertype == 1) {
				if ( ((Player)players.get(i)).score < 0 ) {
					application.users.get(application.selUser).doudizhuScore.bw[3-((Player)players.get(i)).ai_type] = true;
				}					
			}
		}
		
		// Persists the changed statistics at once.
		application.SaveAppInfo();
	}
	/**
	 * Shuffled copies of the bonusTable rows, built once per game by makeAllBonuses and indexed by
	 * luck - 6.
	 */
	private ArrayList<ArrayList<String>> pendingCards;
	/**
	 * players
	 */
	public ArrayList<Player> players;						// 所有参与游戏的玩家
	/**
	 * 当前玩家手中牌
	 * 玩家卡片
	 */
	public ArrayList<MyPlayCard> myCards;				// 出的牌
	/**
	 * 所有的卡片，包括底牌
	 */
	public ArrayList<Integer> allCards;						// 所有牌
	/**
	 * 所有人出过的牌
	 * 每个玩家出的牌 List<ArrayList>
	 */
	public ArrayList<ArrayList<Integer>> putCards;						// 每个人打出的牌
	/**
	 * Pending-action timers. myCallTimer and myRequestTimer drive my own seat in AI mode.
	 * aiRequestTimer drives an AI seat's play and is also reused for the end-of-round and restart
	 * delays.
	 */
	public Timer myCallTimer = null;
	public Timer aiRequestTimer = null;
	public Timer myRequestTimer = null;
	
	/**
	 * One display timer per seat position for countdowns and bubbles, and one per position for
	 * chat. The init*ShowType and end*Talk methods cancel them.
	 */
	public Timer prevMsgShowTimer = null;
	public Timer nextMsgShowTimer = null;
	public Timer myMsgShowTimer = null;
	public Timer prevTalkShowTimer = null;
	public Timer nextTalkShowTimer = null;
	public Timer myTalkShowTimer = null;
	
	/**
	 * Checks whether the given cards may be played now. They must form a valid style. If the last
	 * player to play still has cards showing in putCards, mine must match their style and count
	 * with a higher mainMin, or be a bomb or rocket against anything but a rocket. With nothing
	 * showing, any valid style leads. For example, after a pair of 5s (mainMin 2), my pair of 7s
	 * (mainMin 4) passes the check.
	 */
	public boolean canSend(List handCardPais) {
		boolean canSend = false;
		CARDSTYLE cardstyle = getCardStyle(handCardPais);
		List showMyCards  = new ArrayList();
		if(cardstyle.cardType == CARDTYPE.ERRORCARDS){
			return false;
		}
		// putCards is also replaced by network and timer threads, so the copy is taken under its
		// lock.
		synchronized (this.putCards) {
			for (int i = 0; i < putCards.get(putPlayerNo).size(); i++) {
				showMyCards.add(new Card(putCards.get(putPlayerNo).get(i).intValue()));
			}
		}
		if (showMyCards != null && showMyCards.size() > 0) {
			CARDSTYLE cardstyleshowmy = getCardStyle(showMyCards);
			if (cardstyleshowmy.cardType == cardstyle.cardType) {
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
		// wait for a call in state 111, or for a play in state 114 when isMyAiRehanding is set.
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
			
			if (state == GAME_STATE_CALL_WAIT)
			{
				waitMyAICallPoint();
			}
			if (state == GAME_STATE_REQUEST_CARDS_WAIT && isMyAiRehanding)
			{
				waitMyAIRequest();
			}
		}
		else{
			myPlayMode = 1;
			players.get(myPlayerNo).playMode = 1;
			Message msg = drawHandler.obtainMessage(28);
			drawHandler.sendMessage(msg);
			if (myRequestTimer!=null)
			{
				myRequestTimer.cancel();
			}
			if (myCallTimer!=null)
			{
				myCallTimer.cancel();
			}
			if (state == GAME_STATE_REQUEST_CARDS_WAIT)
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
			if (getCardStyle(checkCard).cardType != CARDTYPE.ERRORCARDS && getCardStyle(checkCard).cardType != CARDTYPE.BOMBCARDSOFONE && getCardStyle(checkCard).cardType != CARDTYPE.BOMBCARDSOFTWO)
			{
				for (int i=0; i<myCards.size(); i++)
				{
					myCards.get(i).setSelected(true);
				}
			}
		}
	}
		/**
		 * Polls every second from now with CheckBluetoothEnableTask. stopCheckBluetoothTimer
		 * cancels the same timer and then reconnects or restarts the server.
		 */
		public void checkBluetoothEnable(){
				if (bluetoothTimer!=null)
				{
					bluetoothTimer.cancel();
				}
				bluetoothTimer = new Timer();
				CheckBluetoothEnableTask task = new CheckBluetoothEnableTask(this);
				bluetoothTimer.schedule(task, 0, 1*1000);
			}	
		/**
		 * A bomb or rocket plays the bomb effect and a plane with wings plays the plane effect; a
		 * plane without wings plays none.
		 */
		public void checkCardEffect(CARDSTYLE cardstyle) {		
			// 炸弹特效
			if (cardstyle.cardType == CARDTYPE.BOMBCARDS
					|| cardstyle.cardType == CARDTYPE.BOMBROCKET) {
					playEffect(Sound_IndexBomb);
			}
			if (cardstyle.cardType == CARDTYPE.PLANECARDSOFONE||
					cardstyle.cardType == CARDTYPE.PLANECARDSOFTWO)
			{
				isMaxVolume = false;
					playEffect(Sound_IndexPlane);
			}

		}
		/**
		 * Host bookkeeping for connection replies. It marks playerNo as answered, and once all
		 * three seats are marked the probe timer restarts from scratch. The marks are not cleared
		 * here.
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
		/**
		 * Counts one confirmation to continue. The confirmation that brings pauseCount to 0 sends
		 * 40 to the pause screen.
		 */
		public void checkContinue(){
			pauseCount--;
			if (pauseCount == 0)
			{
				// Spins until the pause screen's handler is set. The field is volatile, so a write
				// from another thread is seen here.
				while (gamePauseActivityhandler == null){
				}
				
				if (gamePauseActivityhandler != null)
				{
					Message msg = gamePauseActivityhandler.obtainMessage(40);
					gamePauseActivityhandler.sendMessage(msg);
				}
			}
		}
		/**
		 * Host gate before dealing. Every network seat must have confirmed its hand through
		 * setGetCards; sendAllPlayerCards already marked local and AI seats. While paused, the
		 * deal waits.
		 */
		public synchronized void checkGetCards(){
			boolean canStart = true;
			for (int i=0; i<players.size(); i++)
			{
				Player player = players.get(i);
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
				// The deal starts once: the host's own check (sendAllPlayerCards) and a client's
				// reply (setGetCards, on its reader thread) can both find every hand sent.
				for (int i=0; i<players.size(); i++)
				{
					// The flags are cleared before the deal starts, so the next round needs fresh
					// confirmations.
					players.get(i).getCards = false;
				}
				stopCheckTimer();
				startGetCards();
			}
		}
		/**
		 * Records this user's own achievements for a play. Bombs and planes count up, and a
		 * 12-card straight sets ato3; that is the only length that fits from the 3s to the aces
		 * below the 2s.
		 */
		public void checkPutCardScore(CARDSTYLE cardstyle){
			// 记录炸弹
			if (cardstyle.cardType == CARDTYPE.BOMBCARDS) {
				application.users.get(application.selUser).doudizhuScore.bomb_50++;
				application.SaveAppInfo();
			}
			// 记录飞机
			if (cardstyle.cardType == CARDTYPE.PLANECARDS
					|| cardstyle.cardType == CARDTYPE.PLANECARDSOFONE
					|| cardstyle.cardType == CARDTYPE.PLANECARDSOFTWO) {
				application.users.get(application.selUser).doudizhuScore.plane_50++;
				application.SaveAppInfo();
			}
			// 记录a to 3
			if (cardstyle.cardType == CARDTYPE.LINKCARDS
					&& cardstyle.mainCount == 12) {
				application.users.get(application.selUser).doudizhuScore.ato3 = true;
				application.SaveAppInfo();
			}
		}
		/**
		 * Host gate after the face-up animation: every network seat must have set readyStart
		 * through setPlayerReadyStart.
		 */
		public synchronized void checkStartRound(){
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
			// The round starts once, from the opened cards (103): the host's own check
			// (openCardsComplete) and a client's ready (28, on its reader thread) can both get here.
			if (canStart && state == GAME_STATE_OPEN_CARDS)
			{
				stopWaitClient();
				startRound();
			}
		}
		/**
		 * Treats the first network seat without a confirmed hand as lost; only that one seat is
		 * handled per call.
		 */
		public void checkWaitGetCard(){
			for (int i=0; i<players.size(); i++)
			{
				Player player = players.get(i);
				if (player.servertype == 2)
				{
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
		/**
		 * Same check as checkWaitGetCard, but for the round-start ready flags.
		 */
		public void checkWaitStartRound(){
			for (int i=0; i<players.size(); i++)
			{
				Player player = players.get(i);
				if (player.servertype == 2)
				{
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
		 * Wi-Fi counterpart of checkBluetoothEnable, sharing bluetoothTimer.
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
		/**
		 * Returns the seat that has no cards left, testing me, then prev, then next, or -1 if
		 * none. My count is the size of myCards; the others come from the counters that
		 * setPutCards lowers.
		 */
		public int checkWin(){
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
		/**
		 * Host closing during setup. 24 goes to every seated network player and 26 to every
		 * connected thread, including ones not yet seated. Then a repeating 3-second close timer
		 * starts for the active transport.
		 */
		public void closeConfigGameServer(){
			sendAllPlayer(24, (byte)0, (byte)0, (byte)0);
			if (curNetworkType == NETWORK_BLUETOOTH)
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
		/**
		 * The Bluetooth thread is cancelled and interrupted; for Wi-Fi only the reference is
		 * dropped.
		 */
		public void closeServerThread(){
			if (curNetworkType == NETWORK_BLUETOOTH)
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
		/**
		 * Stops the repeating close timer and closes the Bluetooth server.
		 */
		public void completeServerCloseTimer(){
			if (serverCloseTimer!=null)
			{
				serverCloseTimer.cancel();
			}
			bluetoothService.closeServer();
		}
		public void completeServerCloseTimerWifi(){
			if (serverCloseTimer!=null)
			{
				serverCloseTimer.cancel();
			}
			wifiService.closeServer();
		}
		/**
		 * Gives each seat its bonus before the normal deal, walking backwards from the seat before
		 * callOrder down to callOrder. With callOrder 1, i runs 3, 2, 1, which visits seats 0, 2,
		 * 1. initCards runs on each player before its bonus.
		 */
		public void conferBonus(){
		    for (int i=players.size()+callOrder-1; i>=callOrder; i--)
		    {
		        Player player = players.get(i%players.size());
		    	player.initCards();
		    	conferBonus(player);
		    }
		}
		/**
		 * Only luck 6..10 can earn a bonus, matching the five bonusTable rows. Cards leave
		 * allCards only when every symbol of the drawn entry was available, but the code is stored
		 * either way.
		 */
		public void conferBonus(Player player){
		    if (player.luck>=6)
		    {
		    	if (getBonus(player.luck))
		    	{
		    		player.setBonus(bonusCards);	
		    		
		    		removeBonusCardsFromAllCards();
		    	}
		    	player.bonus = bonusCode;
		    }
		}
		/**
		 * Fills every hand slot still holding 0 from the top of allCards, one slot index at a time
		 * across all seats, so the normal cards go round-robin after any bonus cards. Each card
		 * also goes into the AI's curCardList for AI seats and for my own seat. Whatever stays in
		 * allCards afterwards is what setRemainCards later takes as the bottom three.
		 */
		public void conferRemainCards(){
			for (int i=0; i<17; i++)
			{
				for (int j=0; j<players.size(); j++)
				{
					Player player = players.get(j);
					if (player.cards.get(i).equals(0))
					{
						player.cards.set(i, allCards.get(0));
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
		// Host handling of a lost network seat during play. It logs the loss, freezes the
		// per-state timers and saves the state to return to. It then tells every seat with message
		// 34 carrying the lost seat. Finally it drops that seat's transport thread, or polls until
		// the radio is on again when it is off.
		exitedPlayerName = players.get(exitedPlayerNo).getName();		
		this.exitedPlayerNo = exitedPlayerNo;
		roundLog = roundLog + exitedPlayerName + " 失去联系" + "\n";  
		setConnectErrorPause();
		// Keeps the state from before the first error, so a second error does not overwrite what
		// reconnection must restore.
		if(state != GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG && state != GAME_STATE_SERVER_CONNECTIONERROR_DIALOG)
		{
			laststate = state;
		}
		state = GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG;
		DoudizhuMessage connectionErrorMsg = new DoudizhuMessage((byte) 34);
		connectionErrorMsg.makeMessage("");
		connectionErrorMsg.setTemp1(exitedPlayerNo);
		sendAllPlayer(connectionErrorMsg);
			
		// 是host
		if (hostType == GAME_TYPE_SERVER) {
			//关闭服务
			if (curNetworkType == NETWORK_BLUETOOTH)
			{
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
			if (curNetworkType == NETWORK_WIFI)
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
		/**
		 * Resumes a bid countdown for the given seat after a pause. It keeps the seconds left
		 * unless they ran out, in which case the count restarts at 31. Unlike
		 * startShowCallPointTimer, it leaves the seat's other display flags alone.
		 */
		public void continueShowCallPointTimer(int playerNo){
			oriFocusPlayerNo = playerNo;
			if (playerNo == myPlayerNo)
			{
				if (myMsgShowTimer!=null)
				{
					myMsgShowTimer.cancel();
				}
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
		/**
		 * Same as continueShowCallPointTimer, but for a play countdown.
		 */
		public void continueShowRequestTimer(int playerNo){
			oriFocusPlayerNo = playerNo;
			if (playerNo == myPlayerNo)
			{
				if (myMsgShowTimer!=null)
				{
					myMsgShowTimer.cancel();
				}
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
		/**
		 * Builds a histogram of rank indices 0..14 for a list of Card objects. Three 3s and a 5
		 * give count[0] = 3 and count[2] = 1. An index outside 0..14 throws.
		 */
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
		/**
		 * Runs after a full circle of bids. The highest bid above 0 wins, and because the
		 * comparison is strict, the earliest seat wins a tie; bids 1, 2, 2 at seats 0..2 give seat
		 * 1. If nobody bid above 0, the round is logged and dealt again.
		 */
		public void decideLandowner(){
			// 判断地主
			int maxpoint = 0;
			int maxpointPlayerNo = -1;
				for (int i=0; i<players.size(); i++)
			{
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
			myReconfigAITimer.cancel();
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
		/**
		 * Host ending of a round. It cancels aiRequestTimer, the timer waitEndRound arms, and
		 * resets network seats to not ready. It then logs the winner and sends 20 with every
		 * hand's remaining cards and the winner. Finally it scores, clears bubbles and plays the
		 * win or loss sound.
		 */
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
			state = GAME_STATE_ROUND_END;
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
				// The Sound_IndexWin row holds the win sound in column 0 and the loss sound in
				// column 1, so the second argument chooses the outcome here.
				playForeSound(Sound_IndexWin, 0);
			}else{
				playForeSound(Sound_IndexWin, 1);
			}

			updateView();
			// The result screen opens on the UI thread (GameServiceHandler, 115).
			pausehandler.sendEmptyMessage(115);
		}
		/**
		 * Fills the result screen. The win rate is an integer percentage, so 2 wins in 3 rounds
		 * shows 66%. calculateScore has raised roundCount to at least 1 by then, so the divisor is
		 * never zero.
		 */
		public void showEndRound(){
			configActivity.showEndRound(players.get(myPlayerNo).roundScore>0, roundCount+"", 
					application.users.get(application.selUser).doudizhuScore.playcount+"", 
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
		/**
		 * Cancels aiRequestTimer, which waitRestartRound arms, and starts the next round.
		 */
		public void finishWaitRestartRound(){
			aiRequestTimer.cancel();
			restartRound();
		}
		/**
		 * Cancels timer, which waitSetLandowner arms for one second. While paused it only leaves a
		 * flag for setContinue. Otherwise it takes the bottom three cards and applies the
		 * landowner.
		 */
		public void finishWaitSetLandowner(){
			if (timer!=null)
			{
				timer.cancel();
			}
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
		/**
		 * Draws a random entry from row luck - 6 and turns each symbol into a card still in
		 * allCards. Any symbol without a free card cancels the bonus and marks the code ':No'; the
		 * entry '0' means no bonus. For 'AA', both aces come from 111..114, and because bonusCards
		 * excludes the first pick, the two differ.
		 */
		public boolean getBonus(int luck){
			boolean hasBonus = true;
			bonusCards = new ArrayList ();
			// bonusCards is reset before the draw because getCardValue reads it to avoid picking
			// the same card twice.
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
		/**
		 * Pads a card value to three digits: 5 becomes '005' and 42 becomes '042'. The values are
		 * joined with ';', so a three-character search can only match a whole value.
		 */
		public String getCardString(int card)
		{
			
			return card<10?"00"+card:(card<100?"0"+card:card+"");
		}
	//声音资源id
	public int[][] SoundResID;
	/**
	 * 底牌
	 */
	public ArrayList remainCards;// 地主底牌3张
	/** 出牌的人 */
	public int putPlayerNo;							// 哪个玩家打出最后的牌
	/**
	 * Tick count for the dealing and face-up animations, reset before each one starts.
	 */
	public int timerCounter;						// 定时器计时
	//当前状态
	public int state;								// 游戏状态

	/**
	 * ****************************************************************
	 * **************************************************************************
	 * *********************************03-01游戏局内全局变量******************************
	 * **************************************************************************
	 * ****************************************************************
	 */
	public Timer timer = null; // 定时
	public Timer aiRehandTimer = null;
	/**
	 * Host's one-shot timer for the client confirmation waits: hands in getCardWaitClient,
	 * readiness in startWaitClient.
	 */
	public Timer waitClientTimer = null;
	
	/**
	 * True from setPause or setConnectErrorPause until setContinue. Dealing, the AI landowner's
	 * first play and my own AI play check it.
	 */
	public boolean isPause = false;
	

	/**
	 * 等待加入游戏
	 */
	public void getCardWaitClient() {
		stopWaitClient();
		
		waitClientTimer = new Timer();
		CheckWaitGetCardTask task = new CheckWaitGetCardTask(this);
		waitClientTimer.schedule(task, 10*1000);
		
	}
	
	/**
	 * 发完牌
	 */
	public void getCardsComplete() {
		// Runs when dealing ends. It switches to the face-up state and, unless paused, starts that
		// animation after 1 s at 100 ms ticks. After a pause, setContinue starts it instead.
		timer.cancel();
		state = GAME_STATE_OPEN_CARDS;
		timerCounter = 0;
		timer = new Timer();
		OpenCardsTickRepeatTask task = new OpenCardsTickRepeatTask(this);
		if (isPause == false) timer.schedule(task, 1000, 100);
		updateView();
	}
	
	public DoudizhuGameConfigActivity getConfigActivity() {
		return configActivity;
	}
	
	/**
	 * 分析牌的类型
	 * @param tipCardsList
	 * @return
	 */
	public CARDSTYLE getCardStyle(List tipCardsList) {
		
		int i;
		int[] count;
		int firstCount;
		int secondCount;
		int index = -1;
		
		// The sort happens in place, so the caller's list is reordered.
		sortCards(tipCardsList);
		
		CARDSTYLE style = new CARDSTYLE();
		
		if (tipCardsList == null || tipCardsList.size() == 0) {
			style.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
			return style;
		}	
		
		count = new int[15];
		
		for (i=0; i<15; i++) count[i] = 0;
		
		for (i=0; i<tipCardsList.size(); i++) {
			count[((Card)tipCardsList.get(i)).getIndex()]++; 	
		}
		
		// firstCount starts above any possible count (at most 4), so the first non-zero count
		// replaces it.
		firstCount   = 5;
		secondCount  = 0;
		
		// secondCount: 同点数最多的张数，index: 该张数中最大的点数；firstCount: 同点数最少的张数
		for (i=0; i<15; i++) {
			// With >=, a later, higher rank with the same count replaces index, so index ends at
			// the highest such rank; 33 44 55 gives index 2.
			if (count[i] >= secondCount) {
				secondCount = count[i];
				index = i;
			}
			if (count[i]>=1 && count[i]<firstCount) firstCount = count[i];
		}

		if (secondCount == 1) {
			/*
			 * 顺子和单张的情况
			 */
			if (tipCardsList.size() == 1 ) {
				style.cardType = CARDTYPE.SINGLECARD;
				style.mainCount = 1;
				style.mainMin = index;
			}
			else if (tipCardsList.size() == 2) {
				// count[13] and count[14] are the joker slots, the same pair tipPai checks before
				// adding cards 125 and 126. Two single cards are legal only as that rocket.
				if (count[14] == 1 && count[13]==1) {
					style.cardType = CARDTYPE.BOMBROCKET;
				}
				else {
					style.cardType = CARDTYPE.ERRORCARDS;
				}
			}
			else if (tipCardsList.size() > 2 && tipCardsList.size()<5) {
				style.cardType = CARDTYPE.ERRORCARDS;	
			}
			else if (tipCardsList.size() >=5) {
				// A straight may not reach the 2s (index 12) or the jokers. All ranks here are
				// single, so the top index is at least size - 1 and index - i never drops below 0.
				// For 3-4-5-6-7, index is 4 and ranks 3..0 are checked, giving mainMin 0 and
				// mainCount 5.
				if (index >=12) {
					style.cardType = CARDTYPE.ERRORCARDS;
					return style;
				}
				
				for (i=1; i<tipCardsList.size(); i++) {
					if (count[index-i] != 1) {
						style.cardType = CARDTYPE.ERRORCARDS;
						return style;
					}
				}
				
				if (tipCardsList.size() >= 5) {
					style.cardType = CARDTYPE.LINKCARDS;
					style.mainCount = tipCardsList.size();
					style.mainMin = index-style.mainCount+1;
				}
			}
		}
		
		if ((secondCount == 2)) {
			/*
			 * 连对和对子的情况
			 */
			if (tipCardsList.size() == 2) {
				style.cardType = CARDTYPE.BOTHCARDS;
				style.mainMin = index;
			}
			else if (tipCardsList.size() > 2 && tipCardsList.size() < 6) {
				style.cardType = CARDTYPE.ERRORCARDS;
			}
			else {
				// A pair sequence needs an even size of 6 or more. For 33 44 55, index is 2 and
				// ranks 1 and 0 are checked, giving mainCount 3 and mainMin 0.
				if (tipCardsList.size() % 2 == 0) {
					if (index >= 12) {
						style.cardType = CARDTYPE.ERRORCARDS;
						return style;
					}

					for (i=1; i<tipCardsList.size()/2; i++) {
						// index - i < 0 catches hands that mix pairs and singles: 33 44 5 6 gives
						// index 1, and the second step reaches -1.
						if ((index-i < 0) || (count[index-i] < 2) ) {
							style.cardType = CARDTYPE.ERRORCARDS;
							return style;
						}
					}
					
					style.cardType = CARDTYPE.LINKBOTHCARDS;
					style.mainCount = tipCardsList.size()/2;
					style.mainMin = index-style.mainCount+1;
				}
			}
		}			
		
		if (secondCount == 3) {
			/*
			 * 三张 三带一 三带一对 飞机无翅膀 飞机带单翅膀 飞机带双翅膀
			 */
			if (tipCardsList.size() == 3) {
				style.cardType = CARDTYPE.THREECARDS;
				style.mainMin = index;
			}
			else if (tipCardsList.size() == 4) {
				// With a largest count of 3 and four cards, the fourth card is always of another
				// rank.
				style.cardType = CARDTYPE.THREECARDSOFONE;
				style.mainMin = index;
			}
			else if (tipCardsList.size() == 5) {
				// With five cards, the other two must be a pair; 333 + 4 + 5 has firstCount 1 and
				// fails.
				if (firstCount == 2) {
					style.cardType = CARDTYPE.THREECARDSOFTWO;
					style.mainMin = index;
				}
				else {
					style.cardType = CARDTYPE.ERRORCARDS;
				}
			}
			else if (tipCardsList.size() >=6) {
				// A plane may not use the 2s. linkCount counts consecutive triples down from the
				// highest triple and is at most size / 3. For 333 444 5 6, index is 1, count[0] is
				// 3 and linkCount is 2. Two singles make 2 x 3 + 2 = 8 cards, so the play is
				// PLANECARDSOFONE with mainMin 0 and mainCount 2.
				if (index == 12) {
					style.cardType = CARDTYPE.ERRORCARDS;
					return style;
				}
				
				int linkCount;
				for (i=1; i<tipCardsList.size()/3; i++) {
					if ( ((index-i) >=0) && (count[index-i] != 3)) {
						break;
					}
					else if (index-i < 0) break;
				}
				linkCount = i;

				// Triples that are not consecutive do not link; 333 555 stops at linkCount 1 and
				// fails.
				if (linkCount <= 1) {
					style.cardType = CARDTYPE.ERRORCARDS;
					return style;
				}
				// 飞机带单翅膀
				else if (firstCount == 1) {
					int totalCount = 0;
					for (i=0; i<15; i++)  {
						if (count[i] == 1) totalCount++;
					}

					// The number of singles must equal the number of triples, and together they
					// must account for every card.
					if ((linkCount != totalCount) || (linkCount*3+totalCount != tipCardsList.size())) {
						style.cardType = CARDTYPE.ERRORCARDS;
						return style;						
					}
					else {
						style.cardType = CARDTYPE.PLANECARDSOFONE;
						style.mainMin = index-linkCount+1;
						style.mainCount = linkCount;
						return style;
					}
				}
				// 飞机带双翅膀
				else if (firstCount == 2) {
					int totalCount = 0;
					for (i=0; i<15; i++ ) {
						if (count[i] == 2) totalCount++;
					}

					if ((linkCount != totalCount) || (linkCount*3+totalCount*2 != tipCardsList.size())) {
						style.cardType = CARDTYPE.ERRORCARDS;
						return style;						
					}
					else {
						style.cardType = CARDTYPE.PLANECARDSOFTWO;
						style.mainMin = index-linkCount+1;
						style.mainCount = linkCount;
						return style;						

					}
				}
				// 飞机无翅膀
				else if (firstCount == 3) {
					// Without wings, the triples must be the whole play; otherwise this branch
					// sets no type.
					if (linkCount*3 == tipCardsList.size()) {
						style.cardType = CARDTYPE.PLANECARDS;
						style.mainMin = index-linkCount+1;
						style.mainCount = linkCount;
						return style;						
					}
				}
						
			}
		}
		
		// Four of a kind alone is a bomb. With two singles (6 cards) or two pairs (8 cards) it is
		// a four-with play. Four plus a pair has firstCount 2 and fails at 6 cards, and two sets
		// of four fail at 8 because firstCount is 4.
		if (secondCount == 4) {
			if (tipCardsList.size() == 4) {
				style.cardType = CARDTYPE.BOMBCARDS;
				style.mainMin = index;
			}
			else if (tipCardsList.size() == 6) {
				if (firstCount == 1) {
					style.cardType = CARDTYPE.BOMBCARDSOFONE;
					style.mainMin = index;
					
				}
				else {
					style.cardType = CARDTYPE.ERRORCARDS;
				}
			}
			else if (tipCardsList.size() == 8) {
				if (firstCount == 2) {
					style.cardType = CARDTYPE.BOMBCARDSOFTWO;
					style.mainMin = index;
				}
				else {
					style.cardType = CARDTYPE.ERRORCARDS;
				}
			}
			else {
				style.cardType = CARDTYPE.ERRORCARDS;
			}
		}

		return style;

	}
	
	/**
	 * 获取牌所代表的值
	 * @param ordStr
	 * @return
	 */
	public int getCardValue(String ordStr) {
		// Maps one bonus symbol to a card still in allCards and not yet in bonusCards, choosing a
		// random suit; the result is 0 when none is left. C and B ask for the jokers 126 and 125.
		// Letters map to rank indices A 11, K 10, Q 9, J 8, 2 12 and '1' 7; other digits map to
		// their value minus 3, so '9' gives index 6 and cards 61..64.
		int real = -1;
		int k = 0;
		
		if (ordStr.equals("C")) {
			if (allCards.contains(126)) real = 126;
			else real = 0;
		}
		else if (ordStr.equals("B")) {
			if (allCards.contains(125)) real = 125;
			else real = 0;
		}
		else {
			if (ordStr.equals("A")) {
				k = 11;
			}
			else if (ordStr.equals("K")) {
				k = 10;
			}
			else if (ordStr.equals("Q")) {
				k = 9;
			}
			else if (ordStr.equals("J")) {
				k = 8;
			}
			else if (ordStr.equals("2")) {
				k = 12;
			}
			else if (ordStr.equals("1")) {
				k = 7;
			}
			else {
				// Any other string goes through Integer.valueOf, which throws on a non-number.
				k = Integer.valueOf(ordStr).intValue() - 3;
			}

			List indexList = new ArrayList();
			for (int j=1; j<=4; j++) if (allCards.contains(k*10+j) && !bonusCards.contains(k*10+j)) indexList.add(k*10+j);
			if (indexList.size() > 0) {
				Collections.shuffle(indexList);
				real = (Integer)indexList.get(0);
			}
			else real = 0;
		}
		return real;
	}
	
	/**
	 * 弹出的字体宽度
	 * @return
	 */
	public int getShowTextWidth() {
		
		// Bubble text width is 140/800 of the screen width, for example 224 px on a 1280 px wide
		// screen.
		return (int)(LypkApplication.m_nScreenWidth*140/800);
		
	}
	
	/**
	 * The row comes from initSound; the column is 0 or 1, usually the player's gender.
	 */
	public int getSoundResID(int soundType, int cardType) {
		return SoundResID[soundType][cardType];
	}
	
	public int getState() {
		return state;
	}
	
	/**
	 * 获取文本的宽度
	 * @param str
	 * @return
	 */
	public int getTextWidth(String str) {
		
		// Measures the text in the bubble font, sized 25/480 of the screen height, and rounds up.
		// It also sets duihuaDelta, which showDuihua divides by right after, so this must run
		// first.
		int ret;
		
		Paint paint=new Paint();

		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStrokeMiter(3);
		paint.setTextSize((int)(LypkApplication.m_nScreenHeight*25/480));
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);

		ret = (int)Math.ceil(paint.measureText(str));
		
		duihuaDelta = (int)(LypkApplication.m_nScreenHeight*10/480);
		
		return ret;
	}
	
	/**
	 * 根据trend出的牌(或尝试点击的牌)，返回要比较的牌
	 * @param trendCards
	 * @return
	 */
	public List getTipPaiBySelected(List trendCards) {
		
		int i;
		List bg = null;
		
		if (putPlayerNo != myPlayerNo) {
			List putCardList = new ArrayList();
			synchronized (putCards) {
				for (i=0; i<((ArrayList)putCards.get(putPlayerNo)).size(); i++) {
					putCardList.add(new Card(putCards.get(putPlayerNo).get(i)));
				}
			}

			CARDSTYLE style = getCardStyle(putCardList);

			bg = tipPaiBySelected(style, trendCards);

		}
		else {
			// Straights are tried from the full size down to 5, so 10 selected cards try lengths
			// 10, 9, down to 5. mainMin -1 lets the search start at the 3s.
			int maxLink = trendCards.size()+1;
			CARDSTYLE styl = new CARDSTYLE();
			styl.cardType = CARDTYPE.LINKCARDS;
			styl.mainMin = -1;
			bg = new ArrayList();
			boolean found = false;
			while (!found && maxLink>5) {
				styl.mainCount = maxLink-1;
				maxLink--;
				bg = tipPaiBySelected(styl, trendCards);
				
				if ((bg == null) || (bg.size()==0)) {
					found = false;
				}
				else {
					found = true;
				}
			}
			
			List bg1 = null;
			
			// Pair sequences are tried from size / 2 pairs down to 3.
			maxLink = trendCards.size()/2+1;
			styl = new CARDSTYLE();
			styl.cardType = CARDTYPE.LINKBOTHCARDS;
			styl.mainMin = -1;
			bg1 = new ArrayList();
			found = false;
			while (!found && maxLink>3) {
				styl.mainCount = maxLink-1;
				maxLink--;
				bg1 = tipPaiBySelected(styl, trendCards);
				
				if ((bg1 == null) || (bg1.size()==0)) {
					found = false;
				}
				else {
					found = true;
				}
			}
			
			List bg2 = null;
			
			// Planes are tried from size / 3 triples down to 2; with single or paired wings, the
			// starting lengths are size / 4 and size / 5, also down to 2.
			maxLink = trendCards.size()/3+1;
			styl = new CARDSTYLE();
			styl.cardType = CARDTYPE.PLANECARDS;
			styl.mainMin = -1;
			bg2 = new ArrayList();
			found = false;
			while (!found && maxLink>2) {
				styl.mainCount = maxLink-1;
				maxLink--;
				bg2 = tipPaiBySelected(styl, trendCards);
				
				if ((bg2 == null) || (bg2.size()==0)) {
					found = false;
				}
				else {
					found = true;
				}
			}
			
			List bg3 = null;
			
			maxLink = trendCards.size()/4+1;
			styl = new CARDSTYLE();
			styl.cardType = CARDTYPE.PLANECARDSOFONE;
			styl.mainMin = -1;
			bg3 = new ArrayList();
			found = false;
			while (!found && maxLink>2) {
				styl.mainCount = maxLink-1;
				maxLink--;
				bg3 = tipPaiBySelected(styl, trendCards);
				
				if ((bg3 == null) || (bg3.size()==0)) {
					found = false;
				}
				else {
					found = true;
				}
			}
			
			List bg4 = null;
			
			maxLink = trendCards.size()/5+1;
			styl = new CARDSTYLE();
			styl.cardType = CARDTYPE.PLANECARDSOFTWO;
			styl.mainMin = -1;
			bg4 = new ArrayList();
			found = false;
			while (!found && maxLink>2) {
				styl.mainCount = maxLink-1;
				maxLink--;
				bg4 = tipPaiBySelected(styl, trendCards);
				
				if ((bg4 == null) || (bg4.size()==0)) {
					found = false;
				}
				else {
					found = true;
				}
			}
			
			// 取张数最多的一组提示牌
			int max = 0;
			
			// Picks the largest group. Each step keeps the earlier best unless the new group is
			// strictly larger, while the straight is replaced even on a tie. With a 5-card
			// straight, 6 cards of pairs and nothing else, the pairs win.
			if ((bg4 != null) && (bg4.size() > 0)) max = bg4.size();
			else bg4 = null;
			
			if ((bg3 != null) && (bg3.size() > max)) max = bg3.size();
			else bg3 = bg4;

			if ((bg2 != null) && (bg2.size() > max)) max = bg2.size();
			else bg2 = bg3;
			
			if ((bg1 != null) && (bg1.size() > max)) max = bg1.size();
			else bg1 = bg2;

			if ((bg == null) || (bg.size() <= max)) {
				bg = bg1;
			}
			
			if (bg != null) {
				String str = "";
				for (i=0; i<trendCards.size(); i++) {
					str += getCardString(((Card)trendCards.get(i)).getValue()) + ";";
				}
				
				String ss = "";
				for (i=0; i<bg.size(); i++) {
					ss += getCardString(((Card)bg.get(i)).getValue()) + ";";
				}

				for (i=0; i<bg.size(); i++) {
					for (int j=0; j<remainCards.size(); j++) {
						int remainCard = (Integer)remainCards.get(j);

						if ( ( ((Card)bg.get(i)).getIndex() == remainCard/10) && (str.indexOf(getCardString((Integer)remainCards.get(j))) > -1) &&
								(str.indexOf(getCardString((Integer)remainCards.get(j))) == -1) ){
							bg.set(i, new Card((Integer)remainCards.get(j)));

							String sss = "";
							for (int i1=0; i1<bg.size(); i1++) {
								sss = sss + getCardString(((Card)bg.get(i1)).getValue()) + ";";
							}

							break;
						}
					}
				}
			}
		}
		
		return bg;
	}
	
	public DoudizhuWifiService getWifiService() {
		return wifiService;
	}
	
	public DoudizhuWifiService.WifiConnectedServerThread getWifiserverThread() {
		return wifiserverThread;
	}
	
	/**
	 * 立即启动AI玩家任务
	 */
	public void initAIPlayers() {
		// Starts StartPutCardsTask at once on aiRehandTimer; startPutCards cancels that timer
		// itself.
		aiRehandTimer = new Timer();
		StartPutCardsTask task = new StartPutCardsTask(this);
		aiRehandTimer.schedule(task, 0);
	}
	
	/**
	 * 初始化所有牌(大小王为126和125)并洗牌
	 */
	public void initAllCards() {

		// Builds the 54-card deck, ranks 0..12 in four suits plus the jokers 126 and 125, and
		// shuffles it with a clock-seeded Random.
		int i,j;

		if (allCards != null) allCards.clear();

		allCards = new ArrayList();
		for (i=0; i<=12; i++) {
			for (j=1; j<=4; j++) {
				allCards.add(i*10+j);
			}
		}   

		allCards.add(126);
		allCards.add(125);	

		Collections.shuffle(allCards, new Random(System.currentTimeMillis()));
		} // initAllCards
	
	/**
	 * JSON array of getPlayerInfo for each seat, with array position equal to seat.
	 */
	public String getPlayersInfo() {
		int i;
		JSONArray playerArray = new JSONArray();
		for (i=0; i<players.size(); i++) {
			try {
				playerArray.put(i, ((Player)players.get(i)).getPlayerInfo());
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return playerArray.toString();
	}
	
	/**
	 * 获取各个玩家的剩余牌
	 * @return
	 */
	public String getPlayersRemainCards() {

		// Array of each seat's card list, with position equal to seat. endRound sends it with
		// message 20, and setPlayersRemainCards reads it back.
		int i,j;
		JSONArray playerArray = new JSONArray();

		for (i=0; i<players.size(); i++) {

			JSONArray cardArray = new JSONArray();
			
			for (j=0; j<((Player)players.get(i)).cards.size(); j++) {
				cardArray.put((int)(((Integer)((Player)players.get(i)).cards.get(j))) );
			}
			
		try {
			playerArray.put(i, cardArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		}

		return playerArray.toString();

	}

	/**
	 * Host summary under the ServerInfo keys. State is 2 while any seat is empty and 1 otherwise.
	 * Players lists the names of the other filled seats, AI seats included. The local JSONArray
	 * named players hides the field, hence the uses of this.players.
	 */
	public String getServerInfo() {

		JSONObject serverInfo = new JSONObject();

		try {
			JSONArray players = new JSONArray();

			int state = 1;
			for (int i=0; i<this.players.size(); i++) {
				Player player = (Player)this.players.get(i);

				if (player.playertype == 0) {
					state = 2;
				}
				else {
					if (player.getPlayerNo() != this.myPlayerNo) {
						players.put(player.getName());
					}
				}

			}

			serverInfo.put("ServerName", this.myName);
			serverInfo.put("Players", players);
			serverInfo.put("Time", this.createTime);
			serverInfo.put("State", state);
			serverInfo.put("Gender", ((Player)this.players.get(this.myPlayerNo)).gender);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return serverInfo.toString();
	}

	
	/**
	 * 获取服务端线程
	 * @return
	 */
	public DoudizhuBluetoothService.BluetoothConnectedServerThread getServerThread() {
		return bluetoothserverThread;
	}
	
	/**
	 * Finds a rank above chupaiScore to take a single card from, preferring ranks held fewest
	 * times: first ranks held once, then twice, and so on, lowest rank first in each pass. Ranks
	 * from banchuanfromindex to banchuantoindex are skipped; -1, -1 skips none. It returns -1 when
	 * nothing fits. With index 2 held once and index 1 held twice, a search above -1 returns 2
	 * rather than break the pair.
	 */
	public int getDanzhangFromHand(int chupaiScore, List yourHaveCards, int banchuanfromindex, int banchuantoindex) {
		int huanpaiScore = -1;
		int[] count = countCards(yourHaveCards);

		for (int j=1; j<=4; j++) {
			for (int i=chupaiScore+1; i<=14; i++) {
				if (count[i] == j) {
					if (i < banchuanfromindex || i > banchuantoindex) {
						huanpaiScore = i;
						break;
					}
				}

			}
			if (huanpaiScore != -1) break;
		}
		return huanpaiScore;
	}

	public int getDuiziFromHand(int chupaiScore, List yourHaveCards) {	
		int huanpaiScore = -1;
		int[] count = countCards(yourHaveCards);

		// Like getDanzhangFromHand, but the rank must have at least two copies and no range is
		// excluded. It returns -1 when none qualifies.
		for (int j=2; j<=4; j++) {
			// Exact pairs are tried before triples and bombs, lowest rank first, so splitting a
			// larger group comes last.
			for (int i=chupaiScore+1; i<=14; i++) {
				if (count[i] == j) {
					huanpaiScore = i;
					break;
				}
			}
			if (huanpaiScore != -1) break;
		}
		return huanpaiScore;
	}

//AI------------

	public boolean isMyAiRehanding = false;
//for sound------------
	public int Sound_IndexTwoContinues;//连队
	public int Sound_IndexThreeContinues;//连三
	public int Sound_IndexBomb;//炸弹
	public int Sound_IndexPlane;//飞机
	public int Sound_IndexFour;//4带2
	public int Sound_IndexKing;//王'
	public int Sound_IndexGenshang;//跟上
	// 压死
	public int Sound_IndexYasi;//牙死
	public int Sound_IndexRemain;//剩1，剩2

	public int Sound_IndexWin;//胜利
	public int Sound_IndexStart;//发牌
 
	/**
	 * Lays out the SoundResID rows in order, with columns 0 and 1 per gender; for the win row the
	 * columns are win and loss. The rows are: no call 1, first call 2, second call 3-4, third call
	 * 5, pass 6-9, singles 10-24, pairs 25-37, one row per style 38-47, follow-ups 48-49, yasi 50,
	 * one or two cards left 51-52, win 53, bomb 54, start 55, plane 56.
	 */
	public void initSound()
	{
		SoundResID = new int[100][2];
		SoundID = new int[100][2];

		Sound_IndexSample = 0;
		SoundResID[Sound_IndexSample][0] = R.raw.fg_start;

		Sound_IndexNoCall = Sound_IndexSample + 1;
		SoundResID[Sound_IndexNoCall][0] = R.raw.no_call_0;
		SoundResID[Sound_IndexNoCall][1] = R.raw.no_call_1;

		Sound_IndexFirstCall = Sound_IndexNoCall + 1;
		SoundResID[Sound_IndexFirstCall][0] = R.raw.init_call_0;
		SoundResID[Sound_IndexFirstCall][1] = R.raw.init_call_1;

		Sound_IndexSecondCall = Sound_IndexFirstCall + 1;
		SoundResID[Sound_IndexSecondCall][0] = R.raw.second_call_0_0;
		SoundResID[Sound_IndexSecondCall][1] = R.raw.second_call_0_1;
		SoundResID[(Sound_IndexSecondCall + 1)][0] = R.raw.second_call_1_0;
		SoundResID[(Sound_IndexSecondCall + 1)][1] = R.raw.second_call_1_1;

		Sound_IndexThirdCall = Sound_IndexSecondCall + 2;
		SoundResID[Sound_IndexThirdCall][0] = R.raw.third_call_0;
		SoundResID[Sound_IndexThirdCall][1] = R.raw.third_call_1;


		Sound_IndexPass = Sound_IndexThirdCall + 1;
		SoundResID[Sound_IndexPass][0] = R.raw.pass_0_0;
		SoundResID[Sound_IndexPass][1] = R.raw.pass_0_1;
		SoundResID[(Sound_IndexPass + 1)][0] = R.raw.pass_1_0;
		SoundResID[(Sound_IndexPass + 1)][1] = R.raw.pass_1_1;
		SoundResID[(Sound_IndexPass + 2)][0] = R.raw.pass_2_0;
		SoundResID[(Sound_IndexPass + 2)][1] = R.raw.pass_2_1;
		SoundResID[(Sound_IndexPass + 3)][0] = R.raw.pass_3_0;
		SoundResID[(Sound_IndexPass + 3)][1] = R.raw.pass_3_1;
		//10
		Sound_IndexDanzhang = Sound_IndexPass + 4;
		SoundResID[Sound_IndexDanzhang][0] = R.raw.dan_3_0;
		SoundResID[Sound_IndexDanzhang][1] = R.raw.dan_3_1;
		SoundResID[(Sound_IndexDanzhang + 1)][0] = R.raw.dan_4_0;
		SoundResID[(Sound_IndexDanzhang + 1)][1] = R.raw.dan_4_1;
		SoundResID[(Sound_IndexDanzhang + 2)][0] = R.raw.dan_5_0;
		SoundResID[(Sound_IndexDanzhang + 2)][1] = R.raw.dan_5_1;
		SoundResID[(Sound_IndexDanzhang + 3)][0] = R.raw.dan_6_0;
		SoundResID[(Sound_IndexDanzhang + 3)][1] = R.raw.dan_6_1;
		SoundResID[(Sound_IndexDanzhang + 4)][0] = R.raw.dan_7_0;
		SoundResID[(Sound_IndexDanzhang + 4)][1] = R.raw.dan_7_1;
		SoundResID[(Sound_IndexDanzhang + 5)][0] = R.raw.dan_8_0;
		SoundResID[(Sound_IndexDanzhang + 5)][1] = R.raw.dan_8_1;
		SoundResID[(Sound_IndexDanzhang + 6)][0] = R.raw.dan_9_0;
		SoundResID[(Sound_IndexDanzhang + 6)][1] = R.raw.dan_9_1;
		SoundResID[(Sound_IndexDanzhang + 7)][0] = R.raw.dan_10_0;
		SoundResID[(Sound_IndexDanzhang + 7)][1] = R.raw.dan_10_1;
		SoundResID[(Sound_IndexDanzhang + 8)][0] = R.raw.dan_j_0;
		SoundResID[(Sound_IndexDanzhang + 8)][1] = R.raw.dan_j_1;
		SoundResID[(Sound_IndexDanzhang + 9)][0] = R.raw.dan_q_0;
		SoundResID[(Sound_IndexDanzhang + 9)][1] = R.raw.dan_q_1;
		SoundResID[(Sound_IndexDanzhang + 10)][0] = R.raw.dan_k_0;
		SoundResID[(Sound_IndexDanzhang + 10)][1] = R.raw.dan_k_1;
		SoundResID[(Sound_IndexDanzhang + 11)][0] = R.raw.dan_a_0;
		SoundResID[(Sound_IndexDanzhang + 11)][1] = R.raw.dan_a_1;
		SoundResID[(Sound_IndexDanzhang + 12)][0] = R.raw.dan_2_0;
		SoundResID[(Sound_IndexDanzhang + 12)][1] = R.raw.dan_2_1;
		SoundResID[(Sound_IndexDanzhang + 13)][0] = R.raw.dan_p2_0;
		SoundResID[(Sound_IndexDanzhang + 13)][1] = R.raw.dan_p2_1;
		SoundResID[(Sound_IndexDanzhang + 14)][0] = R.raw.dan_p1_0;
		SoundResID[(Sound_IndexDanzhang + 14)][1] = R.raw.dan_p1_1;

		// Thirteen rows for indices 0..12, since jokers never form a pair.
		Sound_IndexDui = Sound_IndexDanzhang + 15;
		SoundResID[Sound_IndexDui][0] = R.raw.dui_33_0;
		SoundResID[Sound_IndexDui][1] = R.raw.dui_33_1;
		SoundResID[(Sound_IndexDui + 1)][0] = R.raw.dui_44_0;
		SoundResID[(Sound_IndexDui + 1)][1] = R.raw.dui_44_1;
		SoundResID[(Sound_IndexDui + 2)][0] = R.raw.dui_55_0;
		SoundResID[(Sound_IndexDui + 2)][1] = R.raw.dui_55_1;
		SoundResID[(Sound_IndexDui + 3)][0] = R.raw.dui_66_0;
		SoundResID[(Sound_IndexDui + 3)][1] = R.raw.dui_66_1;
		SoundResID[(Sound_IndexDui + 4)][0] = R.raw.dui_77_0;
		SoundResID[(Sound_IndexDui + 4)][1] = R.raw.dui_77_1;
		SoundResID[(Sound_IndexDui + 5)][0] = R.raw.dui_88_0;
		SoundResID[(Sound_IndexDui + 5)][1] = R.raw.dui_88_1;
		SoundResID[(Sound_IndexDui + 6)][0] = R.raw.dui_99_0;
		SoundResID[(Sound_IndexDui + 6)][1] = R.raw.dui_99_1;
		SoundResID[(Sound_IndexDui + 7)][0] = R.raw.dui_00_0;
		SoundResID[(Sound_IndexDui + 7)][1] = R.raw.dui_00_1;
		SoundResID[(Sound_IndexDui + 8)][0] = R.raw.dui_jj_0;
		SoundResID[(Sound_IndexDui + 8)][1] = R.raw.dui_jj_1;
		SoundResID[(Sound_IndexDui + 9)][0] = R.raw.dui_qq_0;
		SoundResID[(Sound_IndexDui + 9)][1] = R.raw.dui_qq_1;
		SoundResID[(Sound_IndexDui + 10)][0] = R.raw.dui_kk_0;
		SoundResID[(Sound_IndexDui + 10)][1] = R.raw.dui_kk_1;
		SoundResID[(Sound_IndexDui + 11)][0] = R.raw.dui_aa_0;
		SoundResID[(Sound_IndexDui + 11)][1] = R.raw.dui_aa_1;
		SoundResID[(Sound_IndexDui + 12)][0] = R.raw.dui_22_0;
		SoundResID[(Sound_IndexDui + 12)][1] = R.raw.dui_22_1;

		Sound_IndexThree = Sound_IndexDui + 13;
		SoundResID[Sound_IndexThree][0] = R.raw.aaa_0;
		SoundResID[Sound_IndexThree][1] = R.raw.aaa_1;

		Sound_IndexThreeOne = Sound_IndexThree + 1;
		SoundResID[Sound_IndexThreeOne][0] = R.raw.aaab_0;
		SoundResID[Sound_IndexThreeOne][1] = R.raw.aaab_1;
		
		Sound_IndexThreeTwo = Sound_IndexThreeOne + 1;
		SoundResID[Sound_IndexThreeTwo][0] = R.raw.aaabb_0;
		SoundResID[Sound_IndexThreeTwo][1] = R.raw.aaabb_1;
		
		Sound_IndexFourOne = Sound_IndexThreeTwo + 1;
		SoundResID[Sound_IndexFourOne][0] = R.raw.aaaabc_0;
		SoundResID[Sound_IndexFourOne][1] = R.raw.aaaabc_1;
		
		Sound_IndexFourTwo = Sound_IndexFourOne + 1;
		SoundResID[Sound_IndexFourTwo][0] = R.raw.aaaabbcc_0;
		SoundResID[Sound_IndexFourTwo][1] = R.raw.aaaabbcc_1;
		
		Sound_IndexContinues = Sound_IndexFourTwo + 1;
		SoundResID[Sound_IndexContinues][0] = R.raw.abcde_0;
		SoundResID[Sound_IndexContinues][1] = R.raw.abcde_1;
		
		Sound_IndexTwoContinues = Sound_IndexContinues + 1;
		SoundResID[Sound_IndexTwoContinues][0] = R.raw.aabbcc_0;
		SoundResID[Sound_IndexTwoContinues][1] = R.raw.aabbcc_1;
		
		Sound_IndexThreeContinues = Sound_IndexTwoContinues + 1;
		SoundResID[Sound_IndexThreeContinues][0] = R.raw.aaabbb_0;
		SoundResID[Sound_IndexThreeContinues][1] = R.raw.aaabbb_1;
		
		Sound_IndexFour = Sound_IndexThreeContinues + 1;
		SoundResID[Sound_IndexFour][0] = R.raw.aaaa_0;
		SoundResID[Sound_IndexFour][1] = R.raw.aaaa_1;
		
		Sound_IndexKing = Sound_IndexFour + 1;
		SoundResID[Sound_IndexKing][0] = R.raw.p1p2_0;
		SoundResID[Sound_IndexKing][1] = R.raw.p1p2_1;
		
		Sound_IndexGenshang = Sound_IndexKing + 1;
		SoundResID[Sound_IndexGenshang][0] = R.raw.genshang_0;
		SoundResID[Sound_IndexGenshang][1] = R.raw.genshang_1;
		SoundResID[(Sound_IndexGenshang + 1)][0] = R.raw.dani_0;
		SoundResID[(Sound_IndexGenshang + 1)][1] = R.raw.dani_1;
		
		Sound_IndexYasi = Sound_IndexGenshang + 2;
		SoundResID[Sound_IndexYasi][0] = R.raw.yasi_0;
		SoundResID[Sound_IndexYasi][1] = R.raw.yasi_1;
		
		Sound_IndexRemain = Sound_IndexYasi + 1;
		SoundResID[Sound_IndexRemain][0] = R.raw.remain_1_0;
		SoundResID[Sound_IndexRemain][1] = R.raw.remain_1_1;
		SoundResID[(Sound_IndexRemain + 1)][0] = R.raw.remain_2_0;
		SoundResID[(Sound_IndexRemain + 1)][1] = R.raw.remain_2_1;
		
		// Column 0 is the win sound and column 1 the loss sound; endRound and setRoundEnd pick the
		// column.
		Sound_IndexWin = Sound_IndexRemain + 2;
		SoundResID[Sound_IndexWin][0] =  R.raw.win;
		SoundResID[Sound_IndexWin][1] = R.raw.fail;
		
		// The effect rows fill column 0 only, which playEffect and the start sound use.
		Sound_IndexBomb = Sound_IndexWin + 1;
		SoundResID[Sound_IndexBomb][0] = R.raw.bomb;
		
		Sound_IndexStart = Sound_IndexBomb + 1;
		SoundResID[Sound_IndexStart][0] = R.raw.start;
		
		Sound_IndexPlane = Sound_IndexStart + 1;
		SoundResID[Sound_IndexPlane][0] = R.raw.plane;
		
	}
	
	/**
	 * Largest luck shift from the random sine term, about 2 points up or down.
	 */
	public static double Delta_Luck = 2.05;
	
	// one shuffled list of bonus entries per row of bonusTable
	public void makeAllBonuses()
	{
		pendingCards = new ArrayList();
		for (int i = 0; i < bonusTable.length; i++)
		{
			ArrayList tmp = new ArrayList();
			for (int j = 0; j < bonusTable[i].length; j++)
			{
				tmp.add(bonusTable[i][j]);
			}
			// Row order follows bonusTable, so row r serves luck r + 6.
			Collections.shuffle(tmp, new Random());
			pendingCards.add(tmp);
		}
	}

	/**
	 * For each seat, luck starts as a random value between influck and supluck. It then moves by
	 * sin(angle) x 2.05, truncated toward zero, and is clamped to 0..10. A base of 5 with angle
	 * PI/2 gives 5 + 2.05, which truncates to 7; angle PI leaves it at 5. Bids are reset to -1
	 * here.
	 */
	public void makePlayerRoundLuck()
	{
		for (int i = 0; i < players.size(); i++)
		{
			Player p = (Player) players.get(i);
			p.luck = getRandom(p.supluck, p.influck);
			p.luck = (int) (p.luck + Math.sin(getRandomRadian()) * Delta_Luck);
			if (p.luck > 10) 
				p.luck = 10;
			if (p.luck < 0) 
				p.luck = 0;
			p.callpoint = -1;
		}
	}
	
	public void initPlayers()
	{
		// Seats this device's user at 0 as a local human (servertype 1, ready 2). The luck window
		// is 2..6, widened by score bonuses. A network game leaves seats 1 and 2 as empty
		// placeholders; a solo game fills them with two different AIs drawn from types 0..2.
		players = new ArrayList();
		Player playerMe = new Player(2);
		playerMe.setName(myName);
		AI aiLib = new AI();
		aiLib.setDizhu(false);
		aiLib.setZhi(1);
		aiLib.setGe(1);
		playerMe.ai = aiLib;
		playerMe.setPic(application.users.get(application.selUser).bitmap);
		playerMe.setGender(application.users.get(application.selUser).gender);
		playerMe.setPlayerNo(0, 0);
		playerMe.setServertype(1);
		playerMe.setIsReady(2);
		playerMe.setPlaycount(application.users.get(application.selUser).doudizhuScore.playcount);
		playerMe.setLandowner_wins(application.users.get(application.selUser).doudizhuScore.landowner_wins);
		playerMe.setFarmhand_wins(application.users.get(application.selUser).doudizhuScore.farmhand_wins);
		playerMe.setGreat_landowner(application.users.get(application.selUser).doudizhuScore.great_landowner);
		playerMe.setInfluck(2 + application.users.get(application.selUser).doudizhuScore.getAddInfLuck());
		playerMe.setSupluck(6 + application.users.get(application.selUser).doudizhuScore.getAddSupLuck());
		playerMe.setValue(application.users.get(application.selUser).doudizhuScore.getValue());	
		addPlayer(playerMe);
		setMyPlayerNo(playerMe.getPlayerNo());
		
		if (gameMode == GAME_MODE_NETWORK)
		{
			for (int i = 1; i < 3; i++)
			{
				Player playerOther = new Player(0);
				playerOther.setName("?");
				playerOther.setPic(application.bmUser);
				playerOther.setPlayerNo(i, this.myPlayerNo);
				addPlayer(playerOther);
			}
		}
		else
		{
			// Shuffling 0, 1, 2 and taking the first two gives two distinct AI types.
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			for (int i = 0; i < 3; i++)
				tmp.add(i);
			Collections.shuffle(tmp,
					new Random(System.currentTimeMillis()));
			for (int i = 1; i < 3; i++)
			{	
				int aitype = tmp.get(i - 1);
				Player playerAndroid = new Player(1);
				playerAndroid.setName(DoudizhuGameConfigView.ai_name[aitype]);
				playerAndroid.setPic((Bitmap) bmSelectAI.get(aitype));
				playerAndroid.setPlayerNo(i, this.myPlayerNo);
				playerAndroid.setIsReady(2);
				playerAndroid.setServertype(0);
				playerAndroid.setAi_type(aitype);
				addPlayer(playerAndroid);
			}
		}
		setConfigState(); 
	}
	
	/**
	 * Loads the four AI portraits at 80x80 only once, but rebuilds the sound table on every call.
	 */
	public void loadImage(Context c)
	{
		if (bmSelectAI == null)
		{
			bmSelectAI = new ArrayList();
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(c.getResources(), 
									R.drawable.t1), 80, 80));
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(c.getResources(),
									R.drawable.t2), 80, 80));
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(c.getResources(),
									R.drawable.t3), 80, 80));
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(c.getResources(),
									R.drawable.t4), 80, 80));
		}
		initSound();
	}
	
	/**
	 * Schedules EndAiReconfigTask at once on its own timer, replacing any pending one; setPutCards
	 * calls it after my manual plays.
	 */
	public void myAIRehands()
	{
		if (myReconfigAITimer != null)
			myReconfigAITimer.cancel();
		myReconfigAITimer = new Timer();
		EndAiReconfigTask task = new EndAiReconfigTask( DoudizhuGameService.this );
		myReconfigAITimer.schedule(task, 0);
	}
	
	/**
	 * Bids for my own seat by AI: stops myCallTimer and sends the AI's choice through
	 * sendCallPoint.
	 */
	public void myAICallPoint()
	{
		myCallTimer.cancel();
		((Player) players.get(myPlayerNo)).callpoint = ((Player) players.get(myPlayerNo)).decideCallPoint(roundcallpoint);
		sendCallPoint(((Player) players.get(myPlayerNo)).callpoint);
	}
	
	/**
	 * True only with three seats that are all at isReady 2. Network players joining enter at 1.
	 */
	public boolean isAllReady()
	{
		if (players.size() < 3) 
			return false;
		
		for (int i = 0; i < players.size(); ++i)
		{
			Player e = (Player) players.get(i);
			if (e.isReady != 2) 
				return false;
		}
		return true;
	}
	
	/**
	 * Reports whether the Bluetooth service is discoverable and stops discovery when it is.
	 */
	public boolean isDiscoverableState()
	{
		boolean d = bluetoothService.isDiscoverable();
		if (d)
			bluetoothService.stopDiscovering();
		return d;
	}
	
	/**
	 * The timer is always cancelled, but the cards are sent only while isMyAiRehanding is set.
	 */
	public void myRequest()
	{
		if (myRequestTimer != null)
			myRequestTimer.cancel();
		if (isMyAiRehanding)
			sendPutCard();
	}

	
	/**
	 * Rebuilds my selectable hand from my player's cards and gives putCards three empty lists.
	 * setLandowner passes true after adding the bottom cards, which preselects those three. They
	 * are found by matching padded values in a ';' list.
	 */
	public void	initPlayCards(boolean RemainCardsFlg)
	{			
		String RemainCardsStr = "";
		if (RemainCardsFlg)
		{
			for (int i = 0; i < remainCards.size(); i++)
			{
				RemainCardsStr += getCardString((Integer) remainCards.get(i)) + ";";
			}
		}
		Player myPlayer = (Player) players.get(myPlayerNo);
		if (myCards != null) 
			myCards.clear();
		myCards = new ArrayList();
		synchronized (myCards)
		{
			for (int i = 0; i < myPlayer.cards.size(); i++)
			{
				MyPlayCard ap = new MyPlayCard((Integer) myPlayer.cards.get(i));
				if ((RemainCardsFlg) && (RemainCardsStr.indexOf( getCardString( ap.value )) > -1))
				{
					ap.setSelected(true);
				}
				myCards.add(ap);
			}
		}
		if (this.putCards != null) 
			this.putCards.clear();
		this.putCards = new ArrayList();
		synchronized (putCards)
		{
			for (int i = 0; i < 3; i++)
			{
				this.putCards.add(new ArrayList());
			}
		}
	}

	/**
	 * Cancels and nulls every round timer, clears all bubbles and stops the wait for host
	 * commands. The client-confirmation, connection-check, transport, close and clock timers keep
	 * running.
	 */
	public void initAllTimer()
	{
		if (myMsgShowTimer != null) 
		{
			myMsgShowTimer.cancel();
			myMsgShowTimer = null;
		}
		if (prevMsgShowTimer != null) 
		{
			prevMsgShowTimer.cancel();
			prevMsgShowTimer = null;
		}
		if (nextMsgShowTimer != null) 
		{
			nextMsgShowTimer.cancel();
			nextMsgShowTimer = null;
		}
		if (myTalkShowTimer != null) 
		{
			myTalkShowTimer.cancel();
			myTalkShowTimer = null;
		}
		if (prevTalkShowTimer != null) 
		{
			prevTalkShowTimer.cancel();
			prevTalkShowTimer = null;
		}
		if (nextTalkShowTimer != null) 
		{
			nextTalkShowTimer.cancel();
			nextTalkShowTimer = null;
		}
		
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		if (aiRehandTimer != null)
		{
			aiRehandTimer.cancel();
			aiRehandTimer = null;
		}
		if (aiCallTimer != null)
		{
			aiCallTimer.cancel();
			aiCallTimer = null;
		}
		if (myCallTimer != null)
		{
			myCallTimer.cancel();
			myCallTimer = null;
		}
		if (aiRequestTimer != null)
		{
			aiRequestTimer.cancel();
			aiRequestTimer = null;
		}
		if (myRequestTimer != null)
		{
			myRequestTimer.cancel();
			myRequestTimer = null;
		}
		if (myAITimer != null)
		{
			myAITimer.cancel();
			myAITimer =null;
		}
		if (myReconfigAITimer != null)
		{
			myReconfigAITimer.cancel();
			myReconfigAITimer =null;
		}
			
		initMyShowType();
		initPrevShowType();
		initNextShowType();
		endMyTalk();
		endPrevTalk();
		endNextTalk();
		System.out.println("stopWaitServerCommand + initAllTimer");
		stopWaitServerCommand();
		
	}
	
	public boolean isAI(int playerNo)
	{
		return ((Player) players.get(playerNo)).playertype == 1;
	}

	
	
	/**
	 * Starts AiStartPutCardsTask at once on myAITimer; startMyAIPutCards cancels that timer.
	 */
	public void initMyAI()
	{
		if (myAITimer != null)
			myAITimer.cancel();
		myAITimer = new Timer();
		AiStartPutCardsTask task = new AiStartPutCardsTask( DoudizhuGameService.this );
		myAITimer.schedule(task, 0);
	}
	/**
	 * Stops the seat's display timer and clears its three flags.
	 */
	public void initMyShowType()
	{	
		if (myMsgShowTimer != null)
			myMsgShowTimer.cancel();
		showMyDuihua = false;
		showMyRequestTime = false;
		showMyCallTime = false;
		updateView();
	}
	
	public void initPrevShowType()
	{
		if (prevMsgShowTimer != null)
			prevMsgShowTimer.cancel();
		showPrevDuihua = false;
		showPrevRequestTime = false;
		showPrevCallTime = false;
		updateView();
	}
	
	public void initNextShowType()
	{	
		if (nextMsgShowTimer != null)
			nextMsgShowTimer.cancel();
		showNextDuihua = false;
		showNextRequestTime = false;
		showNextCallTime = false;
		updateView();
	}

	/**
	 * Clears the display of the seat that acts just before whoCall: prev for me, me for next, and
	 * next for prev. This follows from next being myPlayerNo + 1 and prev myPlayerNo + 2.
	 */
	public void initTimer(int whoCall)
	{
		if( whoCall == this.myPlayerNo)
		{
			initPrevShowType();
		}
		else if ( whoCall == this.nextPlayerNo)
		{
			initMyShowType();
		}
		else if(whoCall == this.prevPlayerNo)
		{
			initNextShowType();
		}
		
	}
	/**
	 * Four AI portraits indexed by ai_type, loaded in loadImage.
	 */
	public ArrayList<Bitmap> bmSelectAI;
	/**
	 * Every broadcast from sendAllPlayer, plus one entry per seat in sendAllPlayerCards, is
	 * appended here; restartRound clears it.
	 */
	public ArrayList<DoudizhuSendMessage> rcvMsges;
	// cards handed out as bonus; they are taken out of allCards
	private ArrayList<Integer> bonusCards;
	private ServiceConnection bluetoothConnection=new BluetoothServiceConnection(this);
	private ServiceConnection wifiConnection=new WifiServiceConnection(this);
	public void myRequestTimeOut(){
		initMyShowType();
		if(myRequestTimer!=null)
			myRequestTimer.cancel();
		if(putPlayerNo!=myPlayerNo){
			sendNoCard();
		}else{
			String selCards = players.get(myPlayerNo).getCards();
			if(selCards.length()==0){
				sendNoCard();
			}else{
				if(hostType!=GAME_TYPE_SERVER){
					DoudizhuMessage msg=new DoudizhuMessage((byte)18);
					msg.makeMessage(selCards);
					msg.setTemp1((byte)myPlayerNo);
					if(curNetworkType==NETWORK_BLUETOOTH)
						bluetoothserverThread.sendMessage(msg);
					else
						wifiserverThread.sendMessage(msg);
				}
				if(hostType==GAME_TYPE_SERVER)
					setPutCards(myPlayerNo,selCards);
				state=GAME_STATE_WAIT;
				updateView();
			}
		}
	}
	/**
	 * Each bind gets a new MyBinder wrapping this service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder(this);
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onDestroy() {
        // Unbinds whichever transport service is bound and stops the clock timer.
        if(wifiService!=null){
        	unbindService(wifiConnection);
        	wifiService=null;
        }
        if(bluetoothService!=null){
        	unbindService(bluetoothConnection);
        	bluetoothService=null;
        }
        if(clocktimer!=null)
        	clocktimer.cancel();
		showTime=false;
		super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sets up a fresh table from the intent extras gameMode and hostType and seats the
		// players. It binds the transport chosen by curNetworkType and starts the one-second clock
		// and the connection watch for this side. The return value 0 is
		// START_STICKY_COMPATIBILITY.
		this.application=(LypkApplication)getApplication();
		this.gameMode=intent.getExtras().getInt("gameMode");
		this.hostType=intent.getExtras().getInt("hostType");
		state=GAME_STATE_CONFIG;
		players=new ArrayList<Player>();
		myName=application.users.get(application.selUser).name;
		configState=-1;
		roundCount=0;
		winCount=0;
		mylandownerCount=0;
		myContinuesWinCount=0;
		myBombCount=0;
		myPlaneCount=0;
		rcvMsges=new ArrayList<DoudizhuSendMessage>();
		myPlayMode=1;
		msges=new String[3];
		duihua=new String[3];
		// AI seats act after 2 s in a solo game and 3 s in a network game; every AI and my-AI wait
		// method uses this delay.
		if(gameMode==GAME_MODE_ALONE)
			aiCallRequestWaitTime=2000;
		else
			aiCallRequestWaitTime=3000;
		// createTime holds only hours and minutes; it appears in getServerInfo and in the log
		// header.
		String format="HH:mm";
		SimpleDateFormat sdf=new SimpleDateFormat(format,Locale.US);
		Calendar calendar= Calendar.getInstance();
		createTime=sdf.format(calendar.getTime());
        loadImage(this);
        initPlayers();
        if(curNetworkType==NETWORK_BLUETOOTH){
        	Intent bluetoothIntent=new Intent(this,DoudizhuBluetoothService.class);
        	bindService(bluetoothIntent,bluetoothConnection,Context.BIND_AUTO_CREATE);
        }else{
        	Intent wifiIntent=new Intent(this,DoudizhuWifiService.class);
        	bindService(wifiIntent,wifiConnection,Context.BIND_AUTO_CREATE);
        }
        if(clocktimer!=null)
			clocktimer.cancel();
        clocktimer=new Timer();
        TimeTokenBlinkTask timetask=new TimeTokenBlinkTask(this);
        showTime=true;
        clocktimer.schedule(timetask,0,1000);
        if(hostType==GAME_TYPE_SERVER)
        	startCheckConnectTimer();
        else if(hostType==GAME_TYPE_CLIENT)
        	startCheckConnectionServer();
        return 0;
	}
	/**
	 * End of the face-up animation. The host gives clients 10 s to report ready and checks at
	 * once. A client starts a 10-second watch on the host and sends 28 with its seat.
	 */
	public void openCardsComplete(){
		timer.cancel();
		if(hostType==GAME_TYPE_SERVER){
			startWaitClient();
			checkStartRound();
		}else{
			startWaitServer();
			sendToServer(28,(byte)myPlayerNo,(byte)0,(byte)0);
		}
	}
	/**
	 * Client leaving during setup: it tells the host with 21, shows the left state and stops all
	 * round timers.
	 */
	public void outGame(){
		serverName=players.get(0).getName();
		outGameServerConfig();
		state=GAME_STATE_Client_Out_Game;
		initAllTimer();
		updateView();
	}
	/**
	 * Host side of a client leaving during setup. The seat becomes empty first, so 8 reaches only
	 * the remaining seated players; then 23 goes to every connected thread.
	 */
	public void outGameConfigClient(byte clientNo){
		Player player=new Player(0);
		player.setName("?");
		player.setPic(application.bmUser);
		player.setPlayerNo(clientNo,myPlayerNo);
		players.set((int)clientNo,player);
		setConfigState();
		sendAllPlayer(8,(byte)0,(byte)0,(byte)0);
		if(curNetworkType==NETWORK_BLUETOOTH){
			for(int i=0;i<bluetoothService.connectedClientThreads.size();i++){
				DoudizhuBluetoothService.BluetoothConnectedClientThread clientThread=(DoudizhuBluetoothService.BluetoothConnectedClientThread)bluetoothService.connectedClientThreads.get(i);
				clientThread.sendMessage(23,(byte)0,(byte)0,(byte)0);
			}
		}else{
			for(int i=0;i<wifiService.connectedClientThreads.size();i++){
				DoudizhuWifiService.WifiConnectedClientThread clientThread=(DoudizhuWifiService.WifiConnectedClientThread)wifiService.connectedClientThreads.get(i);
				clientThread.sendMessage(23,(byte)0,(byte)0,(byte)0);
			}
		}
		updateView();
	}
	/**
	 * Host side of a client leaving during play. An AI of type 1 takes the seat and keeps its
	 * score, every network seat is set not ready and the round timers stop. Then 31 with the new
	 * player's info goes to the remaining seats.
	 */
	public void outGamePlayingClient(byte clientNo){
		exitedPlayerName=players.get(clientNo).getName();
		exitedPlayerNo=(int)clientNo;
		Player player=new Player(1);
		player.setName(DoudizhuGameConfigView.ai_name[1]);
		player.setPic(bmSelectAI.get(1));
		player.setPlayerNo(clientNo,myPlayerNo);
		player.setIsReady(2);
		player.setServertype(0);
		player.setAi_type(1);
		player.setScore(players.get(clientNo).getScore());
		players.set((int)clientNo,player);
    	setAllPlayersNotReady();
    	initAllTimer();
		state=GAME_STATE_CLIENT_EXITED_DIALOG;
		DoudizhuMessage msg=new DoudizhuMessage((byte)31);
		msg.makeMessage(player.getPlayerInfo().toString());
		msg.setTemp1((byte)clientNo);
		sendAllPlayer(msg);
		if(curNetworkType==NETWORK_BLUETOOTH){
			for(int i=0;i<bluetoothService.connectedClientThreads.size();i++){
				DoudizhuBluetoothService.BluetoothConnectedClientThread clientThread=(DoudizhuBluetoothService.BluetoothConnectedClientThread)bluetoothService.connectedClientThreads.get(i);
				clientThread.sendMessage(23,(byte)0,(byte)0,(byte)0);
			}
		}else{
			for(int i=0;i<wifiService.connectedClientThreads.size();i++){
				DoudizhuWifiService.WifiConnectedClientThread clientThread=(DoudizhuWifiService.WifiConnectedClientThread)wifiService.connectedClientThreads.get(i);
				clientThread.sendMessage(23,(byte)0,(byte)0,(byte)0);
			}
		}
		updateView();
	}
	/**
	 * Client messages to the host: 21 leaves during setup and 29 during play.
	 */
	public void outGameServerConfig(){
		if(curNetworkType==NETWORK_BLUETOOTH)
			bluetoothserverThread.sendMessage(21,(byte)myPlayerNo,(byte)0,(byte)0);
		else
			wifiserverThread.sendMessage(21,(byte)myPlayerNo,(byte)0,(byte)0);
	}
	public void outGameServerPlaying(){
		if(curNetworkType==NETWORK_BLUETOOTH)
			bluetoothserverThread.sendMessage(29,(byte)myPlayerNo,(byte)0,(byte)0);
		else
			wifiserverThread.sendMessage(29,(byte)myPlayerNo,(byte)0,(byte)0);
		initAllTimer();
	}
	/**
	 * Speaks the play in the player's voice. Single and pair sounds are indexed by mainMin, and
	 * the three plane styles share one sound. A plain triple queues the triple sound followed by
	 * its rank.
	 */
	public void playCardStyleSound(CARDSTYLE cardStyle,int curPlayerNo){
		isMaxVolume=false;
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.SINGLECARD){
			playForeSound(Sound_IndexDanzhang+cardStyle.mainMin,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.BOTHCARDS){
			playForeSound(Sound_IndexDui+cardStyle.mainMin,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.BOMBCARDS){
			playForeSound(Sound_IndexFour,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.BOMBCARDSOFONE){
			playForeSound(Sound_IndexFourOne,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.BOMBCARDSOFTWO){
			playForeSound(Sound_IndexFourTwo,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.BOMBROCKET){
			playForeSound(Sound_IndexKing,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.LINKBOTHCARDS){
			playForeSound(Sound_IndexTwoContinues,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.LINKCARDS){
			playForeSound(Sound_IndexContinues,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.PLANECARDS){
			playForeSound(Sound_IndexThreeContinues,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.PLANECARDSOFONE){
			playForeSound(Sound_IndexThreeContinues,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.PLANECARDSOFTWO){
			playForeSound(Sound_IndexThreeContinues,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.THREECARDS){
			ArrayList<Integer> soundIndexs=new ArrayList<Integer>();
			soundIndexs.add(Sound_IndexThree+0);
			soundIndexs.add(Sound_IndexDanzhang+cardStyle.mainMin);
			playSoundList(soundIndexs,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.THREECARDSOFONE){
			playForeSound(Sound_IndexThreeOne,players.get(curPlayerNo).gender);
		}
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.THREECARDSOFTWO) {
			playForeSound(Sound_IndexThreeTwo,players.get(curPlayerNo).gender);
		}
	}
	/**
	 * Writes the shared index and gender before starting the thread that reads them; does nothing
	 * when voice is off.
	 */
	public void playForeSound(int sound,int gender){
		if(application.isForeSoundEnable){
			curSoundIndex=sound;
			curGender=gender;
			new PlayerSoundThread(this).start();
		}
	}
	/**
	 * Queues the resource IDs for the given gender in a new SoundMixPlayer and starts
	 * BackgroundMusicThread. Unlike the other play methods, it does not check isForeSoundEnable.
	 */
	public void playSoundList(ArrayList<Integer> soundIndexs,int gender){
		soundMixPlayer=new SoundMixPlayer(configActivity,application);
		for(int i=0;i<soundIndexs.size();i++){
			soundMixPlayer.addSound(getSoundResID(soundIndexs.get(i), gender));
		}
		new BackgroundMusicThread(this).start();
	}
	public void playAlert(int sound,int gender){
		if(application.isForeSoundEnable){
			curAlertSoundIndex=sound;
			curAlertGender=gender;
			new AlertSoundThread(this).start();
		}
	}
	public void playEffect(int sound){
		if(application.isForeSoundEnable){
			curEffectSoundIndex=sound;
			new EffectSoundThread(this).start();
		}
	}
	/**
	 * Host setup of a deal. It rotates the first bidder, moves the back design on, rolls luck and
	 * builds a fresh deck. It hands out bonus cards before the normal deal so they leave allCards
	 * first, then fills the rest and sends the hands.
	 */
	public void prepareNewRound(){
		callOrder=(callOrder+1)%players.size();
		backcardNo=(backcardNo+1)%11;
		roundLog=roundLog+"\n***** Round "+(roundCount+1)+" *******\n";
		setBackCard(backcardNo);
		setBackCardSmall(backcardNo);
		makePlayerRoundLuck();
		initAllCards();
		conferBonus();
		conferRemainCards();
		sendAllPlayerCards();
	}
	/**
	 * Client reconnected over Bluetooth. It keeps the new thread and stops reconnect attempts. It
	 * sends 46 with the state it had before the error so the host can resend what was missed, then
	 * restarts the 15-second watch.
	 */
	public void reconnectServerSuccessForBluetooth(
			DoudizhuBluetoothService.BluetoothConnectedServerThread thread){
		this.bluetoothserverThread=thread;
		System.out.println("Reconnect Ok!");
		bluetoothService.isContinueReConnect=false;
		sendToServer(46,(byte)myPlayerNo,(byte)laststate,(byte)0);
		startCheckConnectionServer();
		updateView();
	}
	public void reconnectServerSuccessForWifi(
			DoudizhuWifiService.WifiConnectedServerThread thread){
		this.wifiserverThread=thread;
		System.out.println("Reconnect Ok!");
		wifiService.isContinueReConnect=false;
		sendToServer(46,(byte)myPlayerNo,(byte)laststate,(byte)0);
		startCheckConnectionServer();
		updateView();
	}
	/**
	 * bonusCards holds Integer objects, so remove takes the value, not a position: 111 removes
	 * card 111, not the element at position 111.
	 */
	public void removeBonusCardsFromAllCards(){
		for(int i=0;i<bonusCards.size();i++){
			allCards.remove(bonusCards.get(i));
		}
	}
	/**
	 * Removes the first card in myCards whose cardNo * 10 + cardFlower equals cardNo, the same
	 * encoding sendPutCard uses.
	 */
	public void removeCard(int cardNo){
		for(int i=0;i<myCards.size();i++){
			MyPlayCard card=myCards.get(i);
			int cardValue=card.cardNo*10+card.cardFlower;
			if(cardValue==cardNo){
				myCards.remove(i);
				break;
			}
		}
	}
	/**
	 * Drops the broken host connection for the active transport, then cancels and interrupts its
	 * thread.
	 */
	public void removeErrorServerThread(){
		if(curNetworkType==NETWORK_BLUETOOTH){
			bluetoothService.removeConnectedServer(bluetoothserverThread);
			if(bluetoothserverThread!=null){
				bluetoothserverThread.cancel();
				bluetoothserverThread.interrupt();
			}
		}else{
			wifiService.removeConnectedServer(wifiserverThread);
			if(wifiserverThread!=null){
				wifiserverThread.cancel();
				wifiserverThread.interrupt();
			}
		}
	}
	/**
	 * The host's copy of a hand loses each played card through Player.removeCard.
	 */
	public void removePlayerCards(ArrayList<Integer> cards,int playerNo){
		Player player=players.get(playerNo);
		for(int i=0;i<cards.size();i++){
			player.removeCard(cards.get(i));
		}
	}
	/**
	 * Client answer to the host's connection check: it sends 42, then restarts the 15-second
	 * window.
	 */
	public void responseCheckConnection(){
		sendToServer(42,(byte)myPlayerNo,(byte)0,(byte)0);
		startCheckConnectionServer();
	}
	/**
	 * A client asks the host with 30; the host deals again itself.
	 */
	public void restartRound(){
		if(rcvMsges!=null)
			rcvMsges.clear();
		rcvMsges=new ArrayList<DoudizhuSendMessage>();
		if(hostType==GAME_TYPE_CLIENT)
			sendToServer(30,(byte)myPlayerNo,(byte)2,(byte)0);
		else{
			state=GAME_STATE_INIT;
			prepareNewRound();
		}
	}
	/**
	 * Broadcasts a four-byte command to every seat with servertype 2 over the active transport,
	 * logging it in rcvMsges first. Local and AI seats are skipped.
	 */
	public void sendAllPlayer(int msgType,byte value1,byte value2,byte value3){
		rcvMsges.add(new DoudizhuSendMessage((byte)msgType,value1,value2,value3,""));
		for(int i=0;i<players.size();i++){
			Player player=players.get(i);
			if(player.servertype==2){
				if(curNetworkType==NETWORK_BLUETOOTH)
					player.bluetoothclientThread.sendMessage(msgType,value1,value2,value3);
				else
					player.wificlientThread.sendMessage(msgType,value1,value2,value3);
			}
		}
	}
	/**
	 * Same broadcast for a full message. The log entry carries only the text of the first packet.
	 */
	public void sendAllPlayer(DoudizhuMessage msg){
		// payload length is stored as two decimal digits in the first packet
		int len=msg.packets.get(0).data[DoudizhuMessage.LENGTH1]*10+msg.packets.get(0).data[DoudizhuMessage.LENGTH2];
		// Length digits 4 and 2 give a 42-byte payload copied from DATA onwards.
		byte[] bs=new byte[len];
		for(int i=0;i<len;i++)
			bs[i]=msg.packets.get(0).data[DoudizhuMessage.DATA+i];
		String msges=new String(bs);
		rcvMsges.add(new DoudizhuSendMessage(msg.type,msg.packets.get(0).data[DoudizhuMessage.TEMP1],
				msg.packets.get(0).data[DoudizhuMessage.TEMP2],msg.packets.get(0).data[DoudizhuMessage.TEMP3],msges));
		for(int i=0;i<players.size();i++){
			Player player=players.get(i);
			if(player.servertype==2){
				if(curNetworkType==NETWORK_BLUETOOTH)
					player.bluetoothclientThread.sendMessage(msg);
				else
					player.wificlientThread.sendMessage(msg);
			}
		}
	}

	/**
	 * Sorts all hands, sends each network player its hand and marks local and AI seats as having
	 * theirs. It logs every hand and the three cards still in allCards, then calls checkGetCards.
	 * With no network seat to wait for, that call starts dealing at once.
	 */
	public void sendAllPlayerCards(){
		roundLog=roundLog+"\n分配牌\n";
		sortPlayersCards();
		for(int j=0;j<players.size();j++){
			Player player=players.get(j);
			if(player.servertype==2)
				player.sendPlayerCards();
			else
				player.getCards=true;
			roundLog=roundLog+player.getLogName()+": "+player.getLogRemainCards()+"\n";
			rcvMsges.add(new DoudizhuSendMessage((byte)11,(byte)0,(byte)0,(byte)0,""));
		}
		roundLog=roundLog+"剩下牌 : ";
		for(int k=0;k<3;k++){
			Card card=new Card(allCards.get(k).intValue());
			roundLog=roundLog+card.getMark()+",";
		}
		roundLog=roundLog+"\n";
		checkGetCards();
	}
	/**
	 * My own bid. Values above 3 become 0, a pass. The host then proceeds as in setCallPoint: a 3
	 * ends bidding, and otherwise the turn moves on and bidding closes when it returns to
	 * callOrder. A client only sends 14 and starts the 20-second wait for the host's answer.
	 */
	public void sendCallPoint(int point){
		byte callPoint=(byte)point;
		if(callPoint>3)
			callPoint=0;
		players.get(myPlayerNo).setCallPoint(callPoint);
		startShowTimer(myPlayerNo,1);
		if(point>roundcallpoint)
			roundcallpoint=point;
		state=GAME_STATE_LANDOWNER_WAIT;
		if(hostType==GAME_TYPE_SERVER){
			roundLog=roundLog+players.get(myPlayerNo).getLogName()+": 叫 "+callPoint+"\n";
			sendAllPlayer(14,(byte)myPlayerNo,callPoint,(byte)0);
			if(callPoint==3){
				landowner=myPlayerNo;
				waitSetLandowner();
			}else{
				// With callOrder 1, bids come from seats 1, 2 and 0; the step after 0 gives 1
				// again, so decideLandowner runs.
				nextcallOrder=(nextcallOrder+1)%players.size();
				if(nextcallOrder==callOrder){
					decideLandowner();
				}else{
					sendAllPlayer(13,(byte)nextcallOrder,(byte)0,(byte)0);
					startShowTimer(nextcallOrder,6);
					curRequestPlayerNo=nextcallOrder;
					if(isAI(nextcallOrder)){
						aiCallOrder=nextcallOrder;
						waitAICallPoint();
					}
				}
			}
		}else{
			if(curNetworkType==NETWORK_BLUETOOTH)
				bluetoothserverThread.sendMessage(14,(byte)myPlayerNo,callPoint,(byte)0);
			else
				wifiserverThread.sendMessage(14,(byte)myPlayerNo,callPoint,(byte)0);
			if(hostType==GAME_TYPE_CLIENT){
				myCallTime=-10;
				System.out.println("startWaitServerCommand_call");
				startWaitServerCommand();
			}
		}
	}
    /**
     * hostType takes one of these: 1 for the server device, 2 for a client.
     * hostType is compared against these two values when deciding whether to reconnect as a client
     * or restart as a server.
     */
    // 游戏主类型
    public static int GAME_TYPE_SERVER = 1;
    /**
     * volatile, so checkContinue's loop sees a write from another thread.
     */
    public static volatile Handler gamePauseActivityhandler = null;
    // 当前网络连接方式-蓝牙、wifi
    public static int curNetworkType = 0;//网络选择蓝牙或WIFI
    /**
     * bluetooth service
     */
    // 玩家传递服务
    public DoudizhuBluetoothService bluetoothService;

    /**
     * Network seats go back to 1; local and AI seats keep 2.
     */
    public void setAllPlayersNotReady() {
        for (int i = 0; i < players.size(); i++) {
            if (((Player) players.get(i)).servertype == 2) {
                ((Player) players.get(i)).isReady = 1;
            }
        }
    }

    public void setBluetoothService(DoudizhuBluetoothService blue) {
        bluetoothService = blue;
    }

    // 在选中的座位上放一个 AI 玩家
    public void setAI(int choice) {
        Player aiPlayer = new Player(1);
        aiPlayer.setName(DoudizhuGameConfigView.ai_name[choice]);
        aiPlayer.setPic((Bitmap) bmSelectAI.get(choice));
        aiPlayer.setPlayerNo(selectedPlayer, myPlayerNo);
        aiPlayer.setIsReady(2);
        aiPlayer.setServertype(0);
        aiPlayer.setAi_type(choice);
        players.set(selectedPlayer, aiPlayer);
        setConfigState();
        // In a network game every client is told the seat changed.
        if (gameMode == GAME_MODE_NETWORK) {
            sendAllPlayer(8, (byte) 0, (byte) 0, (byte) 0);
            if (curNetworkType == NETWORK_BLUETOOTH) {
                for (int i = 0; i < bluetoothService.connectedClientThreads.size(); i++) {
                    ((DoudizhuBluetoothService.BluetoothConnectedClientThread) bluetoothService.connectedClientThreads.get(i))
                            .sendMessage(23, (byte) 0, (byte) 0, (byte) 0);
                }
            } else {
                for (int i = 0; i < wifiService.connectedClientThreads.size(); i++) {
                    ((DoudizhuWifiService.WifiConnectedClientThread) wifiService.connectedClientThreads.get(i))
                            .sendMessage(23, (byte) 0, (byte) 0, (byte) 0);
                }
            }
        }
        // The table returns to setup, and the connection watch restarts for this side.
        state = GAME_STATE_CONFIG;
        if (hostType == GAME_TYPE_SERVER) {
            startCheckConnectTimer();
        } else if (hostType == GAME_TYPE_CLIENT) {
            startCheckConnectionServer();
        }
        updateView();
    }

    /**
     * Applies a bid from any seat. The host logs it, broadcasts 14 and ends bidding on a 3.
     * Otherwise it moves the turn on and starts the next bidder: my own seat waits in state 111
     * (automatically in AI mode), and an AI seat bids after aiCallRequestWaitTime. A client only
     * shows the bid.
     */
    public void setCallPoint(int playerNo, int point) {
        // A bid arriving is the answer a client was waiting for, so the 20-second watch stops.
        stopWaitServerCommand();
        System.out.println("stopWaitServerCommand + setCallPoint");
        ((Player) players.get(playerNo)).setCallPoint(point);
        startShowTimer(playerNo, 1);
        // Only a positive bid changes roundcallpoint; a pass leaves it as it was.
        if (point > 0) {
            roundcallpoint = point;
        }
        if (hostType == GAME_TYPE_SERVER) {
            roundLog = roundLog + ((Player) players.get(playerNo)).getLogName() + ": \u53eb " + point + "\n";
            sendAllPlayer(14, (byte) playerNo, (byte) point, (byte) 0);
            if (point == 3) { // 叫满 3 分直接成为地主
                landowner = playerNo;
                waitSetLandowner();
            } else {
                nextcallOrder = (nextcallOrder + 1) % players.size();
                if (nextcallOrder == callOrder) { // 一轮叫分结束
                    decideLandowner();
                } else {
                    startShowTimer(nextcallOrder, 6);
                    curRequestPlayerNo = nextcallOrder;
                    sendAllPlayer(13, (byte) nextcallOrder, (byte) 0, (byte) 0);
                    if (nextcallOrder == myPlayerNo) {
                        state = GAME_STATE_CALL_WAIT;
                        if (myPlayMode == 2) {
                            waitMyAICallPoint();
                        }
                    } else if (isAI(nextcallOrder)) {
                        aiCallOrder = nextcallOrder;
                        waitAICallPoint();
                    }
                }
            }
        }
        updateView();
    }

    /**
     * Client handling of 13: starts the bid countdown for that seat and, when the seat is mine,
     * enters state 111.
     */
    public void setCallWait(int playerNo) {
        startShowTimer(playerNo, 6);
        curRequestPlayerNo = playerNo;
        if (playerNo == myPlayerNo) {
            state = GAME_STATE_CALL_WAIT;
            curRequestPlayerNo = myPlayerNo;
            if (myPlayMode == 2) {
                waitMyAICallPoint();
            }
        }
        updateView();
    }

    /**
     * Client told that the host closed setup: stops round timers and shows the closed state with
     * the host's name.
     */
    public void setCloseConfigGameServer() {
        initAllTimer();
        serverName = ((Player) players.get(0)).getName();
        state = GAME_STATE_CONFIG_SERVER_CLOSE;
        updateView();
    }

    public void setConfigActivity(DoudizhuGameConfigActivity dGameConfigActivity) {
        configActivity = dGameConfigActivity;
    }

    /**
     * Any seat with playertype 0 is empty.
     */
    public void setConfigState() {
        for (int i = 0; i < players.size(); i++) {
            if (((Player) players.get(i)).playertype == 0) {
                configState = 0;
                return;
            }
        }
        // 当ai都选择好执行
        configState = 1;
    }

    /**
     * Like setPause but without the pause screen: it freezes the timer that drives the current
     * state. A client waiting for the next round also posts 29 to the drawing side.
     */
    public void setConnectErrorPause() {
        isPause = true;
        if (state == GAME_STATE_GET_CARDS && timer != null) {
            timer.cancel();
        }
        if (state == GAME_STATE_OPEN_CARDS && timer != null) {
            timer.cancel();
        }
        if (state == GAME_STATE_CALL_WAIT) {
            if (myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (myPlayMode == 2 && myCallTimer != null) {
                myCallTimer.cancel();
            }
        }
        if (state == GAME_STATE_LANDOWNER_WAIT) {
            if (oriFocusPlayerNo == myPlayerNo && myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == prevPlayerNo && prevMsgShowTimer != null) {
                prevMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == nextPlayerNo && nextMsgShowTimer != null) {
                nextMsgShowTimer.cancel();
            }
            if (hostType == GAME_TYPE_SERVER && isAI(oriFocusPlayerNo) && aiCallTimer != null) {
                aiCallTimer.cancel();
            }
        }
        if (state == GAME_STATE_REQUEST_CARDS_WAIT) {
            if (myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (myPlayMode == 2 && myRequestTimer != null) {
                myRequestTimer.cancel();
            }
        }
        if (state == GAME_STATE_WAIT) {
            if (oriFocusPlayerNo == myPlayerNo && myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == prevPlayerNo && prevMsgShowTimer != null) {
                prevMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == nextPlayerNo && nextMsgShowTimer != null) {
                nextMsgShowTimer.cancel();
            }
            if (hostType == GAME_TYPE_SERVER && isAI(oriFocusPlayerNo) && aiRequestTimer != null) {
                aiRequestTimer.cancel();
            }
        }
        if (hostType == GAME_TYPE_CLIENT && state == GAME_STATE_ROUND_START_WAIT) {
            Message msg = drawHandler.obtainMessage(29);
            drawHandler.sendMessage(msg);
        }
    }

    /**
     * Client lost the host. It freezes the timers, saves the state and records the host's address
     * (the Bluetooth device address or the Wi-Fi IP) for reconnecting. It then drops the thread,
     * shows the error dialog and polls every second until the radio is on.
     */
    public synchronized void setConnectionErrorWithServer() { // 服务器端设备连接失败
        System.out.println("setConnectionErrorWithServer:" + state);
        // A Bluetooth reconnect already under way answers this error as well: a second one would
        // cancel its connect and run beside it.
        if (curNetworkType == NETWORK_BLUETOOTH && bluetoothService.isContinueReConnect) {
            return;
        }
        setConnectErrorPause();
        if (state != GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG && state != GAME_STATE_SERVER_CONNECTIONERROR_DIALOG) {
            laststate = state;
        }
        serverName = ((Player) players.get(0)).getName();
        if (curNetworkType == NETWORK_BLUETOOTH) {
            bluetoothService.isContinueReConnect = true;
            bluetoothService.removeConnectedServer(bluetoothserverThread);
            serverAddress = bluetoothserverThread.deviceAddress;
        }
        if (curNetworkType == NETWORK_WIFI) {
            wifiService.isContinueReConnect = true;
            wifiService.removeConnectedServer(wifiserverThread);
            serverAddress = wifiserverThread.socket.getInetAddress().getHostAddress();
        }
        removeErrorServerThread();
        state = GAME_STATE_SERVER_CONNECTIONERROR_DIALOG;
        updateView();
        if (curNetworkType == NETWORK_BLUETOOTH) {
            checkBluetoothEnable();
        } else {
            checkWifiEnable();
        }
    }

    /**
     * Host: stops the connection checks, closes an open pause screen with 43, then handles the
     * lost seat.
     */
    public void setClientConnectionError(int conErrorPlayerNo) {
        System.out.println("setClientConnectionError_");
        stopCheckTimer();
        if (isPause && gamePauseActivityhandler != null) {
            Message msg1 = gamePauseActivityhandler.obtainMessage(43);
            gamePauseActivityhandler.sendMessage(msg1);
        }
        connectionErrorGamePlayingClientNew((byte) conErrorPlayerNo);
    }

    /**
     * Client view of another seat being lost: the same dialog and timer freeze, without touching
     * any transport thread.
     */
    public void setClientConnectionError(int conErrorPlayerNo, String dis) {
        exitedPlayerName = ((Player) players.get(conErrorPlayerNo)).getName();
        exitedPlayerNo = conErrorPlayerNo;
        if (state != GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG && state != GAME_STATE_SERVER_CONNECTIONERROR_DIALOG) {
            laststate = state;
        }
        if (isPause) {//游戏暂停回答界面
            stopCheckTimer();
            if (gamePauseActivityhandler != null) {
                Message msg1 = gamePauseActivityhandler.obtainMessage(43);
                gamePauseActivityhandler.sendMessage(msg1);
            }
        }
        setConnectErrorPause();
        state = GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG;
        updateView();
    }

    /**
     * Client view of a seat replaced after someone left. It builds the new player from the JSON
     * keys pt, name, pn, st, sc, at, ir, pc, lw, fw and gl, then stops the round timers.
     */
    public void setClientExitedGame(int conErrorPlayerNo, String temp) {
        exitedPlayerName = ((Player) players.get(conErrorPlayerNo)).getName();
        exitedPlayerNo = conErrorPlayerNo;
        try {
            JSONObject json = new JSONObject(temp);
            Player player = new Player(json.getInt("pt"));
            player.setName(json.getString("name"));
            player.setPlayerNo(json.getInt("pn"), myPlayerNo);
            player.setServertype(json.getInt("st"));
            player.setScore(json.getInt("sc"));
            player.setAi_type(json.getInt("at"));
            player.setIsReady(json.getInt("ir"));
            player.setPlaycount(json.getInt("pc"));
            player.setLandowner_wins(json.getInt("lw"));
            player.setFarmhand_wins(json.getInt("fw"));
            player.setGreat_landowner(json.getBoolean("gl"));
            if (player.playertype == 2) {
                if (player.servertype == 1) {
                    player.setPic(application.bmUser);
                } else {
                    player.setPic(application.bmUser);
                }
            } else if (player.playertype == 1) {
                player.setPic((Bitmap) bmSelectAI.get(player.getAi_type()));
            } else if (player.playertype == 0) {
                player.setPic(application.bmUser);
            }
            players.set(conErrorPlayerNo, player);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        initAllTimer();
        state = GAME_STATE_CLIENT_EXITED_DIALOG;
        updateView();
    }

    // 处理其他玩家的牌局信息；服务器再转发给所有玩家
    public void setClientRoundInfo(String cardStr, byte playerNo, byte cardCount, byte pointInfo) {
        // Host receiving a client's round summary. Another seat's last play or pass goes into
        // putCards and into my AI's memory. The method then works out putPlayerNo again, updates
        // card counts and the bid, and relays the message to all seats as 48.
        if (playerNo != myPlayerNo) {
            try {
                if (cardStr.length() > 0) {
                    if (playerNo == landowner) {
                        landputcount++;
                    }
                    JSONArray array = new JSONArray(cardStr);
                    if (putCards != null) {
                        ArrayList<Integer> cards = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            cards.add(Integer.valueOf(array.getInt(i)));
                        }
                        putCards.set(playerNo, cards);
                        List<Card> cardList = new ArrayList<>();
                        for (int i = 0; i < cards.size(); i++) {
                            cardList.add(new Card(cards.get(i).intValue()));
                        }
                        Player me = (Player) players.get(myPlayerNo);
                        me.ai.preCardList[playerNo].removeAll(me.ai.preCardList[playerNo]);
                        for (int i = 0; i < cards.size(); i++) {
                            me.ai.preCardList[playerNo].add(new Card(cards.get(i).intValue()));
                        }
                        me.ai.jiyi(me.ai.preCardList[playerNo]);
                    }
                } else if (putCards != null) { // 该玩家不出
                    ((ArrayList) putCards.get(playerNo)).clear();
                    Player me = (Player) players.get(myPlayerNo);
                    me.ai.preCardList[playerNo].removeAll(me.ai.preCardList[playerNo]);
                }
                if (putCards != null) {
                    // 找到最近一个出了牌的玩家
                    if (((ArrayList) putCards.get((myPlayerNo + 3 - 1) % 3)).size() > 0) {
                        putPlayerNo = (myPlayerNo + 3 - 1) % 3;
                    } else if (((ArrayList) putCards.get((myPlayerNo + 3 - 2) % 3)).size() > 0) {
                        putPlayerNo = (myPlayerNo + 3 - 2) % 3;
                    } else {
                        putPlayerNo = myPlayerNo;
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (cardCount > 0) {
                ((Player) players.get(myPlayerNo)).ai.playerCardCount[playerNo] = cardCount;
                if (playerNo == prevPlayerNo) {
                    prevCardCount = cardCount;
                } else if (playerNo == nextPlayerNo) {
                    nextCardCount = cardCount;
                }
            }
            // 十位为叫分+1
            if (players != null && pointInfo / 10 - 1 > -1 && ((Player) players.get(playerNo)).callpoint == -1) {
                ((Player) players.get(playerNo)).callpoint = pointInfo / 10 - 1;
                if (((Player) players.get(playerNo)).callpoint > roundcallpoint) {
                    roundcallpoint = ((Player) players.get(playerNo)).callpoint;
                }
                startShowCallPointError(playerNo);
            }
        }
        if (hostType == GAME_TYPE_SERVER) {
            DoudizhuMessage cMsg = new DoudizhuMessage((byte) 48);
            cMsg.makeMessage(cardStr);
            cMsg.setTemp1(playerNo);
            cMsg.setTemp2(cardCount);
            cMsg.setTemp3(pointInfo);
            sendAllPlayer(cMsg);
        }
    }

    /**
     * 发送本玩家打出的牌、剩余张数和叫分；服务器还会发送各 AI 玩家的信息
     */
    public void sendRoundInfo() {
        // Sends this seat's last play, its card count and a packed byte: landowner + 1 plus (bid +
        // 1) x 10. The host sends 47 for itself and 48 for each AI seat; a client sends 48 to the
        // host. Landowner seat 2 with bid 3 packs to 3 + 40 = 43, within byte range.
        DoudizhuMessage cMsg = new DoudizhuMessage((byte) 47);
        if (hostType == GAME_TYPE_CLIENT) {
            cMsg = new DoudizhuMessage((byte) 48);
        }
        if (putCards != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < ((ArrayList) putCards.get(myPlayerNo)).size(); i++) {
                array.put(putCards.get(myPlayerNo).get(i).intValue());
            }
            cMsg.makeMessage(array.toString());
        } else {
            cMsg.makeMessage("");
        }
        cMsg.setTemp1((byte) myPlayerNo);
        byte la = (byte) (landowner + 1); // 获取地主信息
        if (myCards != null) {
            cMsg.setTemp2((byte) myCards.size());
        }
        if (players != null) {
            la += (byte) ((((Player) players.get(myPlayerNo)).callpoint + 1) * 10); //设置叫分信息
            cMsg.setTemp3(la);
        }
        if (hostType == GAME_TYPE_SERVER) {
            System.out.println("la:" + la);
            sendAllPlayer(cMsg);
            // 2-发送其他的ai玩家牌局信息
            if (players != null) {
                for (int i = 0; i < players.size(); i++) {
                    if (isAI(i)) {
                        cMsg = new DoudizhuMessage((byte) 48);
                        if (putCards != null) {
                            JSONArray array = new JSONArray();
                            for (int j = 0; j < ((ArrayList) putCards.get(i)).size(); j++) {
                                array.put(putCards.get(i).get(j).intValue());
                            }
                            cMsg.makeMessage(array.toString());
                        } else {
                            cMsg.makeMessage("");
                        }
                        cMsg.setTemp1((byte) i);
                        byte la_ai = (byte) (landowner + 1);
                        if (i == prevPlayerNo) {
                            cMsg.setTemp2((byte) prevCardCount);
                        } else if (i == nextPlayerNo) {
                            cMsg.setTemp2((byte) nextCardCount);
                        }
                        la_ai += (byte) ((((Player) players.get(i)).callpoint + 1) * 10);
                        cMsg.setTemp3(la_ai);
                        sendAllPlayer(cMsg);
                    }
                }
            }
        } else {
            sendMessageToServer(cMsg);
        }
    }

    // 向指定玩家补发当前牌局阶段的信息
    public void sendLastStateInfo(byte playerNo, byte clientState) {
        // Host resync after a reconnect. States past 50 resend the points and round info. Bidding
        // or playing states resend whose turn it is, as 49 with 13 or 17. A finished round resends
        // the result to that player unless it already waits for the next round. A deal in progress
        // resends its hand.
        if (state > GAME_STATE_INIT) {
            sendPoint();
            sendRoundInfo();
        }
        if (state == GAME_STATE_CALL_WAIT || state == GAME_STATE_LANDOWNER_WAIT) {
            sendAllPlayer(49, (byte) 13, (byte) nextcallOrder, (byte) 0);
        }
        if (state == GAME_STATE_REQUEST_CARDS_WAIT || state == GAME_STATE_WAIT) {
            sendAllPlayer(49, (byte) 17, (byte) curRequestPlayerNo, (byte) 0);
        }
        if ((state == GAME_STATE_ROUND_END || state == GAME_STATE_ROUND_START_WAIT) && clientState != GAME_STATE_ROUND_START_WAIT) {
            DoudizhuMessage cMsg = new DoudizhuMessage((byte) 20);
            cMsg.makeMessage(getPlayersRemainCards());
            cMsg.setTemp1((byte) winner);
            ((Player) players.get(playerNo)).sendMessage(cMsg);
        }
        if (state == GAME_STATE_INIT) {
            ((Player) players.get(playerNo)).sendPlayerCards();
        }
    }

    public void sendMessageToServer(DoudizhuMessage cMsg) {
        if (curNetworkType == NETWORK_BLUETOOTH) {
            bluetoothserverThread.sendMessage(cMsg);
        } else {
            wifiserverThread.sendMessage(cMsg);
        }
    }

    /**
     * Sends chat text to the host as 35 with my seat.
     */
    public void sendMsg(String text) {
        DoudizhuMessage cMsg = new DoudizhuMessage((byte) 35);
        cMsg.makeMessage(text);
        cMsg.setTemp1((byte) myPlayerNo);
        if (curNetworkType == NETWORK_BLUETOOTH) {
            bluetoothserverThread.sendMessage(cMsg);
        } else {
            wifiserverThread.sendMessage(cMsg);
        }
    }

    public void sendRetry() {
        if (curNetworkType == NETWORK_BLUETOOTH) {
            bluetoothserverThread.sendMessage(44, (byte) 0, (byte) 0, (byte) 0);
        } else {
            wifiserverThread.sendMessage(44, (byte) 0, (byte) 0, (byte) 0);
        }
    }

    /**
     * My pass: clears the selection and the hint cursor. A client sends 19 and waits 20 s for the
     * host; the host applies setNoCards directly.
     */
    public void sendNoCard() {
        initMyShowType();
        for (int i = 0; i < myCards.size(); i++) {
            myCards.get(i).setSelected(false);
        }
        curPutCards = null;
        if (hostType != GAME_TYPE_SERVER) { //不是 服务器
            if (curNetworkType == NETWORK_BLUETOOTH) { // 蓝牙方式
                bluetoothserverThread.sendMessage(19, (byte) myPlayerNo, (byte) 0, (byte) 0);//客户端不要
            } else {
                wifiserverThread.sendMessage(19, (byte) myPlayerNo, (byte) 0, (byte) 0);
            }
        }
        state = GAME_STATE_WAIT; // 游戏工作状态
        if (hostType == GAME_TYPE_SERVER) {
            setNoCards(myPlayerNo);
        }
        if (hostType == GAME_TYPE_CLIENT) {
            myRequestTime = -10;
            startWaitServerCommand();
        }
        updateView();
    }

    /**
     * Host pause: sends 38 to all and sets pauseCount to the number of network seats that must
     * confirm, then pauses locally. A client only asks the host with 38.
     */
    public void sendPause() {
        if (hostType == GAME_TYPE_SERVER) {
            sendAllPlayer(38, (byte) 0, (byte) 0, (byte) 0);
            pauseCount = 0;
            for (int i = 0; i < players.size(); i++) {
                if (((Player) players.get(i)).servertype == 2) {
                    pauseCount++;
                }
            }
            if (pauseCount == 0) {
                isContinuable = true;
            } else {
                isContinuable = false;
            }
            setPause();
        } else {
            sendToServer(38, (byte) 0, (byte) 0, (byte) 0);
        }
    }

    // 服务器向各玩家发送本局叫分与倍数
    public void sendPoint() {
        sendAllPlayer(50, (byte) roundcallpoint, (byte) roundmultipoint, (byte) 0);
    }

    /**
     * Sends my play. In manual mode the play is the selected cards, encoded cardNo * 10 +
     * cardFlower and then unselected. In AI mode it is the AI's choice, and an empty choice
     * becomes a pass. A client sends 18 and waits; the host applies setPutCards.
     */
    public void sendPutCard() {
        initMyShowType();
        String cardStr = null;
        if (myPlayMode != 2) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < myCards.size(); i++) {
                if (myCards.get(i).isSelected()) {
                    array.put(myCards.get(i).cardNo * 10 + myCards.get(i).cardFlower);
                    myCards.get(i).setSelected(false);
                }
            }
            cardStr = array.toString();
        } else {
            cardStr = ((Player) players.get(myPlayerNo)).getCards();
            if (cardStr.length() == 0) {
                sendNoCard();
                return;
            }
        }
        if (hostType != GAME_TYPE_SERVER) { // 客户端
            DoudizhuMessage cMsg = new DoudizhuMessage((byte) 18);
            cMsg.makeMessage(cardStr);
            cMsg.setTemp1((byte) myPlayerNo);
            if (curNetworkType == NETWORK_BLUETOOTH) {
                bluetoothserverThread.sendMessage(cMsg);
            } else {
                wifiserverThread.sendMessage(cMsg);
            }
        }
        if (hostType == GAME_TYPE_SERVER) { // 服务器自己的玩家
            setPutCards(myPlayerNo, cardStr);
        }
        state = GAME_STATE_WAIT; // 游戏工作状态
        if (hostType == GAME_TYPE_CLIENT) { // 客户端
            myRequestTime = -10;
            startWaitServerCommand();
        }
        updateView();
    }

    public void sendToServer(int command, byte b, byte c, byte d) {
        if (curNetworkType == NETWORK_BLUETOOTH) { // 蓝牙
            bluetoothserverThread.sendMessage(command, b, c, d);
        } else {
            wifiserverThread.sendMessage(command, b, c, d);
        }
    }


    /**
     * app main context
     */
    public LypkApplication application;
    //连网，服务器还是客户端
    //客户端游戏状态
    /**
     * 1：server 机， 2 client 机
     */
    public int hostType;
    /**
     * AI request no
     */
    public int aiRequestNo;
    /**
     * My play countdown in seconds; a client sets it to -10 after sending its play or pass.
     */
    public int myRequestTime = 0;

    private ArrayList extraList;
    /**
     * Handler on the service; endRound posts 115 to it, and setPause hands it to the pause screen.
     */
    public Handler pausehandler = new GameServiceHandler(this);


    /**
     * 继续
     */
    public void setContinue() {
        // Resumes after a pause, and the host broadcasts 39. If the landowner was still pending or
        // the first play had not been made, the landowner setup is replayed. Otherwise the timer
        // for the current state is rebuilt, with countdowns under 1 restarting at 31, and the host
        // resends points and round info.
        if (this.state > GAME_STATE_INIT) {
            stopCheckTimer();
        }

        if (hostType == GAME_TYPE_SERVER) {
            sendAllPlayer(39, (byte) 0,
                    (byte) 0, (byte) 0);
        }

        isPause = false;
        if (isLandownerPause) {
            System.out.println(isLandownerPause);
            isFirstRequest = false;
            setRemainCards();
            setLandowner(landowner);

            isLandownerPause = false;
        } else if (isFirstRequest) {
            isFirstRequest = false;
            setRemainCards();
            setLandowner(landowner);
            isLandownerPause = false;
        } else {
            // The dealing and face-up animations restart at once rather than after their usual
            // first delay.
            if (state == GAME_STATE_GET_CARDS) {
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                CardDealTickRepeatTask task = new CardDealTickRepeatTask(this);
                timer.schedule(task, 0, 100);
            }
            if (state == GAME_STATE_OPEN_CARDS) {
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                OpenCardsTickTask task = new OpenCardsTickTask(this);
                timer.schedule(task, 0, 100);
            }
            if (state == GAME_STATE_CALL_WAIT) {
                if (myMsgShowTimer != null) {
                    myMsgShowTimer.cancel();
                }
                myMsgShowTimer = new Timer();
                if (myCallTime < 1)
                    myCallTime = 31;
                showMyCallTime = true;
                CallPointTimerTask task = new CallPointTimerTask(this);
                myMsgShowTimer.schedule(task, 0, 1000);
                // In AI mode my bid is made at once.
                if (myPlayMode == 2) {
                    if (myCallTimer != null) {
                        myCallTimer.cancel();
                    }
                    myCallTimer = new Timer();
                    MyAICallPointTask myAITask = new MyAICallPointTask(
                            this);
                    myCallTimer.schedule(myAITask, 0);
                }
            }
            if (state == GAME_STATE_LANDOWNER_WAIT) {
                continueShowCallPointTimer(oriFocusPlayerNo);
                if (hostType == GAME_TYPE_SERVER
                        && isAI(oriFocusPlayerNo)) {
                    if (aiCallTimer != null) {
                        aiCallTimer.cancel();
                    }
                    aiCallTimer = new Timer();
                    AiCallPointTask aitask = new AiCallPointTask(this);
                    aiCallTimer.schedule(aitask, 0);
                }
            }
            if (state == GAME_STATE_REQUEST_CARDS_WAIT) {
                if (myMsgShowTimer != null) {
                    myMsgShowTimer.cancel();
                }
                showMyRequestTime = true;
                if (myRequestTime < 1)
                    myRequestTime = 31;
                myMsgShowTimer = new Timer();
                RequestTimerTask task = new RequestTimerTask(this);
                myMsgShowTimer.schedule(task, 0, 1000);

                // My AI play is rescheduled only after my AI has started playing
                // (isMyAiRehanding).
                if (myPlayMode == 2) {
                    if (isMyAiRehanding) {
                        if (myRequestTimer != null) {
                            myRequestTimer.cancel();
                        }
                        dropPai();
                        myRequestTimer = new Timer();
                        MyRequestTask myre = new MyRequestTask(this);
                        myRequestTimer.schedule(myre, 0);
                    }
                }
            }
            if (state == GAME_STATE_WAIT) {

                continueShowRequestTimer(oriFocusPlayerNo);

                // An AI seat's play is rescheduled only after the AI landowner's first play has
                // happened.
                if (hostType == GAME_TYPE_SERVER
                        && isAI(oriFocusPlayerNo)) {
                    if (isAiRehanding) {
                        if (aiRequestTimer != null)
                            aiRequestTimer.cancel();
                        aiRequestTimer = new Timer();
                        AiRequestTask aire = new AiRequestTask(this);
                        aiRequestTimer.schedule(aire, 0);
                    }
                }
            }

            if (hostType == GAME_TYPE_SERVER && state > GAME_STATE_INIT) {
                sendPoint();
                sendRoundInfo();
            }

        }
    }

    public void setDrawHandler(Handler handler) {
        drawHandler = handler;
    }

    /**
     * 开始抢地主
     */
    public void setGetCards(int playerNo) {
        // A client confirmed its hand; checkGetCards decides whether the deal starts.
        stopCheckTimer();
        ((Player) players.get(playerNo)).getCards = true;

        checkGetCards();
    }

    /**
     * 确定地主，设置下一个当前的请求角色
     */
    public void setLandowner(int landowner) {
        // Applies the landowner. It clears the previous seat's display and starts play from the
        // landowner. The landowner gets the bottom cards only while its hand still holds 17, so a
        // replay after a pause does not add them twice. prev and next see the landowner's count
        // set to 20.
        initTimer(landowner);
        this.landowner = landowner;
        curRequestPlayerNo = this.landowner;
        roundcallpoint = ((Player) players.get(landowner)).callpoint;
        putPlayerNo = this.landowner;
        if (landowner == myPlayerNo) {
            ((Player) players.get(myPlayerNo)).type = 1;
            if (((Player) players.get(myPlayerNo)).cards.size() == 17) {
                for (int i = 0; i < remainCards.size(); i++) {
                    ((Player) players.get(myPlayerNo)).cards
                            .add((Integer) remainCards.get(i));
                    ((Player) players.get(myPlayerNo)).ai.curCardList
                            .add(new Card(((Integer) remainCards.get(i))
                                    .intValue()));
                }
            }
            sortPlayersCards();
            initPlayCards(true);
        } else if (landowner == nextPlayerNo) {
            nextCardCount = 20;
        } else if (landowner == prevPlayerNo) {
            prevCardCount = 20;
        }
        // Every device starts my AI here, whoever the landowner is.
        initMyAI();
        if (hostType == GAME_TYPE_SERVER) {
            if (isAI(this.landowner)) {
                if (((Player) players.get(this.landowner)).cards.size() == 17) {
                    for (int i = 0; i < remainCards.size(); i++) {
                        ((Player) players.get(this.landowner)).cards
                                .add((Integer) remainCards.get(i));
                        ((Player) players.get(this.landowner)).ai.curCardList
                                .add(new Card(((Integer) remainCards.get(i))
                                        .intValue()));
                    }
                }
                sortPlayersCards();
            }

            // On the host, an AI landowner takes the bottom cards and the AI seats are started.
            // Then 16 and 17 tell everyone who the landowner is and that it leads.
            initAIPlayers();

            roundLog += "地主  : "
                    + ((Player) players.get(landowner)).getLogName()
                    + " 剩下牌 : "
                    + ((Player) players.get(landowner)).getLogRemainCards()
                    + "\n\n";

            sendAllPlayer(16, (byte) landowner, (byte) 0,
                    (byte) 0);
            startShowTimer(this.landowner, 5);
            sendAllPlayer(17, (byte) this.landowner, (byte) 0,
                    (byte) 0);
            isFirstRequest = true;
            if (isAI(this.landowner)) {
                state = GAME_STATE_WAIT;
            } else {
                if (this.landowner == myPlayerNo) {
                    state = GAME_STATE_REQUEST_CARDS_WAIT;
                } else {
                    state = GAME_STATE_WAIT;
                }

            }
        } else {
            state = GAME_STATE_WAIT;
        }
        updateView();
    }

    /**
     * 根据状态命令设置上一个状态
     */
    public void setLastState(byte command, byte playerNo) {
        // Client applying 49: 13 restores a bid wait and 17 a play wait, whether the turn is mine
        // or another seat's.
        if (command == 13) {
            if (playerNo == myPlayerNo) {
                state = GAME_STATE_CALL_WAIT;
            } else if (playerNo == prevPlayerNo || playerNo == nextPlayerNo) {
                state = GAME_STATE_LANDOWNER_WAIT;
                oriFocusPlayerNo = playerNo;
            }
        }
        if (command == 17) {
            if (playerNo == myPlayerNo) {
                state = GAME_STATE_REQUEST_CARDS_WAIT;
            } else if (playerNo == prevPlayerNo || playerNo == nextPlayerNo) {
                state = GAME_STATE_WAIT;
                oriFocusPlayerNo = playerNo;
            }
        }
    }

    /**
     * 设置用户发的消息
     */
    public void setMsgSend(int player, String jsonStr) {
        // Shows a chat line from seat player, read from the 'msg' key; a parse failure shows an
        // empty line. The host relays the raw JSON as 35.
        String msg = "";
        try {
            JSONObject jsonmsg = new JSONObject(jsonStr);
            msg = jsonmsg.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        duihua[player] = msg;
        startShowTimer(player, 4);
        if (hostType == GAME_TYPE_SERVER) {
            DoudizhuMessage sendmsg = new DoudizhuMessage((byte) 35);
            sendmsg.makeMessage(jsonStr);
            sendmsg.setTemp1((byte) player);
            sendAllPlayer(sendmsg);
        }
    }

    public void setMyCardSelected(int value) {
        if (value < myCards.size()) {
            for (int i = 0; i < myCards.size(); i++) {
                if (myCards.get(i).value == value) {
                    myCards.get(i).setSelected(true);
                }
            }
        }
    }

    /**
     * 设置用户当前角色
     *
     */
    public void setMyPlayerNo(int playerNo) {

        myPlayerNo = playerNo;
    }

    /**
     * 不要牌
     */
    public void setNoCards(int playerNo) {
        // Applies a pass. The passer's showing cards are cleared, and my AI forgets that seat's
        // last play, as does every AI on the host. The host also logs it, broadcasts 19 and 17,
        // and hands the turn to seat + 1.
        isFirstRequest = false;
        stopWaitServerCommand();

        System.out.println("stopWaitServerCommand + stopWaitServerCommand");
        String str = ((Player) players.get(playerNo))
                .getLogNameWithDizhu(landowner)
                + ": "
                + "不要 ";
        synchronized (putCards) {
            ((ArrayList) putCards.get(playerNo)).clear();
            startShowTimer(playerNo, 2);
            ((Player) players.get(myPlayerNo)).ai.preCardList[playerNo]
                    .removeAll(((Player) players.get(myPlayerNo)).ai.preCardList[playerNo]);

            if (hostType == GAME_TYPE_SERVER) {
                for (int index = 0; index < players.size(); index++) {
                    if (((Player) players.get(index)).playertype == 1) {
                        ((Player) players.get(index)).ai.preCardList[playerNo]
                                .removeAll(((Player) players.get(index)).ai.preCardList[playerNo]);
                    }
                }

                str += " 剩下牌 : "
                        + ((Player) players.get(playerNo)).getLogRemainCards()
                        + "\n";
                roundLog += str;

                sendAllPlayer(19, (byte) playerNo, (byte) 0, (byte) 0);
                int nextRequestNo = (playerNo + 1) % players.size();
                sendAllPlayer(17, (byte) nextRequestNo, (byte) 0,
                        (byte) 0);
                startShowTimer(nextRequestNo, 5);
                curRequestPlayerNo = nextRequestNo;
                // The next seat's showing cards are cleared too. If that seat played last and both
                // others passed, canSend then finds nothing to beat and the seat leads freely.
                if (isAI(nextRequestNo)) {
                    ((ArrayList) putCards.get(nextRequestNo)).clear();
                    aiRequestNo = nextRequestNo;
                    waitAIRequest();
                } else {
                    ((ArrayList) putCards.get(nextRequestNo)).clear();
                    if (nextRequestNo == myPlayerNo) {
                        state = GAME_STATE_REQUEST_CARDS_WAIT;
                        if (myPlayMode == 2) {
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

    /**
     * Host removes the seat chosen in setup. An AI seat becomes empty and everyone is told; a
     * network player is sent 27. In both cases setup resumes with a fresh connection watch.
     */
    public void setOutPlayer() {
        Player player = (Player) players.get(selectedPlayer);
        if (player.playertype == 1) {
            Player ai = new Player(0);
            ai.setName("请选择");
            ai.setPic(application.bmUser);
            ai.setPlayerNo(selectedPlayer, myPlayerNo);
            players.set(selectedPlayer, ai);
            setConfigState();
            if (gameMode == GAME_MODE_NETWORK) {
                sendAllPlayer(8, (byte) 0, (byte) 0, (byte) 0);
                // In a network game every connected client thread gets command 23: Bluetooth when
                // curNetworkType is 1, wifi otherwise.
                if (curNetworkType == NETWORK_BLUETOOTH) {
                    if (bluetoothService.connectedClientThreads.size() > 0) {
                        for (int i = 0; i < bluetoothService.connectedClientThreads
                                .size(); i++) {
                            ((DoudizhuBluetoothService.BluetoothConnectedClientThread) bluetoothService.connectedClientThreads.get(i))
                                    .sendMessage(23, (byte) 0, (byte) 0,
                                            (byte) 0);
                        }
                    }
                } else {
                    if (wifiService.connectedClientThreads.size() > 0) {
                        for (int i = 0; i < wifiService.connectedClientThreads
                                .size(); i++) {
                            ((DoudizhuWifiService.WifiConnectedClientThread) wifiService.connectedClientThreads.get(i))
                                    .sendMessage(23, (byte) 0, (byte) 0,
                                            (byte) 0);
                        }
                    }
                }
            }
            if (hostType == GAME_TYPE_SERVER) {
                startCheckConnectTimer();
            } else if (hostType == GAME_TYPE_CLIENT) {
                startCheckConnectionServer();
            }
            state = GAME_STATE_CONFIG;
        }
        if (player.playertype == 2) {
            player.sendMessage(27, (byte) 0, (byte) 0, (byte) 0);
            if (hostType == GAME_TYPE_SERVER) {
                startCheckConnectTimer();
            } else if (hostType == GAME_TYPE_CLIENT) {
                startCheckConnectionServer();
            }
            state = GAME_STATE_CONFIG;
        }
        updateView();
    }

    /**
     * Freezes the timer that drives the current state and restarts the connection watch for this
     * side. It also stops the wait for host commands, shows the pause screen and gives it
     * pausehandler.
     */
    public void setPause() {
        System.out.println(state);
        isPause = true;
        if (state == GAME_STATE_GET_CARDS) {
            if (timer != null) {
                timer.cancel();
            }
        }
        if (state == GAME_STATE_OPEN_CARDS) {
            if (timer != null) {
                timer.cancel();
            }
        }

        if (state == GAME_STATE_CALL_WAIT) {
            if (myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (myPlayMode == 2) {
                if (myCallTimer != null) {
                    myCallTimer.cancel();
                }
            }
        }

        if (state == GAME_STATE_LANDOWNER_WAIT) {
            if (oriFocusPlayerNo == myPlayerNo && myMsgShowTimer != null) {

                myMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == prevPlayerNo) {
                if (prevMsgShowTimer != null) {
                    prevMsgShowTimer.cancel();
                }
            }

            if (oriFocusPlayerNo == nextPlayerNo) {
                if (nextMsgShowTimer != null) {
                    nextMsgShowTimer.cancel();
                }
            }

            if (hostType == GAME_TYPE_SERVER && isAI(oriFocusPlayerNo)) {
                if (aiCallTimer != null) {
                    aiCallTimer.cancel();
                }
            }

        }

        if (state == GAME_STATE_REQUEST_CARDS_WAIT) {
            if (myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (myPlayMode == 2) {
                if (myRequestTimer != null) {
                    myRequestTimer.cancel();
                }
            }
        }

        if (state == GAME_STATE_WAIT) {
            if (oriFocusPlayerNo == myPlayerNo && myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == prevPlayerNo) {
                if (prevMsgShowTimer != null) {
                    prevMsgShowTimer.cancel();
                }
            }

            if (oriFocusPlayerNo == nextPlayerNo) {
                if (nextMsgShowTimer != null) {
                    nextMsgShowTimer.cancel();
                }
            }

            if (hostType == GAME_TYPE_SERVER && isAI(oriFocusPlayerNo)) {
                if (aiRequestTimer != null)
                    aiRequestTimer.cancel();
            }
        }
        if (hostType == GAME_TYPE_SERVER) {
            startCheckConnectTimer();
        } else if (hostType == GAME_TYPE_CLIENT) {
            startCheckConnectionServer();
        }
        System.out.println("stopWaitServerCommand + setPause");

        stopWaitServerCommand();
        isPauseError = false;
        configActivity.showPause();
        DoudizhuGamePauseActivity.gameManagerHandler = pausehandler;

    }

    /**
     * Client: my hand arrives as JSON and is sorted.
     */
    public void setPlayerCards(String jsonData) {
        ((Player) players.get(myPlayerNo)).setCards(jsonData);
        sortPlayersCards();
        updateView();
    }

    /**
     * 设置玩家准备状态
     */
    public void setPlayerReady(int pno, int status) {
        ((Player) players.get(pno)).setIsReady(status);
        updateView();
    }

    /**
     * A client is ready to start; checkStartRound decides whether the round begins.
     */
    public void setPlayerReadyStart(int playerNo) {
        ((Player) players.get(playerNo)).readyStart = true;
        checkStartRound();
    }

    /**
     * 设置准备标记
     */
    public void setPlayerRoundStartReady(int pno, int status) {
        ((Player) players.get(pno)).setIsReady(status);
        updateView();
    }

    /**
     * Client rebuild of all seats from the host's JSON, with positions translated relative to
     * myPlayerNo by setPlayerNo. My own seat gets a fresh AI helper.
     */
    public void setPlayers(String playersData) {
        players = new ArrayList();
        try {
            JSONArray jsonPlayers = new JSONArray(playersData);
            for (int i = 0; i < jsonPlayers.length(); i++) {
                JSONObject json = jsonPlayers.getJSONObject(i);
                Player player = new Player(json.getInt("pt"));
                player.setName(json.getString("name"));
                player.setPlayerNo(json.getInt("pn"), myPlayerNo);
                if (player.getPlayerNo() == myPlayerNo) {
                    AI ai = new AI();
                    ai.setDizhu(false);
                    player.ai = ai;
                    player.setPlayerNo(myPlayerNo, myPlayerNo);
                }
                player.setServertype(json.getInt("st"));
                player.setScore(json.getInt("sc"));
                player.setAi_type(json.getInt("at"));
                player.setIsReady(json.getInt("ir"));
                player.setPlaycount(json.getInt("pc"));
                player.setLandowner_wins(json.getInt("lw"));
                player.setFarmhand_wins(json.getInt("fw"));
                player.setGreat_landowner(json.getBoolean("gl"));
                player.setGender(json.getInt("ge"));
                try {
                    player.setInfluck(json.getInt("il"));
                    player.setSupluck(json.getInt("sl"));
                    player.setValue((float) json.getDouble("vl"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (player.playertype == 2) {
                    if (player.servertype == 1) {
                        player.setPic((Bitmap) application.bmUserHuman.get(player.gender));
                    } else {
                        player.setPic((Bitmap) application.bmUserHuman.get(player.gender));
                    }
                } else if (player.playertype == 1) {
                    player.setPic((Bitmap) bmSelectAI.get(player.getAi_type()));
                } else if (player.playertype == 0) {
                    player.setPic(application.bmUser);
                }
                players.add(player);
            }
            setConfigState();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The host restarts its connection checks when it changes a seat (setAI, setOutPlayer):
        // the wait for them restarts with the seats it sends.
        startCheckConnectionServer();
        updateView();
    }

    /**
     * Shows the other seats' remaining cards at round end; my own hand is skipped.
     */
    public void setPlayersRemainCards(String jsonPlayers) {
        try {
            JSONArray jsonArray = new JSONArray(jsonPlayers);
            for (int index = 0; index < jsonArray.length(); index++) {
                if (index != myPlayerNo) {
                    JSONArray jsonCards = jsonArray.getJSONArray(index);
                    ((Player) players.get(index)).setCards(jsonCards.toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPoint(byte callpoint, byte multipoint) {
        roundcallpoint = callpoint;
        roundmultipoint = multipoint;
    }

    /** 用户选择打牌事件 */
    public void setPreview() {

        synchronized (putCards) {
            if (curPutCards == null) {
                curPutCards = new ArrayList();
                for (int index = 0; index < ((ArrayList) putCards
                        .get(putPlayerNo)).size(); index++) {
                    curPutCards.add(new Card(putCards
                            .get(putPlayerNo).get(index).intValue()));
                }
            }
        }
        List list = tipPai(getCardStyle(curPutCards));
        for (int index = 0; index < myCards.size(); index++) {
            myCards.get(index).setSelected(false);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < myCards.size(); j++) {
                    if (myCards.get(j).value == ((Card) list
                            .get(i)).getValue()) {
                        myCards.get(j).setSelected(true);
                        break;
                    }
                }

            }

            curPutCards = (ArrayList) list;
        } else {
            curPutCards = null;
            if (isFirstPreview) {
                sendNoCard();
            }
        }
        isFirstPreview = false;
        updateView();
    }

	/** 请求的用户 */
	public int curRequestPlayerNo;

	/**
	 * 请求的卡片
	 */
	public ArrayList curPutCards;

	private ArrayList itemList;

	/**
	 * 出牌
	 */
	public void setPutCards(int putPlayerNoIndex, String putcardstrings) {
		// Applies a play by any seat. It stores the play for display, lowers counts and raises
		// alerts at one or two cards left. A bomb or rocket doubles the multiplier, and my AI's
		// memory is updated. The host also removes the cards from the real hand, updates every AI,
		// logs and broadcasts 18, then either ends the round on an empty hand or gives the turn to
		// the next seat.
		isFirstRequest = false;
		stopWaitServerCommand();
		System.out.println("stopWaitServerCommand + setPutCards");
		int putPlayer = putPlayerNoIndex;
		String msg = "" + ((Player) players.get(putPlayer)).getLogNameWithDizhu(landowner) + ": 出牌  ";

		// Counts landowner plays for the spring check in calculateScore.
		if (putPlayer == landowner) {
			landputcount += 1;
		}
		synchronized (putCards) {
			ArrayList myputcards = new ArrayList();

			this.putPlayerNo = putPlayer;
			try {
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
			// Display order: ranks held more times come first, and higher ranks first among
			// equals.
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
				// After a manual play, my AI's card list drops the played cards and myAIRehands is
				// scheduled.
				if (((Player) players.get(myPlayerNo)).playMode != 2) {
					((Player) players.get(myPlayerNo)).ai.curCardList = ((Player) players.get(myPlayerNo)).ai
							.delCards(((Player) players.get(myPlayerNo)).ai.curCardList,
									mycs);
					myAIRehands();
				}
				// With one or two cards left, the alert takes the place of the usual play display.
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

			List unsortedPutCards = new ArrayList();
			
			for (int j = 0; j < myputcards.size(); j++) {
				unsortedPutCards.add(new Card(Integer.valueOf(((Integer) myputcards.get((j))).intValue())));
			}
			
			// 炸弹或火箭翻倍
			if (getCardStyle(unsortedPutCards).cardType == CARDSTYLE.CARDTYPE.BOMBCARDS
					|| getCardStyle(unsortedPutCards).cardType == CARDSTYLE.CARDTYPE.BOMBROCKET) {
				this.roundmultipoint *= 2;
			}

			if (putPlayer == myPlayerNo) {
				// 计算卡片分数
				checkPutCardScore(getCardStyle(unsortedPutCards));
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

			if (hostType == GAME_TYPE_SERVER) {
				removePlayerCards(myputcards, putPlayerNoIndex);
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
				DoudizhuMessage msg2 = new DoudizhuMessage((byte) 18);
				msg2.makeMessage(putcardstrings);
				msg2.setTemp1((byte) (putPlayerNoIndex));

				roundLog += msg;
				sendAllPlayer(msg2);

				// The win check comes after the broadcast, so every seat sees the winning play
				// before the 3-second end delay.
				winner = checkWin();
				if (winner > -1) {
					waitEndRound();
					updateView();
					return;
				}
				// The turn passes to seat + 1, and that seat's showing cards are cleared as in
				// setNoCards.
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
						state = GAME_STATE_REQUEST_CARDS_WAIT;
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

	/**
	 * Gives up on a lost seat. The seat becomes empty, the host tells clients with 23 and the
	 * table returns to setup.
	 */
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
		state = GAME_STATE_CONFIG;
		showBluetoothTime = false;
		updateView();
	}

	/**
	 * Wi-Fi counterpart of setReconfigPlayerWaitForBluetooth.
	 */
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
		state = GAME_STATE_CONFIG;
		updateView();
	}

	/**
	 * Clears all bubbles and waits for a new round after a setup change.
	 */
	public void setReconfigRoundWait() {
		initMyShowType();
		initPrevShowType();
		initNextShowType();
		state = GAME_STATE_RECONFIG_START_WAIT;
		updateView();
	}

	/**
	 * Client: another seat is back, so the saved state returns; for my own seat only the checks
	 * stop.
	 */
	public void setReconnectClient(byte otherPlayerNo) {
        System.out.println("setReconnectClient:" + this.laststate);
		if (otherPlayerNo != myPlayerNo) {
			state = this.laststate;
			updateView();
        } else {
			stopCheckTimer();
		}
	}

	/**
	 * Host: a lost client is back on a new thread. Everyone gets 46, and the saved state returns
	 * unless it was a dialog. pauseCount is set from the network seats and the missed state is
	 * resent. The table then pauses with 38, so every seat confirms before play continues.
	 */
	public void setReconnectClientForBluetooth(
			DoudizhuBluetoothService.BluetoothConnectedClientThread bluetoothclientThread,
			byte otherPlayerNo, byte laststateindex) {
		
		roundLog += exitedPlayerName + " 回复联系" + "\n";
		((Player) players.get(otherPlayerNo)).bluetoothclientThread = bluetoothclientThread;
 		sendAllPlayer(46, (byte) otherPlayerNo, (byte) 0, (byte) 0);
 		if (this.laststate != GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG && this.laststate != GAME_STATE_SERVER_CONNECTIONERROR_DIALOG) {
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

	public void setReconnectClientForWifi(
			DoudizhuWifiService.WifiConnectedClientThread wificlientThread,
			byte otherPlayerNo, byte laststateindex) {
		
		roundLog += exitedPlayerName + " 回复联系" + "\n";
        ((Player) players.get(otherPlayerNo)).wificlientThread = wificlientThread;
 		sendAllPlayer(46, (byte) otherPlayerNo, (byte) 0, (byte) 0);
 		if (this.laststate != GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG && this.laststate != GAME_STATE_SERVER_CONNECTIONERROR_DIALOG) {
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

	/**
	 * Host: the first three cards left in allCards become the bottom cards, sent one byte each
	 * with 15; values reach at most 126, which fits a signed byte.
	 */
	public void setRemainCards() {
		if (remainCards != null) {
			remainCards.clear();
		}
		remainCards = new ArrayList();
		for (int i = 0; i < 3; i++) {
			remainCards.add(allCards.get(i));
		}

		sendAllPlayer(15,
				(byte) ((Integer)remainCards.get(0)).intValue(),
				(byte) ((Integer)remainCards.get(1)).intValue(),
				(byte) ((Integer)remainCards.get(2)).intValue());
	}

	/**
	 * Client: the three bytes become the bottom cards.
	 */
	public void setRemainCards(byte leftover1, byte leftover2, byte leftover3) {
		if (remainCards != null) {
			remainCards.clear();
		}
		remainCards = new ArrayList();
		remainCards.add(Integer.valueOf(leftover1));
		remainCards.add(Integer.valueOf(leftover2));
		remainCards.add(Integer.valueOf(leftover3));

		updateView();
	}

	/**
	 * Client handling of 17: starts that seat's countdown and clears its showing cards. On my turn
	 * it enters 114 and then either lets the AI play or preselects a finishing hand.
	 */
	public void setRequestCards(int requestPlayerNo) {
		startShowTimer(requestPlayerNo,5);
		
		this.curRequestPlayerNo = requestPlayerNo;
		synchronized (putCards) {
			((ArrayList) (this.putCards.get(curRequestPlayerNo))).clear();
		}
		if (curRequestPlayerNo == myPlayerNo) {
			state = GAME_STATE_REQUEST_CARDS_WAIT;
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
		state = GAME_STATE_ROUND_END;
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
		if (((Player)players.get(myPlayerNo)).roundScore > 0) {
			playForeSound(Sound_IndexWin,0);
		} else {
			playForeSound(Sound_IndexWin,1);
		}

		updateView();
		
		this.configActivity.showEndRound(((Player)players.get(myPlayerNo)).roundScore > 0, roundCount+"",
				this.application.users.get(this.application.selUser).doudizhuScore.playcount+"",
				(winCount*100/roundCount) + " %",
				((Player)players.get(myPlayerNo)).getScore() + "",
				((Player)players.get(myPlayerNo)).roundScore + "",
				((Player)players.get(myPlayerNo)).roundScore + "",
				((Player)players.get(nextPlayerNo)).roundScore + "",
				((Player)players.get(prevPlayerNo)).roundScore + "",
        		((Player)players.get(myPlayerNo)).getName(), ((Player)players.get(nextPlayerNo)).getName(), ((Player)players.get(prevPlayerNo)).getName());
	}

	/**
	 * Result dismissed: waits for the next round with a fresh connection watch.
	 */
	public void setRoundEndOk() {
		initMyShowType();
		initPrevShowType();
		initNextShowType();
		state = GAME_STATE_ROUND_START_WAIT;
		if (hostType == GAME_TYPE_SERVER) {
			startCheckConnectTimer();
		} else if (hostType == GAME_TYPE_CLIENT) {
			startCheckConnectionServer();
		}
		updateView();
	}

	/**
	 * Client: closes an open pause screen with 43 and handles the lost host.
	 */
	public void setServerConnectionError() {
		stopCheckTimer();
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
		// Client applying a seat's summary from the host. Besides the steps of setClientRoundInfo,
		// it takes the landowner from the units digit, so 32 gives seat 1. It then answers with
		// its own summary.
		try {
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

		// The units digit holds landowner + 1, so units 0 sets landowner to -1.
		landowner = calledPoint % 10 - 1;

		if (myCardCount > 0) {
			((Player) players.get(myPlayerNo)).ai.playerCardCount[playerNo] = myCardCount;
			
			if (playerNo == prevPlayerNo) {
				prevCardCount = myCardCount;
			} else if (playerNo == nextPlayerNo) {
				nextCardCount = myCardCount;
			}
		}

		if (players != null && calledPoint / 10 - 1 > -1 && ((Player) players.get(playerNo)).callpoint == -1) {
			((Player) players.get(playerNo)).callpoint = (calledPoint / 10 - 1);
			if (((Player) players
					.get(playerNo)).callpoint > this.roundcallpoint) {
				this.roundcallpoint = ((Player) players
						.get(playerNo)).callpoint;
			}
            startShowCallPointError(playerNo);
		}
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
	
	/**
	 * Shows duihua[playerid] in that seat's bubble, run by the seat's display timer at 100 ms
	 * ticks. Text wider than the bubble scrolls in (width - bubble) / duihuaDelta + 1 steps; (300
	 * - 224) / 15 + 1 = 6.
	 */
	public void showDuihua(int playerid) {
		if (playerid == myPlayerNo) {
			initMyShowType();
			showMyDuihua = true;
			myMsgShowTimer = new Timer();
			int wv = getTextWidth(duihua[myPlayerNo]);
			if (wv > getShowTextWidth()) {
				myDuihuaDeltaCount = (wv - getShowTextWidth()) / duihuaDelta + 1;
				myDuihuaDelta = 0;
			} else {
				myDuihuaDelta = -1;
			}
			myMsgShowTimer.cancel();
			myMsgShowTimer = new Timer();
			MyDuihuaTimerTask myTask = new MyDuihuaTimerTask(this);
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

	// 对话文字滚动的偏移及步数，-1 表示不滚动
	public int prevDuihuaDelta = -1;

	/**
	 * Same as showDuihua, but with the pause-aware tasks; startShowCallPointError uses it.
	 */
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
				this.myDuihuaDeltaCount = ((len - this.getShowTextWidth()) / duihuaDelta) + 1;
				this.myDuihuaDelta = 0;
			} else
			{
				this.myDuihuaDelta = -1;
			}
			myMsgShowTimer.cancel();
			myMsgShowTimer = new Timer();
			MyDuihuaPauseAwareTask myDuihuaPauseAwareTask = new MyDuihuaPauseAwareTask(this);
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

	/**
	 * Follow-up voice lines: levels 0 and 1 are the two rows at Sound_IndexGenshang, and level 2
	 * is Yasi; any other level plays nothing.
	 */
	public void showGenshang(int level, int playerNo)
	{
		isMaxVolume = false;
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

	/**
	 * 按照索引和花色排列扑克牌
	 * 
	 * @param sortedList 排序的列表
	 */
	public void sortCards(List sortedList)
	{
		// Exchange sort in place, by rank index and then by getType, both ascending.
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

		// Orders a play for display: ranks held more times first, and higher ranks first on ties.
		// So 5 3 3 3 becomes 3 3 3 5, and 4 4 7 7 becomes 7 7 4 4.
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

	/**
	 * Shows a 121-second countdown on bluetoothTimer, stopping any enable polling that shares the
	 * timer.
	 */
	public void startBluetoothTimer()
	{
		if (this.bluetoothTimer != null)
		{
			this.bluetoothTimer.cancel();
		}
		this.bluetoothTimer = new Timer();

		showBluetoothTime = true;
		this.bluetoothTimerCount = 120 + 1;

		BluetoothTimerTask bluetoothTimerTask = new BluetoothTimerTask(this);
		this.bluetoothTimer.schedule(bluetoothTimerTask, 0, 1000);
	}

	/**
	 * Host connection check: CheckConnectTask runs first after 10 s, then every 7 s. The client
	 * one-shot is cancelled as well, so only this watch runs.
	 */
	public synchronized void startCheckConnectTimer()
	{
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
		this.checkConnectTimer.schedule(checkConnectTask, 10 * 1000, 7 * 1000);
	}

	/**
	 * Client watch: ServerConnectionErrorTask fires once after 15 s unless the window restarts
	 * first, as responseCheckConnection restarts it.
	 */
	public synchronized void startCheckConnectionServer()
	{
		if (this.waitCheckConnectTimer != null)
		{
			this.waitCheckConnectTimer.cancel();
		}

		this.waitCheckConnectTimer = new Timer();

		ServerConnectionErrorTask gameErrorTask = new ServerConnectionErrorTask(this);
		this.waitCheckConnectTimer.schedule(gameErrorTask, 15 * 1000);
	}

	/**
	 * First round of a game. callOrder is set to the last seat so that prepareNewRound's rotation
	 * makes seat 0 bid first: (2 + 1) % 3 = 0. The bonus rows are shuffled once per game here.
	 */
	public void startGame()
	{

		this.callOrder = this.players.size() - 1;
		backcardNo = 0;

		if (this.players.size() == 3)
		{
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

		this.state = GAME_STATE_GET_CARDS;
		if (timer != null)
		{
			timer.cancel();
		}

		timer = new Timer();
		CardDealTickTask cardDealTickTask = new CardDealTickTask(this);
		timer.schedule(cardDealTickTask, 2000, 100);

		if (this.myPlayMode == 2)
		{
			this.changePlayMode();
		}

		this.updateView();

	}

	public void startMyAIPutCards()
	{
		if (this.myAITimer != null)
		{
			this.myAITimer.cancel();
		}
		if (this.myRequestTimer != null)
		{
			this.myRequestTimer.cancel();
		}

		if (!isPause && this.state == GAME_STATE_REQUEST_CARDS_WAIT && this.myPlayMode == 2)
		{

			for (int i = 0; i < this.myCards.size(); i++)
			{
				((MyPlayCard) this.myCards.get(i)).setSelected(false);
			}
			sendPutCard();
		}
		isMyAiRehanding = true;
	}

	/**
	 * Voice and bubble for having one or two cards left: Sound_IndexRemain + count - 1 gives row
	 * 51 for one card and 52 for two.
	 */
	public void startMyRemainCardsAlert()
	{
		if (this.myTalkShowTimer != null)
		{
			this.myTalkShowTimer.cancel();
		}

		this.duihua[this.myPlayerNo] = ((Player) this.players.get(this.myPlayerNo))
				.getMsgRemainAlert(this.myCards.size() - 1);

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

	/**
	 * Host first play for an AI landowner; a human landowner plays in its own turn.
	 */
	public void startPutCards()
	{
		if (this.aiRehandTimer != null)
		{
			this.aiRehandTimer.cancel();
		}
		if (this.isAI(this.landowner) && !isPause && !isAiRehanding)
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
		// The flag is set unless paused, so repeat calls do nothing until startRound resets it; a
		// paused call leaves it for the play that setContinue replays.
		if (!isPause)
			isAiRehanding = true;
	}

	/**
	 * Resets the round state, rebuilds my hand and empties putCards. The host announces bidding
	 * with 12, starts the bid countdown for callOrder and sends 13. The first bidder is then me,
	 * an AI after its delay, or a client. A client waits in 113.
	 */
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
		this.isMyAiRehanding = false;
		this.isAiRehanding = false;
		this.isDropPai = false;

		this.landputcount = 0;

		this.initPlayCards(false);

		if (this.hostType == GAME_TYPE_SERVER)
		{
			this.roundLog += "叫底分\n";

			this.sendAllPlayer(12, (byte) 0, (byte) 0, (byte) 0);

			this.nextcallOrder = this.callOrder;
			this.startShowTimer(this.callOrder, 6);
			this.curRequestPlayerNo = this.nextcallOrder;

			this.sendAllPlayer(13, (byte) this.callOrder, (byte) 0, (byte) 0);

			if (this.callOrder == this.myPlayerNo)
			{
				this.state = GAME_STATE_CALL_WAIT;

				if (this.myPlayMode == 2)
				{
					waitMyAICallPoint();
				}
			} else
			{
				this.state = GAME_STATE_LANDOWNER_WAIT;
				if (this.isAI(this.callOrder))
				{
					aiCallOrder = this.callOrder;
					waitAICallPoint();
				}
			}
		} else
		{
			// 如果为客户模式，则等待服务器通知
			this.state = GAME_STATE_LANDOWNER_WAIT;
		}

		this.updateView();
	}

	/**
	 * Repeats ServerCloseTask every 3 s until completeServerCloseTimer stops it.
	 */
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

	/**
	 * Wi-Fi counterpart, stopped by completeServerCloseTimerWifi.
	 */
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
		// Voice and bubble for a bid. A 0 gives the no-call line. Otherwise the line depends on
		// how many of the other two seats have bid above 0, and the second caller gets one of two
		// lines at random (rows 3 or 4).
		isMaxVolume = false;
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

			// (playerNo - 1 + 3) % 3 and (playerNo - 2 + 3) % 3 are the other two seats, for
			// example seats 1 and 0 for seat 2.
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

	/**
	 * Silent variant used when a bid is learned from round info: the same choice of line, with no
	 * voice and a pause-aware bubble.
	 */
	public void startShowCallPointError(int playerNo)
	{
		isMaxVolume = false;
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

	/**
	 * Starts a 31-second bid countdown at 1-second ticks for that seat and records it as the
	 * focused seat.
	 */
	public synchronized void startShowCallPointTimer(int playerNo)
	{
		this.oriFocusPlayerNo = playerNo;

		if (playerNo == this.myPlayerNo)
		{
			this.initMyShowType();
			this.myCallTime = MAX_TIMEOUT;
			this.showMyCallTime = true;
			Timer showTimer = new Timer();

			MyCallTimerTask myCallTimerTask = new MyCallTimerTask(this);

			showTimer.schedule(myCallTimerTask, 0, 1000);
			this.myMsgShowTimer = showTimer;
		}

		if (playerNo == this.prevPlayerNo)
		{
			this.initPrevShowType();
			this.prevCallTime = MAX_TIMEOUT;
			this.showPrevCallTime = true;
			Timer showTimer = new Timer();

			PrevCallTimerTask prevCallTimerTask = new PrevCallTimerTask(this);
			showTimer.schedule(prevCallTimerTask, 0, 1000);
			this.prevMsgShowTimer = showTimer;

		}

		if (playerNo == this.nextPlayerNo)
		{
			this.initNextShowType();

			this.nextCallTime = MAX_TIMEOUT;
			this.showNextCallTime = true;
			Timer showTimer = new Timer();

			NextCallTimerTask nextCallTimerTask = new NextCallTimerTask(this);
			showTimer.schedule(nextCallTimerTask, 0, 1000);
			this.nextMsgShowTimer = showTimer;
		}
	}

	public void startShowMsg(int playerNo)
	{
		if (playerNo == this.myPlayerNo)
		{
			if (this.myTalkShowTimer != null)
			{
				this.myTalkShowTimer.cancel();
			}

			showMyDuihua = false;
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
		// Plays one of the four pass voice rows, 6..9, at random, with the matching bubble.
		isMaxVolume = false;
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
		// Voice for a play, chosen by how many other seats show cards. None means a lead, which
		// speaks the style. Otherwise a random draw either speaks the style or gives a follow-up
		// line: with one seat showing, 1 and 2 give follow-ups 0 and 1, and with both showing, 3
		// adds yasi.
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

		List temp = new ArrayList<Card>();
		for (int i = 0; i < ((ArrayList) this.putCards.get(playerNo)).size(); i++)
		{
			temp.add(new Card(this.putCards.get(playerNo).get(i)));
		}

		CARDSTYLE cardStyle = getCardStyle(temp);

		checkCardEffect(cardStyle);

		count = 0;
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

	/**
	 * Starts a 31-second play countdown at 1-second ticks for that seat and records it as the
	 * focused seat.
	 */
	public synchronized void startShowRequestTimer(int playerNo)
	{
		this.oriFocusPlayerNo = playerNo;

		if (playerNo == this.myPlayerNo)
		{
			this.initMyShowType();

			this.myRequestTime = MAX_TIMEOUT;

			this.showMyRequestTime = true;
			Timer showTimer = new Timer();

			RequestTimeoutTask requestTimeoutTask = new RequestTimeoutTask(this);
			showTimer.schedule(requestTimeoutTask, 0, 1000);
			this.myMsgShowTimer = showTimer;
		}

		if (playerNo == this.prevPlayerNo)
		{
			this.initPrevShowType();

			this.prevRequestTime = MAX_TIMEOUT;
			this.showPrevRequestTime = true;
			Timer showTimer = new Timer();

			PrevRequestTimeoutTask prevRequestTimeoutTask = new PrevRequestTimeoutTask(this);
			showTimer.schedule(prevRequestTimeoutTask, 0, 1000);
			this.prevMsgShowTimer = showTimer;

		}

		if (playerNo == this.nextPlayerNo)
		{
			this.initNextShowType();
			this.nextRequestTime = MAX_TIMEOUT;
			this.showNextRequestTime = true;

			Timer showTimer = new Timer();
			NextRequestTimerTask nextRequestTimerTask = new NextRequestTimerTask(this);

			showTimer.schedule(nextRequestTimerTask, 0, 1000);
			this.nextMsgShowTimer = showTimer;
		}
	}
	// 数据相关
	public String serverAddress;	//用于缓存服务器地址，推荐模式时，直接使用这个地址重连
	public DoudizhuWifiService wifiService;
	// 定时器
	public Timer checkConnectTimer = null;
	/**
	 * Client one-shot watch, shared by startCheckConnectionServer and startWaitCheckConnectTimer.
	 */
	public Timer waitCheckConnectTimer = null;
	/**
	 * Client wait for the host, shared by startWaitServerCommand and startWaitServer, so starting
	 * one replaces the other.
	 */
	public Timer waitServerTimer = null;
	
	/**
	 * Client: after an action is sent, ConnectionErrorTask fires if no answer comes within 20 s.
	 * setCallPoint, setNoCards and setPutCards stop it.
	 */
	public synchronized void startWaitServerCommand() {
		stopWaitServerCommand();
		System.out.println("stopWaitServerCommand + startWaitServerCommand");
		waitServerTimer = new Timer();
		ConnectionErrorTask connectionErrorTask = new ConnectionErrorTask(this);
		waitServerTimer.schedule(connectionErrorTask, 20000L);
	}
	public synchronized void stopWaitServerCommand() {
		System.out.println("stopWaitServerCommand");
		if(waitServerTimer != null)
			waitServerTimer.cancel();
	}
	/**
	 * Client: 10-second wait for the host after reporting ready.
	 */
	public synchronized void startWaitServer() {
		stopWaitServerCommand();
		System.out.println("stopWaitServerCommand + startWaitServer");
		waitServerTimer = new Timer();
		WaitServerRestartTask waitServerRestartTask = new WaitServerRestartTask(this);
		waitServerTimer.schedule(waitServerRestartTask, 10000L);
	}
	/**
	 * Host: 10 s for clients to report ready, replacing any earlier client wait.
	 */
	public synchronized void startWaitClient() {
		stopWaitClient();
		waitClientTimer = new Timer();
		CheckWaitStartRoundTask checkWaitStartRoundTask = new CheckWaitStartRoundTask(this);
		waitClientTimer.schedule(checkWaitStartRoundTask, 10000L);
	}
	public synchronized void stopWaitClient() {
		if(waitClientTimer != null)
			waitClientTimer.cancel();
	}
	/**
	 * Dispatches on the GAME_SHOW_TYPE values 1..6; any other type does nothing.
	 */
	public void startShowTimer(int recordStatus, int acceptType){
		switch(acceptType){
		case 1:
			startShowCallPoint(recordStatus);
			break;
		case 2:
			startShowNoCard(recordStatus);
			break;
		case 3:
			startShowPutCards(recordStatus);
			break;
		case 4:
			startShowMsg(recordStatus);
			break;
		case 5:
			startShowRequestTimer(recordStatus);
			break;
		case 6:
			startShowCallPointTimer(recordStatus);
			break;
		}
	}
	
	/**
	 * 5-second one-shot on the client watch timer.
	 */
	public synchronized void startWaitCheckConnectTimer() {
		System.out.println("startWaitCheckConnectTimer");
		if(waitCheckConnectTimer != null)
			waitCheckConnectTimer.cancel();
		waitCheckConnectTimer = new Timer();
		ClientConnectionErrorCheckTask clientConnectionErrorCheckTask = new ClientConnectionErrorCheckTask(this);
		waitCheckConnectTimer.schedule(clientConnectionErrorCheckTask, 5000L);
	}
	
	/**
	 * Stops both connection watches, the host's and the client's.
	 */
	public synchronized void stopCheckTimer() {
		if(checkConnectTimer != null)
			checkConnectTimer.cancel();
		if(waitCheckConnectTimer != null)			
			waitCheckConnectTimer.cancel();
		
	}
	
	/**
	 * Besides cancelling the timer, this clears isContinueReConnect on whichever transport service
	 * exists, so both are covered whether play runs over Bluetooth or Wi-Fi, and stops the Wi-Fi
	 * service's reconnect timer.
	 */
	public void stopBluetoothTimer() {
		if(bluetoothTimer != null)
			bluetoothTimer.cancel();
		if(bluetoothService != null)
			bluetoothService.isContinueReConnect = false;
		if(wifiService != null) {
			wifiService.isContinueReConnect = false;
			wifiService.stopTimer();
		}
	}
	
	/**
	 * Cancels the polling. A client then retries the saved host address, and the host restarts its
	 * server.
	 */
	public void stopCheckBluetoothTimer() {
		if(bluetoothTimer != null)
			bluetoothTimer.cancel();
		if(hostType == GAME_TYPE_CLIENT) {
			bluetoothService.retryConnectServerDevice(serverAddress);
		} else if (hostType == GAME_TYPE_SERVER) {
			bluetoothService.closeServer();
			bluetoothService.startServer();
		}
	}
	/**
	 * Wi-Fi counterpart: a client reconnects to the saved address, and the host restarts its
	 * server.
	 */
	public void stopCheckWifiTimer() {
		if(bluetoothTimer != null)
			bluetoothTimer.cancel();
		if(hostType == GAME_TYPE_CLIENT) {
			wifiService.reconnectedServer(serverAddress);
		} else if (hostType == GAME_TYPE_SERVER) {
			wifiService.closeServer();
			wifiService.startServer();
		}
		
	}
	// 判断电脑的组合牌，优化：通过获取自己的最大最小牌型计算提高效率
	public List tipPai(CARDSTYLE preStyle) {
		// Hint search against a previous play. For each style it takes the lowest rank above
		// mainMin that can match. For styles with kickers, it then adds the lowest fitting singles
		// or pairs. It works on a copy of my hand so no picked card is reused; c counts the whole
		// hand before any removal.
		List vec = new ArrayList();					// 需要返回的
        // 重新拷贝自己的牌，以便处理
		List cl = new ArrayList();
		
        for(int i = 0; i < myCards.size(); i++) {
        	Card mc = new Card(myCards.get(i).value);
        	cl.add(mc);
        }
        
        int[] c = countCards(cl);
        // Nothing beats the rocket.
        if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOMBROCKET)					// 即使有炸弹，也打不过火箭
        	vec.removeAll(vec);
        else if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) {           //z炸弹时，找一个更大的，找不到则是火箭
    		int indexBomb = -1;
            // Suggests the next higher bomb if any, else the rocket; this branch always returns.
            for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                if(c[i] == 4) {
                     indexBomb = i;						// 需要判断cl是否包含了赖子
                     break;
                }
            }
            if(indexBomb > -1) {
            	for(int k = 0; k < 4; k++) {
            		for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引   优化：可以直接返回result中的index
                        if(((Card)cl.get(i)).getIndex() == indexBomb) {
                            vec.add(((Card)cl.get(i)));						
                            cl.remove(i);
                            break;
                        }
                    }
            	} 
            	return vec;
            } else {                                       // 没有更大的炸弹，看是否有大小王炸
                if(c[13] == 1 && c[14] == 1) {
                	vec.add(new Card(125));
                	vec.add(new Card(126));
                }
                return vec;
            }
        }
		
        else if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDSOFONE) {  // 四带两只，优化，必须固定按大小，单张的比较逻辑可以抽出来一个函数
    				int indexBomb = -1;
                    for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                        if(c[i] == 4) {
                            indexBomb = i;
                            break;
                        }
                    }
                    if(indexBomb < 0)
                    	;							//do nothing
                    else {							// 有炸弹，还需要找单张
                    	for(int k = 0; k < 4; k++) {
                    		for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引
                                if(((Card)cl.get(i)).getIndex() == indexBomb) {
                                    vec.add(((Card)cl.get(i)));
                                    cl.remove(i);
                                    break;
                                }
                            }
                    	}
                    	int[] v = new int[3];
                    	v[0] = -1;
                    	boolean isSuccess = true;
                    	// 找两只，其实这里固定了是两只，所以可以做成可配置的
                        for(int m = 1; m <= 2; m++) {
                        	v[m] = getDanzhangFromHand(v[m - 1], cl, -1, -1);
                        	if(v[m] == -1) {
                        		isSuccess = false;
                        		break;
                        	}
                        }
                        // 找到了就拷贝到结果里，否则直接一个空vec，前面的懒得写逻辑了
                        if(isSuccess) {
                        	for(int m = 1; m <= 2; m++) {
                        		for(int n = 0; n < cl.size(); n++) {
                        			if(((Card)cl.get(n)).getIndex() == v[m]) {
                        				vec.add((Card)cl.get(n));
                        				cl.remove(n);
                        				break;
                        			}
                        		}
                        	}
                        	return vec;
                        } else
                        	vec.removeAll(vec);
                        
                    }
                   
        }
        
        else if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDSOFTWO) {  // 四带两对
            int indexBomb = -1;
            for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                if(c[i] == 4) {
                    indexBomb = i;
                    break;
                }
            }
            if(indexBomb < 0)
            	;							//do nothing
            else {
            	for(int k = 0; k < 4; k++) {
            		for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引
                        if(((Card)cl.get(i)).getIndex() == indexBomb) {
                            vec.add(((Card)cl.get(i)));
                            cl.remove(i);
                            break;
                        }
                    }
            	}
            	int[] v = new int[3];
            	v[0] = -1;
            	boolean isSuccess = true;
            	// 找两对，其实这里固定了是两对，所以可以做成可配置的
                for(int m = 1; m <= 2; m++) {
                	v[m] = getDuiziFromHand(v[m - 1], cl);
                	if(v[m] == -1) {
                		isSuccess = false;
                		break;
                	}
                }
                // 找到了就拷贝到结果里，否则直接一个空vec，前面的懒得写逻辑了
                if(isSuccess) {
                	for(int m = 1; m <= 2; m++) {
                		for(int p = 0; p < 2; p++) {
                    		for(int n = 0; n < cl.size(); n++) {
                    			if(((Card)cl.get(n)).getIndex() == v[m]) {
                    				vec.add((Card)cl.get(n));
                    				cl.remove(n);
                    				break;
                    			}
                    		}
                		}
                	}
                	return vec;
                } else
                	vec.removeAll(vec);
            }
           
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) {         // 对子, 优化：可以从最大的开始找
        	// getDuiziFromHand returns the lowest exact pair above mainMin, then falls back to
        	// triples and bombs.
        	int indexBothcard = getDuiziFromHand(preStyle.mainMin, cl);
    		 if(indexBothcard > -1) {
        		 for(int k = 0; k < 2; k++) {
            		for(int i = 0; i < cl.size(); i++) {                             // 找出要比较对象的索引
                        if(((Card)cl.get(i)).getIndex() == indexBothcard) {
                            vec.add(((Card)cl.get(i)));
                            cl.remove(i);
                            break;
                        }
                    }
        		 }
        		 return vec;
        	 }
                 
	    } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) {           // 双顺[mainMin,mainMax], 优化：从大的开始找，中间可以调取公共function
	        int indexLinkBothCard = -1;
	        // Start positions stop at 11, and i + j < 12 keeps runs below the 2s. After 33 44 55
	        // (mainMin 0, count 3), the search starts with the 4s, then the 5s, and so on.
	        for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定起始位置
	            boolean isPass = true;
	            for(int j = 0; j < preStyle.mainCount; j++) {
	                if(i+j < 12 && c[i + j] >= 2) {					 // 此情景必须赖子不参与，否则会出现错误
	                    // just go on
	                } else {
	                    isPass = false;
	                    break;
	                }
	            }
	            if(isPass) {
	                indexLinkBothCard = i;
	                break;
	            }
	        }
	        if(indexLinkBothCard < 0)
	        	vec.removeAll(vec);
	        else {
	        	for(int i = indexLinkBothCard; i < indexLinkBothCard + preStyle.mainCount; i++) {
	    			for(int k = 0; k < 2; k++) {
	    				for (int j = 0; j<cl.size(); j++) {
	    					if(((Card)cl.get(j)).getIndex() == i) {
	                            vec.add(((Card)cl.get(j)));
	                            cl.remove(j);
	                            break;
	                        }
	    				}
	    			}
	    		}
	    		return vec; 
	        }
            
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.LINKCARDS) {            // 顺子[mainMin,mainMax]
            int indexLinkCard = -1;
            // After 3-4-5-6-7 (mainMin 0, mainCount 5), the first run tried is 4 to 8.
            for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定起始位置
                boolean isPass = true;
                for(int j = 0; j < preStyle.mainCount; j++) {
                    if(i+j < 12 && c[i + j] >= 1) {
                        // just go on
                    } else {
                        isPass = false;
                        break;
                    }
                }
                if(isPass) {
                    indexLinkCard = i;
                    break;
                }
            }
            if(indexLinkCard < 0)
            	vec.removeAll(vec);
            else {
            	for(int i = indexLinkCard; i < indexLinkCard + preStyle.mainCount; i++) {                                                                     // 找出要比较对象的索引
                     for(int j = 0; j < cl.size(); j++) {
                        if(((Card)cl.get(j)).getIndex() == i) {
                            vec.add(((Card)cl.get(j)));
                            cl.remove(j);
                            break;
                        }
                    }
                }
                 return vec;
            }
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDS) {                  // 飞机不带[mainMin,mainMax]
            int indexPlaneCard = -1;
            for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定起始位置
                boolean isPass = true;
                for(int j = 0; j < preStyle.mainCount; j++) {
                    if(i+j < 12 && c[i + j] >= 3) {
                        // just go on
                    } else {
                        isPass = false;
                        break;
                    }
                }
                if(isPass) {
                    indexPlaneCard = i;
                    break;
                }
            }
            if(indexPlaneCard < 0)
            	vec.removeAll(vec);
            else {
            	for(int i = indexPlaneCard; i < indexPlaneCard + preStyle.mainCount; i++) {   // 找出要比较对象的索引
                    for(int k = 0; k < 3; k++) {
                        for (int j = 0; j<cl.size(); j++) {
                            if(((Card)cl.get(j)).getIndex() == i) {
                                vec.add(((Card)cl.get(j)));
                                cl.remove(j);
                                break;
                            }
                        }
                    }
                }
                return vec;
            }
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFONE) {       // 飞机带单
        	int indexPlaneCard = -1;
            for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定飞机起始位置
                boolean isPass = true;
                for(int j = 0; j < preStyle.mainCount; j++) {
                    if(i+j < 12 && c[i + j] >= 3) {
                        // just go on
                    } else {
                        isPass = false;
                        break;
                    }
                }
                if(isPass) {
                    indexPlaneCard = i;
                    break;
                }
            }
            if(indexPlaneCard < 0)
            	;
            else {
            	for(int i = indexPlaneCard; i < indexPlaneCard + preStyle.mainCount; i++) {   // 找出要比较对象的索引
                    for(int k = 0; k < 3; k++) {
                        for (int j = 0; j<cl.size(); j++) {
                            if(((Card)cl.get(j)).getIndex() == i) {
                                vec.add(((Card)cl.get(j)));
                                cl.remove(j);
                                break;
                            }
                        }
                    }
                }
            	
            	// 找出对应配对的单牌，每个三张配一只，不能与飞机的牌相同
            	int[] v = new int[preStyle.mainCount + 1];
            	v[0] = -1;
            	boolean isSuccess = true;
                for(int m = 1; m <= preStyle.mainCount; m++) {
                	// Kickers may not come from the plane's own ranks.
                	v[m] = getDanzhangFromHand(v[m - 1], cl, indexPlaneCard, indexPlaneCard + preStyle.mainCount - 1);
                	if(v[m] == -1) {
                		isSuccess = false;
                		break;
                	}
                }
                // 找到了就拷贝到结果里，否则直接一个空vec，前面的懒得写逻辑了
                if(isSuccess) {
                	for(int m = 1; m <= preStyle.mainCount; m++) {
                		for(int n = 0; n < cl.size(); n++) {
                			if(((Card)cl.get(n)).getIndex() == v[m]) {
                				vec.add((Card)cl.get(n));
                				cl.remove(n);
                				break;
                			}
                		}
                	}
                	return vec;
                } else
                	vec.removeAll(vec);
            }
            
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFTWO) {        // 飞机带双
        	int indexPlaneCard = -1;
            for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定飞机起始位置
                boolean isPass = true;
                for(int j = 0; j < preStyle.mainCount; j++) {
                    if(i+j < 12 && c[i + j] >= 3) {
                        // just go on
                    } else {
                        isPass = false;
                        break;
                    }
                }
                if(isPass) {
                    indexPlaneCard = i;
                    break;
                }
            }
            if(indexPlaneCard < 0)
            	;
            else {
            	for(int i = indexPlaneCard; i < indexPlaneCard + preStyle.mainCount; i++) {   // 找出要比较对象的索引
                    for(int k = 0; k < 3; k++) {
                        for (int j = 0; j<cl.size(); j++) {
                            if(((Card)cl.get(j)).getIndex() == i) {
                                vec.add(((Card)cl.get(j)));
                                cl.remove(j);
                                break;
                            }
                        }
                    }
                }
            	
            	// 找出对应配对的对牌，每个三张配一对
            	int[] v = new int[preStyle.mainCount + 1];
            	v[0] = -1;
            	boolean isSuccess = true;
                for(int m = 1; m <= preStyle.mainCount; m++) {
                	v[m] = getDuiziFromHand(v[m - 1], cl);                                                  
                	if(v[m] == -1) {
                		isSuccess = false;
                		break;
                	}
                }
                // 找到了就拷贝到结果里，否则直接一个空vec，前面的懒得写逻辑了
                if(isSuccess) {
                	for(int m = 1; m <= preStyle.mainCount; m++) {
                		for(int d = 0; d < 2; d++) {
                			for(int n = 0; n < cl.size(); n++) {
                    			if(((Card)cl.get(n)).getIndex() == v[m]) {
                    				vec.add((Card)cl.get(n));
                    				cl.remove(n);
                    				break;
                    			}
                    		}
                		}
                	}
                	return vec;
                } else
                	vec.removeAll(vec);
            }
           
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.SINGLECARD) {
        	// A result of -1 matches no card, leaving vec empty for the bomb fallback below.
        	int indexSingle = getDanzhangFromHand(preStyle.mainMin, cl, -1, -1);
        	 for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引
                 if(((Card)cl.get(i)).getIndex() == indexSingle) {
                     vec.add((Card)cl.get(i));
                     cl.remove(i);
                     break;
                 }
             }
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDS) {            // 三不带, 优化同对子，但有组队逻辑，必须固定从小到大判断，比较晦涩
            int indexThreecard = -1;
            for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                if(c[i] >= 3)
                        {
                    indexThreecard = i;
                    break;
                }
            }
            if(indexThreecard < 0)
            	;
            else {
            	for(int k = 0; k < 3; k++) {
            		for(int i = 0; i < cl.size(); i++) {                             // 找出要比较对象的索引
                        if(((Card)cl.get(i)).getIndex() == indexThreecard) {
                            vec.add(((Card)cl.get(i)));
                            cl.remove(i);
                            break;
                        }
                    }
            	}
            }
            
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDSOFONE) {        // 三带一，
    				
                    int indexThreecard1 = -1;
                    for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                        if(c[i] >= 3) {
                            indexThreecard1 = i;
                            break;
                        }
                    }
                    if(indexThreecard1 < 0)
                    	;
                    else {
                    	for(int k = 0; k < 3; k++) {
                    		for(int i = 0; i < cl.size(); i++) {                             // 找出要比较对象的索引
                                if(((Card)cl.get(i)).getIndex() == indexThreecard1) {
                                    vec.add(((Card)cl.get(i)));
                                    cl.remove(i);
                                    break;
                                }
                            }
                    	}
                    	// 找这个3最大带的单牌
                    	int indexThreecard2 = getDanzhangFromHand(-1, cl, indexThreecard1, indexThreecard1);		// 此处把mainMin换成-1，因为带的单牌可以比3小
                    	if(indexThreecard2 > -1) {
                    		for(int i = 0; i <cl.size(); i++) {
                    			if(((Card)cl.get(i)).getIndex() == indexThreecard2) {
                    				vec.add(((Card)cl.get(i)));
                                    cl.remove(i);
                    				break;
                    			}
                    		}
                    		return vec;
                    	} else
                    		vec.removeAll(vec);
                    }

        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDSOFTWO) {       // 三带二，优化，必须从小到大找
            int indexThreecard1 = -1;
            for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                if(c[i] >= 3) {
                    indexThreecard1 = i;
                    break;
                }
            }
            if(indexThreecard1 < 0)
            	;
            else {
            	for(int k = 0; k < 3; k++) {
            		for(int i = 0; i < cl.size(); i++) {                             // 找出要比较对象的索引
                        if(((Card)cl.get(i)).getIndex() == indexThreecard1) {
                            vec.add(((Card)cl.get(i)));
                            cl.remove(i);
                            break;
                        }
                    }
            	}
            	// 找两对中最大的
            	int indexThreecardTwo = getDuiziFromHand(-1, cl);
            	// The triple's three cards are already out of cl, so its rank can supply at most
            	// one more card and never a pair.
            	if(indexThreecardTwo > -1) {
            		for(int p = 0; p < 2; p++) {
            		    for(int k = 0; k <cl.size(); k++) {
                			if(((Card)cl.get(k)).getIndex() == indexThreecardTwo) {
                                vec.add(((Card)cl.get(k)));
                                cl.remove(k);
                				break;
                			}
                		}
            		}
            	} else 
            		vec.removeAll(vec);
            }
        }
         
        // 火箭之后不再提示炸弹
        if(preStyle.cardType != CARDSTYLE.CARDTYPE.BOMBROCKET && vec.size() == 0)
        {        
        	// Reached only when vec is empty and the previous play was not a rocket. That covers
        	// failed searches, types with no match, and types without a branch. The bomb branch
        	// never gets here because it always returns. The lowest bomb is scanned from index 0.
        	// A failed search may have taken its triple or bomb out of cl, so cl is copied afresh
        	// to hold the cards c counts.
        	cl.clear();
        	for(int i = 0; i < myCards.size(); i++)
        		cl.add(new Card(myCards.get(i).value));
        	int indexBomb = -1;
            for(int i = 0; i <= 12; i++) {
                if(c[i] == 4) {
                     indexBomb = i;						// 需要判断cl是否包含了赖子
                     break;
                }
            }
            if(indexBomb >= 0) {
            	for(int k = 0; k < 4; k++) {
            		for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引   优化：可以直接返回result中的index
                        if(((Card)cl.get(i)).getIndex() == indexBomb) {
                            vec.add(((Card)cl.get(i)));						
                            cl.remove(i);
                            break;
                        }
                    }
            	} 
            	return vec;
            }
             if(c[13] == 1 && c[14] == 1) {
                     vec.add(new Card(125));
                     vec.add(new Card(126));
             }
            
        }
        return vec;
    }
	
	/**
	 * Static delay in ms before AI moves, set in onStartCommand.
	 */
	public static int aiCallRequestWaitTime;

	// Suggests cards from the hand that beat the given sequence-type card style; empty if none.
	public List tipPaiBySelected(CARDSTYLE mycardstyle, List handcard) {
		List pais = new ArrayList();
		List deleteHandCard = new ArrayList();

		for (int i = 0; i < handcard.size(); i++) {
			deleteHandCard.add(new Card(((Card) handcard.get(i)).getValue()));
		}

		int pointCounts[] = countCards(deleteHandCard);
		if (mycardstyle.cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) {
			int startNo = -1;
			// Start positions run from mainMin + 1 to 11, and a run may not reach index 12, so no
			// sequence uses the 2s.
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
				// another[0] is a -1 seed. Each pick passes the previous pick to
				// getDanzhangFromHand, along with the plane's own index range, startNo to
				// startNo + mainCount - 1.
				int[] another = new int[mycardstyle.mainCount + 1];
				another[0] = -1;
				boolean safeFlag = true;
				for (int i = 1; i <= mycardstyle.mainCount; i++) {
					another[i] = getDanzhangFromHand(another[i - 1], deleteHandCard,
							startNo, (startNo + mycardstyle.mainCount - 1));
					if (another[i] == -1) {
						safeFlag = false;
						break;
					}
				}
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
		
		// Same search as PLANECARDSOFONE, but each wing is a pair from getDuiziFromHand above the
		// previous pick. No range is excluded; the plane's cards were already removed.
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
					another[i] = getDuiziFromHand(another[i - 1], deleteHandCard);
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
		
		// Other styles, or no match, give an empty list.
		return pais;
	}

	/**
	 * Posts 0 to the drawing handler; does nothing before the handler is set.
	 */
	public void updateView() {
		if (drawHandler != null) drawHandler.sendEmptyMessage(0);
	}
	
	/**
	 * AI bid after aiCallRequestWaitTime, replacing any pending one.
	 */
	public void waitAICallPoint() {
		if (aiCallTimer != null)
			aiCallTimer.cancel();
		aiCallTimer = new Timer();
		AiCallPointRetryTask timerTask = new AiCallPointRetryTask(this);
		aiCallTimer.schedule(timerTask, aiCallRequestWaitTime);
	}

	/**
	 * AI play after the same delay, on aiRequestTimer.
	 */
	public void waitAIRequest() {
		if (aiRequestTimer != null)
			aiRequestTimer.cancel();
		aiRequestTimer = new Timer();
		WaitAiRequestTask timerTask = new WaitAiRequestTask(this);
		aiRequestTimer.schedule(timerTask, aiCallRequestWaitTime);
	}
	
	/**
	 * The round ends 3 s after the winning play, on aiRequestTimer, which endRound cancels.
	 */
	public void waitEndRound() {
		if (aiRequestTimer != null)
			aiRequestTimer.cancel();
		aiRequestTimer = new Timer();
		EndRoundTask timerTask = new EndRoundTask(this);
		aiRequestTimer.schedule(timerTask, 3000L);

		updateView();
	}
	
	/**
	 * Automatic bid for my seat after the AI delay.
	 */
	public void waitMyAICallPoint() {
		if (myCallTimer != null)
			myCallTimer.cancel();
		myCallTimer = new Timer();
		WaitMyAiCallPointTask timerTask = new WaitMyAiCallPointTask(this);
		myCallTimer.schedule(timerTask, aiCallRequestWaitTime);
	}

	/**
	 * Automatic play for my seat after the AI delay.
	 */
	public void waitMyAIRequest() {
		if (myRequestTimer != null)
			myRequestTimer.cancel();
		myRequestTimer = new Timer();
		RequestTask timerTask = new RequestTask(this);
		myRequestTimer.schedule(timerTask, aiCallRequestWaitTime);
	}
	
	/**
	 * My low-cards alert runs at once.
	 */
	public void waitMyRemainCardsAlert() {
		if (myTalkShowTimer != null)
			myTalkShowTimer.cancel();
		myTalkShowTimer = new Timer();
		MyRemainCardsAlertTask timerTask = new MyRemainCardsAlertTask(this);
		myTalkShowTimer.schedule(timerTask, 0);
	}

	/**
	 * The next seat's alert runs at once on its display timer.
	 */
	public void waitNextRemainCardsAlert() {
		if (nextMsgShowTimer != null)
			nextMsgShowTimer.cancel();
		nextMsgShowTimer = new Timer();
		NextRemainCardsAlertTask timerTask = new NextRemainCardsAlertTask(this);
		nextMsgShowTimer.schedule(timerTask, 0);
	}

	/**
	 * The prev seat's alert runs at once on its chat timer.
	 */
	public void waitPrevRemainCardsAlert() {
		if (prevTalkShowTimer != null)
			prevTalkShowTimer.cancel();
		prevTalkShowTimer = new Timer();
		PrevRemainCardsAlertTask timerTask = new PrevRemainCardsAlertTask(this);
		prevTalkShowTimer.schedule(timerTask, 0);
	}

	/**
	 * Next deal 2 s later, on aiRequestTimer, which finishWaitRestartRound cancels.
	 */
	public void waitRestartRound() {
		if (aiRequestTimer != null)
			aiRequestTimer.cancel();
		aiRequestTimer = new Timer();
		WaitRestartRoundTask timerTask = new WaitRestartRoundTask(this);
		aiRequestTimer.schedule(timerTask, 2000L);
		updateView();
	}

	/**
	 * Landowner setup 1 s after bidding ends, on timer, which finishWaitSetLandowner cancels.
	 */
	public void waitSetLandowner() {
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		WaitSetLandownerTask timerTask = new WaitSetLandownerTask(this);
		timer.schedule(timerTask, 1000);
		updateView();
	}

	/**
	 * Binder returned by onBind; getService hands the running service to a caller in this package.
	 */
	public static class MyBinder extends Binder {
		final DoudizhuGameService service;

		public MyBinder(DoudizhuGameService service) {
			super();
			this.service = service;
		}

		DoudizhuGameService getService() {
			return service;
		}

	}
}
