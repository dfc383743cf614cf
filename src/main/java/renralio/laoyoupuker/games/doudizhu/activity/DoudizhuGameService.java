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
import renralio.laoyoupuker.main.model.User;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

public class DoudizhuGameService extends Service {
	
	public static final int NETWORK_BLUETOOTH = 1;
	public static final int NETWORK_WIFI      = 2;
	
	public static final int GAME_MODE_ALONE   = 1;
	public static final int GAME_MODE_NETWORK = 2;
	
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
	public static final int GAME_STATE_GET_CRADS               = 102;
	public static final int GAME_STATE_OPEN_CRADS              = 103;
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
	public static final int GAME_SHOW_TYPE_CALLPOINT         = 1;
	public static final int GAME_SHOW_TYPE_NOCARD            = 2;
	public static final int GAME_SHOW_TYPE_PUTCARDS          = 3;
	public static final int GAME_SHOW_TYPE_MSG               = 4;
	public static final int GAME_SHOW_TYPE_REQUESTTIME       = 5;
	public static final int GAME_SHOW_TYPE_CALLPOINTTIME     = 6;
	
	public static Handler gamePauseActivityhandler;
	public        Handler pausehandler = new PauseHandler(this);
	public static int pauseCount = 0;
	
	public static int backcardNo = 0;
	public static int curCardNo;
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
	public static int CardBackLeft = 180;
	public static int CardBackTop = 480;
	public static int CardBackLeftSmall = 120;
	public static int CardBackTopSmall = 320;
	
	public static final int CARD_SMALL_KING = 125;
	public static final int CARD_BIG_KING   = 126;
	public static int GAME_TYPE_SERVER = 1;
	public static int GAME_TYPE_CLIENT = 2;
	
	public static final String ServerInfo_ServerName   = "ServerName";
	public static final String ServerInfo_Players      = "Players";
	public static final String ServerInfo_Gender       = "Gender";
	public static final String ServerInfo_CreateTime   = "Time";
	public static final String ServerInfo_State        = "State";
	
	public static Rect getBackCard() {
		return new Rect(CardBackLeft, CardBackTop, 
						CardBackLeft + curMyCardImage_Width, 
						CardBackTop + curMyCardImage_Height );
	}
	
	public static Rect getBackCardSmall() {
		return new Rect(CardBackLeftSmall, CardBackTopSmall, 
						CardBackLeftSmall + curRemainCardImage_Width, 
						CardBackTopSmall + curRemainCardImage_Height );
	}
	public static int MAX_TIMEOUT = 31;
	public static int RandomSeed = 9999; // 随机值
	public static double PI = 3.1415926535;
	public static double Delta_Luck = 2.05;
	
	public int gameMode;
	public int state;//当前状态
	//状态变量
	public static int curNetworkType;//网络选择蓝牙或WIFI
	public int isReady = 0; // 是否准备好
	public int myPlayMode;//游戏玩法
	public int myPlayerNo;
	public int oriFocusPlayerNo;
	public int prevPlayerNo;
	public int nextPlayerNo;
	public int laststate;
	
	public int myCardCount;
	public int prevCardCount;
	public int nextCardCount;
	public ArrayList myCards;
	public ArrayList players;
	public LypkApplication application;
	public Timer aiCallTimer = null;
	public int aiCallOrder;
	public int nextcallOrder;
	public ArrayList bmSelectAI;
	public Timer serverCloseTimer;
	public ArrayList allCards;
	private ArrayList bonusCards;
	private String bonusCode;
	private ArrayList extraCards;
	public ArrayList remainCards;// 地主底牌3张
	public ArrayList putCards;
	public int landowner=0;
	public int landputcount=0;
	public int mylandownerCount=0;
	public int callOrder;
	public int putPlayerNo;
	public int curRequestPlayerNo;
	public int winner;
	public Timer myCallTimer;
	public Timer aiRequestTimer;
	public Timer myRequestTimer;
	public int aiRequestNo;
	public ArrayList curPutCards;
	public Time startTime;
	public String createTime;
	public String myName;
	
	
	public int myContinuesWinCount; // 自己连赢局数
	public int myContinuesFailCount;
	
	public int myPlaneCount;
	public int myBombCount;
	public String roundLog;
	public int[] checkConnectState;
	public boolean isBluetoothDisabled = false;
	public DoudizhuGameConfigActivity configActivity;
	
	public DoudizhuBluetoothService bluetoothService;
	public DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothserverThread;
	public DoudizhuWifiService wifiService;
	public DoudizhuWifiService.WifiConnectedServerThread wifiserverThread;
	
	public String exitedPlayerName;
	public int exitedPlayerNo;
	public int hostType;
	public String serverName;
	public String serverAddress;
	public Timer timer = null; // 定时
	public Timer clocktimer = null;
	public int timerCounter;
	public boolean showBluetoothTime = false;
	public boolean showTime = false;
	public int bluetoothTimerCount;
	public Timer bluetoothTimer;
	public String[] msges;
	public ArrayList rcvMsges;
	public Timer checkConnectTimer;
	public Timer waitCheckConnectTimer;
	public Timer waitServerTimer, waitClientTimer;
	public Timer myAIimer = null;
	public Timer myReconfigAIimer = null;
	public int selectedPlayer;
	public int connectedClientCount=0;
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
	public boolean isPauseError = false;
	public boolean isLandownerPause = false;
	public boolean isContinuable = false;
	public boolean isFirstPreview;
	public boolean isFirstRequest;
	public boolean isMaxVolume = false;
	public boolean isDropPai = false;
	public boolean isPlayingWait = false;
	public Timer aiRehandTimer;
	public int nextDuihuaDelta = -1;
	public Timer prevMsgShowTimer;
	public Timer nextMsgShowTimer;
	public Timer myMsgShowTimer;
	public int myDuihuaDelta = -1;
	public Timer prevTalkShowTimer;
	public Timer nextTalkShowTimer;
	public Timer myTalkShowTimer;
	public int prevDuihuaDelta = -1;
	public int nextDuihuaDeltaCount = 0;
	public int prevDuihuaDeltaCount = 0;
	public int myDuihuaDeltaCount = 0;
	public int duihuaDelta = 10;
	public int prevPopupDuihua_y;
	public String[] duihua;
	public int Sound_IndexFirstCall;
	public int Sound_IndexSecondCall;
	public int Sound_IndexThirdCall;
	public int Sound_IndexNoCall;
	public int Sound_IndexPass;
	public int Sound_IndexDanzhang;
	public int Sound_IndexDui;
	public int Sound_IndexFour;
	public int Sound_IndexContinues;
	public int Sound_IndexRemain;
	public int Sound_IndexGenshang;
	public int Sound_IndexSample;
	public int Sound_IndexTwoContinues;
	public int Sound_IndexThreeContinues;
	public int Sound_IndexFourOne;
	public int Sound_IndexFourTwo;
	public int Sound_IndexThree;
	public int Sound_IndexThreeOne;
	public int Sound_IndexThreeTwo;
	public int Sound_IndexBomb;
	public int Sound_IndexKing;
	public int Sound_IndexWin;
	public int Sound_IndexStart;
	public int Sound_IndexPlane;
	public int[][] SoundID;
	public int[][] SoundResID;
	public int Sound_IndexYasi; // 压死
	SoundMixPlayer soundMixPlayer;
	MediaPlayer mediaPlayer;
	public  int roundcallpoint=0, roundmultipoint=0, roundPoint, myroundPoint, prevroundPoint, nextroundPoint;
	// 每回合的定分基数和倍数
	public int roundCount; // 局数
	public int winCount; // 赢局数
	public int curEffectSoundIndex;
	public int curSoundIndex;
	public int curAlertSoundIndex;
	public int curAlertGender;
	public int curGender;
	public boolean showExitDialog = false; 

	public Handler drawHandler;
	public int configState;
	public boolean showTimeToken = false;
	public boolean isMyAiRehnading = false;
	public boolean isAiRehnading = false;
	public static int aiCallRequestWaitTime;

	public String[][] bonusTable = {{"2A", "AA", "KK", "AK", "QQ", "AKQ", "JJ11", "1199", "9988", "2", "A", "K", "33",
			"QJ198", "J1987", "0"}, {"22", "B", "999", "888", "AAKK", "KKQQ", "QQJJ", "555", "444", "AA", "0"},
			{"4444", "3333", "111", "999888", "555444", "666", "333", "22", "B", "0"},
			{"KKKK", "QQQQ", "JJJJ", "1111", "9999", "8888", "7777", "6666", "5555", "KKK", "QQQ", "JJJ", "C", "AA",
			"0"}, {"2222", "CB", "AAAA", "222", "AAA", "C", "22", "0"}};

	private ServiceConnection bluetoothServiceConnection = new BluetoothServiceConnection(this);
	private ServiceConnection wifiServiceConnection = new WifiServiceConnection(this);
	
	public static int getRandom(int max, int min){
      // RandomSeed is the exclusive bound for nextInt, so the raw value is 0..9998 and never
      // negative. The modulo maps it to min..max inclusive, e.g. getRandom(3, 1) gives 1, 2 or 3.
      // max must be at least min, and max equal to min - 1 divides by zero.
      return (Math.abs((new Random()).nextInt(RandomSeed))) % (max - min + 1) + min;
	}
	
	public static double getRandomRadian(){
		Random r = new Random();
		// Yields an angle in [PI/2, 3*PI/2), the directions whose cosine is at most zero.
		return PI / 2 + r.nextDouble() * PI;
	}
	
	public static void setBackCard(int cardIndex) {
		// The back-card origin becomes two card widths across at the top, e.g. width 90 gives left
		// 180. getBackCard reads the current sizes, so setting it before a size change leaves them
		// out of step.
		CardBackLeft = curMyCardImage_Width * 2;
		CardBackTop = 0;
	}
	public static void setBackCardSmall(int cardIndex) {
		CardBackLeftSmall = curRemainCardImage_Width * 2;
		CardBackTopSmall = 0;
	}

	public void SetClientContinue() {
		// Message 39 is sent only while a pause handler is registered; otherwise this call does
		// nothing.
		if (gamePauseActivityhandler != null) {
			Message msg = gamePauseActivityhandler.obtainMessage(39);
			gamePauseActivityhandler.sendMessage(msg);
		}
	}
	
	public void SortCards() {
		// Only players with playertype 1 have their ai sort their hand here.
		for (int i=0; i<players.size(); i++) {
			if (((Player)players.get(i)).playertype == 1) {
				((Player)players.get(i)).ai.sortCards();
			}
		}
		// Each seat is sorted with its own comparator.
		Collections.sort( ((Player)players.get(prevPlayerNo)).cards, new DescIntegerComparator(this) );
		Collections.sort( ((Player)players.get(nextPlayerNo)).cards, new DescIntegerComparator2(this) );
		Collections.sort( ((Player)players.get(myPlayerNo)).cards, new DescIntegerComparator3(this) );
		((Player)players.get(myPlayerNo)).ai.sortCards();
	}
	
	public void addPlayer(Player newPlayer) {
		players.add(newPlayer);
	}
	
	public int addPlayerForBluetooth(String gamePlayer, DoudizhuBluetoothService.BluetoothConnectedClientThread bluetoothConnectedClientThread) {
		int i;
		try {
			JSONObject GamePlayer = new JSONObject(gamePlayer);
			Player newPlayer = new Player(2);
			newPlayer.setName(GamePlayer.getString("name") );
			newPlayer.setPlaycount(GamePlayer.getInt("pc") );
			newPlayer.setLandowner_wins(GamePlayer.getInt("lw") );
			newPlayer.setFarmhand_wins(GamePlayer.getInt("fw") );
			newPlayer.setGreat_landonwer(GamePlayer.getBoolean("gl") );
			newPlayer.setGender(GamePlayer.getInt("ge"));
			// These keys are optional, and a missing one is only logged. The first missing key
			// also skips the keys after it, so their setters are not called.
			try {
				newPlayer.setInfluck(GamePlayer.getInt("il") );
				newPlayer.setSupluck(GamePlayer.getInt("sl") );
				newPlayer.setValue((float)GamePlayer.getDouble("vl") );
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The gender value received from the client selects the avatar bitmap from
			// bmUserHuman.
			newPlayer.setPic( (Bitmap) this.application.bmUserHuman.get(newPlayer.gender) );
			newPlayer.setIsReady(1);
			newPlayer.setServertype(2);
			newPlayer.setClientThreadForBluetooth(bluetoothConnectedClientThread);
			// The search starts at 1, so slot 0 is never handed to a joining client. The first
			// slot whose playertype is 0 is taken.
			for (i=1; i<players.size(); i++) {
				if ( ((Player)players.get(i)).playertype == 0 ) {
					newPlayer.setPlayerNo(i, myPlayerNo);
					players.set(i, newPlayer);
					// Message 23 goes to every connected client thread, including the one just
					// seated, after the slot is filled.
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
		// -1 means either no free slot or a missing required key (name, pc, lw, fw, gl, ge). In
		// both cases players is left unchanged.
		return -1;
	}
	
	/**
	 * Same seating rules as addPlayerForBluetooth, but the message is broadcast through the Wi-Fi
	 * client threads.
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
			newPlayer.setGreat_landonwer(GamePlayer.getBoolean("gl") );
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
	
	public void aiCallPoint() {
		// The timer is cancelled before deciding, so it cannot trigger another call while this one
		// is applied.
		aiCallTimer.cancel();
		((Player)players.get(aiCallOrder)).callpoint = ((Player)players.get(aiCallOrder)).decideCallPoint(roundcallpoint);
		setCallPoint(aiCallOrder, ((Player)players.get(aiCallOrder)).callpoint);
	}
	
	public void aiRequest() {
		String requestCards = ((Player)players.get(aiRequestNo)).getCards();
		// An empty card string from the AI means pass; anything else is played as this seat's
		// cards.
		if (requestCards.length() == 0) {
			setNoCards(aiRequestNo);
		} else {
			setPutCards(aiRequestNo, requestCards);
		}
	}
	
	public void calculateScore(int winner){
		boolean remainCardOK;
		// roundCount and playcount advance for every settled round, win or lose.
		roundCount ++;
		// Base stake is the called point times 2 times the round multiplier, e.g. call 3 and
		// multiplier 2 give 12. The result is always even, so the halving below never loses a
		// point.
		roundPoint = roundcallpoint * 2 * roundmultipoint;
		if (winner == landowner) {
			remainCardOK = true;
			for (int i = 0; i<players.size(); i++) {
				if (i == landowner) {
					continue;
				}
				// The landowner's win counts as a sweep only if every other player still holds at
				// least 17 cards, i.e. none of them ever played a card. A sweep doubles the stake,
				// so 12 becomes 24.
				if ( ((Player)players.get(i)).cards.size() < 17 ) {
					remainCardOK = false;
					break;
				}
			}
			if (remainCardOK) {
				roundPoint = roundPoint * 2;
				if (winner == myPlayerNo) {
					((User)application.users.get(application.selUser)).doudizhuScore.landowner_ko = true;
				}
			}
		} else {
			// The farmers' win counts as a sweep when the landowner played at most once. This also
			// doubles the stake.
			if (landputcount <= 1) {
				roundPoint = roundPoint * 2;
				if (landowner == myPlayerNo) {
					((User)application.users.get(application.selUser)).doudizhuScore.farm_ko = true;
				}
			}
		}
		
		((User)application.users.get(application.selUser)).doudizhuScore.playcount ++;
		
		if (winner == landowner) {
			if (winner == myPlayerNo) {
				((User)application.users.get(application.selUser)).doudizhuScore.landowner_wins ++;
				winCount ++;
				mylandownerCount = mylandownerCount + 1;
				myContinuesWinCount = myContinuesWinCount + 1;
				if (((Player)players.get(prevPlayerNo)).playertype == 1) {
					((User)application.users.get(application.selUser)).doudizhuScore.bot_wins[3-((Player)players.get(prevPlayerNo)).ai_type] ++;
				}
				if (((Player)players.get(nextPlayerNo)).playertype == 1) {
					((User)application.users.get(application.selUser)).doudizhuScore.bot_wins[3-((Player)players.get(nextPlayerNo)).ai_type] ++;
				}
				myContinuesFailCount = 0;
			} else {
				myContinuesFailCount = myContinuesFailCount + 1;
				myContinuesWinCount = 0;
				mylandownerCount = 0;
			}
			for (int i=0; i<players.size(); i++) {
				if (((Player)players.get(i)).playertype == 1) {
					((User)application.users.get(application.selUser)).doudizhuScore.bot_play_count[3-((Player)players.get(i)).ai_type] ++;
				}
				// Zero-sum settlement with three players. The winning landowner gains the full
				// stake and each farmer pays half, e.g. +24, -12, -12. Matching is by playerNo,
				// not by list index.
				if (((Player)players.get(i)).playerNo == winner) {
					((Player)players.get(i)).score += roundPoint;
					((Player)players.get(i)).roundScore = roundPoint;
				} else {
					((Player)players.get(i)).score -= roundPoint / 2;
					((Player)players.get(i)).roundScore = 0 - (roundPoint / 2);
				}
			}
		} else {
			// A farmers' win always ends the local landowner streak, whichever side the local
			// player was on.
			mylandownerCount = 0;
			if (myPlayerNo != landowner) {
				((User)application.users.get(application.selUser)).doudizhuScore.farmhand_wins ++;
				winCount ++;
				myContinuesWinCount = myContinuesWinCount + 1;
				myContinuesFailCount = 0;
				if ( ((Player)players.get(landowner)).playertype == 1) {
					((User)application.users.get(application.selUser)).doudizhuScore.bot_wins[3-((Player)players.get(landowner)).ai_type] ++;
				}
			} else {
				myContinuesWinCount = 0;
				myContinuesFailCount = myContinuesFailCount + 1;
			}
			for (int i=0; i<players.size(); i++) {
				if (((Player)players.get(i)).playertype == 1) {
					((User)application.users.get(application.selUser)).doudizhuScore.bot_play_count[3-((Player)players.get(i)).ai_type] ++;
				}
				// The losing landowner pays the full stake and each farmer gains half, e.g. -24,
				// +12, +12.
				if (((Player)players.get(i)).playerNo == landowner) {
					((Player)players.get(i)).score -= roundPoint;
					((Player)players.get(i)).roundScore = 0 - roundPoint;
				} else {
					((Player)players.get(i)).score += roundPoint / 2;
					((Player)players.get(i)).roundScore = roundPoint / 2;
				}
			}
		}
		
		// Equality, not >=, so the flag is set on exactly the tenth consecutive landowner win.
		// Once set, the flag is never cleared here.
		if (mylandownerCount == 10) {
			((User)application.users.get(application.selUser)).doudizhuScore.great_landonwer = true;
		}
		
		if (myContinuesWinCount == 10) {
			((User)application.users.get(application.selUser)).doudizhuScore.general = true;
		}
		
		// The streak thresholds are checked before the sign-based reset below, so they see the
		// streak as updated by this round.
		if (myContinuesWinCount >= 3) {
			((User)application.users.get(application.selUser)).doudizhuScore.cw_3 = true;
		}
		if (myContinuesWinCount >= 5) {
			((User)application.users.get(application.selUser)).doudizhuScore.cw_5 = true;
		}
		if (myContinuesWinCount >= 7) {
			((User)application.users.get(application.selUser)).doudizhuScore.cw_7 = true;
		}
		if (myContinuesWinCount >= 9) {
			((User)application.users.get(application.selUser)).doudizhuScore.cw_9 = true;
		}
		if (myContinuesFailCount >= 3) {
			((User)application.users.get(application.selUser)).doudizhuScore.ncw_3 = true;
		}
		if (myContinuesFailCount >= 5) {
			((User)application.users.get(application.selUser)).doudizhuScore.ncw_5 = true;
		}
		if (myContinuesFailCount >= 7) {
			((User)application.users.get(application.selUser)).doudizhuScore.ncw_7 = true;
		}
		if (myContinuesFailCount >= 9) {
			((User)application.users.get(application.selUser)).doudizhuScore.ncw_9 = true;
		}
		
		// A final pass on the streak counters, keyed on the local player's round score: a loss
		// clears the win streaks and a non-negative score clears the fail streak.
		if ( ((Player)players.get(myPlayerNo)).roundScore < 0) {
			mylandownerCount = 0;
			myContinuesWinCount = 0;
		} else {
			myContinuesFailCount = 0;
		}
		// 24 is reached, for example, by a landowner winning on call 3, multiplier 2 with a sweep
		// (3*2*2*2). A farmer receives only half the stake, so needs a stake of 48 or more.
		if ( ((Player)players.get(myPlayerNo)).roundScore >= 24) {
			((User)application.users.get(application.selUser)).doudizhuScore.point_24 = true;
		}
		if ( ((Player)players.get(myPlayerNo)).roundScore >= 48) {
			((User)application.users.get(application.selUser)).doudizhuScore.point_48 = true;
		}
		// Flags each bot whose cumulative score, not just this round's score, has gone below zero.
		for (int i=0; i<players.size(); i++) {
			if ( ((Player)players.get(i)).playertype == 1) {
				if ( ((Player)players.get(i)).score < 0 ) {
					((User)application.users.get(application.selUser)).doudizhuScore.bw[3-((Player)players.get(i)).ai_type] = true;
				}					
			}
		}
		
		// Persists every profile flag and counter changed above; without this call they live only
		// in memory.
		application.SaveAppInfo();
	}
	
}
