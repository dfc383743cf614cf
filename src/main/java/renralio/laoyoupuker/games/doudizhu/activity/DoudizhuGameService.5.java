package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuSendMessage;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.games.doudizhu.view.DoudizhuGameConfigView;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.SoundMixPlayer;
import renralio.laoyoupuker.main.model.User;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

public class DoudizhuGameService extends Service {
	public static int GAME_TYPE_SERVER=1;
	public static int GAME_TYPE_CLIENT=2;
	public  static int curNetworkType;
	public static int aiCallRequestWaitTime;
	public static int backcardNo;
	public LypkApplication application;
	public DoudizhuWifiService wifiService;
	public DoudizhuBluetoothService bluetoothService;
	public DoudizhuWifiService.WifiConnectedServerThread wifiserverThread;
	public DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothserverThread;
	public int state;
	public Timer timer=null;
	public int Sound_IndexDanzhang;
	public int Sound_IndexDui;
	public int Sound_IndexThree;
	public int Sound_IndexFour;
	public int Sound_IndexFourOne;
	public int Sound_IndexFourTwo;
	public int Sound_IndexThreeOne;
	public int Sound_IndexThreeTwo;
	public int Sound_IndexContinues;
	public int Sound_IndexTwoContinues;
	public int Sound_IndexThreeContinues;
	public int Sound_IndexKing;
	public boolean isMaxVolume=false;
	public ArrayList<Bitmap> bmSelectAI;
	public boolean showTime=false;
	public Timer clocktimer=null;
	public int hostType;
	public int gameMode;
	public int myPlayMode;
	public String serverName;
	public String createTime;
	public String exitedPlayerName;
	public int exitedPlayerNo;
	public ArrayList<DoudizhuSendMessage> rcvMsges;
	public int configState;
	public int curRequestPlayerNo;
	public Timer myRequestTimer=null;
	public int laststate;
	public String roundLog;
	public String[] msges;
	public String[] duihua;
	SoundMixPlayer soundMixPlayer;
	public DoudizhuGameConfigActivity configActivity;
	public int aiCallOrder;
	public ArrayList<Integer> allCards;
	// cards handed out as bonus; they are taken out of allCards
	private ArrayList<Integer> bonusCards;
	public int callOrder;
	public int curAlertGender;
	public int curAlertSoundIndex;
	public int curEffectSoundIndex;
	public int curGender;
	public int curSoundIndex;
	public int landowner;
	public int myBombCount;
	public ArrayList<MyPlayCard> myCards;
	public int myContinuesWinCount;
	public String myName;
	public int myPlaneCount;
	public int myPlayerNo;
	public int mylandownerCount;
	public int nextcallOrder;
	public ArrayList<Player> players;
	public int putPlayerNo;
	public int roundCount;
	public int roundcallpoint;
	public int winCount;
	public int myCallTime=0;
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
					if(curNetworkType==1)
						bluetoothserverThread.sendMessage(msg);
					else
						wifiserverThread.sendMessage(msg);
				}
				if(hostType==GAME_TYPE_SERVER)
					setPutCards(myPlayerNo,selCards);
				state=999;
				updateView();
			}
		}
	}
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
        // A service is unbound only if its connection was delivered, since the field is set only
        // then.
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
		this.application=(LypkApplication)getApplication();
		this.gameMode=intent.getExtras().getInt("gameMode");
		this.hostType=intent.getExtras().getInt("hostType");
		state=0;
		players=new ArrayList<Player>();
		myName=((User)application.users.get(application.selUser)).name;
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
		// AI bid delay in milliseconds: 2000 for gameMode 1, 3000 otherwise.
		if(gameMode==1)
			aiCallRequestWaitTime=2000;
		else
			aiCallRequestWaitTime=3000;
		String format="HH:mm";
		SimpleDateFormat sdf=new SimpleDateFormat(format,Locale.US);
		Calendar calendar= Calendar.getInstance();
		createTime=sdf.format(calendar.getTime());
        loadImage(this);
        initPlayers();
        // curNetworkType 1 means Bluetooth. Any other value uses Wi-Fi.
        if(curNetworkType==1){
        	Intent bluetoothIntent=new Intent(this,DoudizhuBluetoothService.class);
        	bindService(bluetoothIntent,bluetoothConnection,Context.BIND_AUTO_CREATE);
        }else{
        	Intent wifiIntent=new Intent(this,DoudizhuWifiService.class);
        	bindService(wifiIntent,wifiConnection,Context.BIND_AUTO_CREATE);
        }
        // Any earlier clock timer is cancelled first so repeated starts do not leave two timers
        // ticking. The new one fires immediately, then every 1000 ms.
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
	public void openCardsComplete(){
		// timer must already be scheduled, or this throws.
		timer.cancel();
		if(hostType==GAME_TYPE_SERVER){
			startWaitClient();
			checkStartRound();
		}else{
			sendToServer(28,(byte)myPlayerNo,(byte)0,(byte)0);
			startWaitServer();
		}
	}
	public void outGame(){
		serverName=players.get(0).getName();
		outGameServerConfig();
		state=11;
		initAllTimer();
		updateView();
	}
	/**
	 * A client left during setup. Its seat is reset to a placeholder named "?", and the
	 * configuration is rebroadcast.
	 */
	public void outGameConfigClient(byte clientNo){
		Player player=new Player(0);
		player.setName("?");
		player.setPic(application.bmUser);
		player.setPlayerNo(clientNo,myPlayerNo);
		players.set((int)clientNo,player);
		setConfigState();
		sendAllPlayer(8,(byte)0,(byte)0,(byte)0);
		if(curNetworkType==1){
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
	 * A client left mid-game. Its seat becomes an AI player that keeps the old score and is marked
	 * ready. Everyone is made not ready and all timers are reset. Then the new seat is announced
	 * (type 31) before type 23 goes to every connected client.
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
		state=101;
		DoudizhuMessage msg=new DoudizhuMessage((byte)31);
		msg.makeMessage(player.getPlayerInfo().toString());
		msg.setTemp1((byte)clientNo);
		sendAllPlayer(msg);
		if(curNetworkType==1){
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
	public void outGameServerConfig(){
		if(curNetworkType==1)
			bluetoothserverThread.sendMessage(21,(byte)myPlayerNo,(byte)0,(byte)0);
		else
			wifiserverThread.sendMessage(21,(byte)myPlayerNo,(byte)0,(byte)0);
	}
	public void outGameServerPlaying(){
		if(curNetworkType==1)
			bluetoothserverThread.sendMessage(29,(byte)myPlayerNo,(byte)0,(byte)0);
		else
			wifiserverThread.sendMessage(29,(byte)myPlayerNo,(byte)0,(byte)0);
		initAllTimer();
	}
	/**
	 * Single and pair sounds are offset by the rank in mainMin. A triple plays two sounds in
	 * sequence: the triple sound, then the single-card sound for its rank. Card types not listed
	 * here play nothing.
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
			playForeSound(Sound_IndexContinues,players.get(curPlayerNo).gender);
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
	 * The sound is passed to the thread through curSoundIndex and curGender.
	 */
	public void playForeSound(int sound,int gender){
		if(application.isForeSoundEnable){
			curSoundIndex=sound;
			curGender=gender;
			new PlayerSoundThread(this).start();
		}
	}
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
	 * The order matters. initAllCards must refill the deck before conferBonus takes cards out of
	 * it, and conferRemainCards deals from what is left. callOrder rotates one seat per round.
	 * backcardNo cycles through 0..10.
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
	public void reconnectServerSuccessForBluetooth(
			DoudizhuBluetoothService.BluetoothConnectedServerThread thread){
		this.bluetoothserverThread=thread;
		System.out.println("Reconnect Ok!");
		bluetoothService.isContinueReConnect=false;
		// Tells the server which state to resume from, via the second byte.
		sendToServer(46,(byte)myPlayerNo,(byte)laststate,(byte)0);
		startCheckConnectionServer();
		updateView();
	}
	public void reconnectServerSuccessForWifi(
			DoudizhuWifiService.WifiConnectedServerThread thread){
		this.wifiserverThread=thread;
		System.out.println("Reconnect Ok!");
		wifiService.isContinueReConnect=false;
		sendToServer(46,(byte)myPlayerNo,(byte)0,(byte)0);
		startCheckConnectionServer();
		updateView();
	}
	/**
	 * bonusCards.get(i) is an Integer, so this calls remove(Object), not remove(int). It deletes
	 * one card by value rather than by position.
	 */
	public void removeBonusCardsFrommAllCards(){
		for(int i=0;i<bonusCards.size();i++){
			allCards.remove(bonusCards.get(i));
		}
	}
	public void removeCard(int cardNo){
		for(int i=0;i<myCards.size();i++){
			MyPlayCard card=myCards.get(i);
			// Cards are compared as cardNo*10+cardFlower, e.g. cardNo 12, flower 3 gives 123. Only
			// the first match is removed.
			int cardValue=card.cardNo*10+card.cardFlower;
			if(cardValue==cardNo){
				myCards.remove(i);
				break;
			}
		}
	}
	public void removeErrorServerThread(){
		if(curNetworkType==1){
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
	public void removePlayerCards(ArrayList<Integer> cards,int playerNo){
		Player player=players.get(playerNo);
		for(int i=0;i<cards.size();i++){
			player.removeCard(cards.get(i));
		}
	}
	public void responseCheckConnection(){
		sendToServer(42,(byte)myPlayerNo,(byte)0,(byte)0);
		startCheckConnectionServer();
	}
	public void restartRound(){
		if(rcvMsges!=null)
			rcvMsges.clear();
		rcvMsges=new ArrayList<DoudizhuSendMessage>();
		// A client asks the server to restart (type 30, value 2). The server deals the new round
		// itself.
		if(hostType==GAME_TYPE_CLIENT)
			sendToServer(30,(byte)myPlayerNo,(byte)2,(byte)0);
		else{
			state=50;
			prepareNewRound();
		}
	}
	/**
	 * Every broadcast is also appended to rcvMsges. Only players with servertype 2 receive it over
	 * the network. Other seats get nothing sent.
	 */
	public void sendAllPlayer(int msgType,byte value1,byte value2,byte value3){
		rcvMsges.add(new DoudizhuSendMessage((byte)msgType,value1,value2,value3,""));
		for(int i=0;i<players.size();i++){
			Player player=players.get(i);
			if(player.servertype==2){
				if(curNetworkType==1)
					player.bluetoothclientThread.sendMessage(msgType,value1,value2,value3);
				else
					player.wificlientThread.sendMessage(msgType,value1,value2,value3);
			}
		}
	}
	public void sendAllPlayer(DoudizhuMessage msg){
		// payload length is stored as two decimal digits in the first packet
		int len=((DoudizhuMessage.DoudizhuPacket)msg.packets.get(0)).data[DoudizhuMessage.LENGTH1]*10+((DoudizhuMessage.DoudizhuPacket)msg.packets.get(0)).data[DoudizhuMessage.LENGTH2];
		// E.g. digits 4 and 2 give a 42-byte payload. Only the first packet is copied into the
		// record.
		byte[] bs=new byte[len];
		for(int i=0;i<len;i++)
			bs[i]=((DoudizhuMessage.DoudizhuPacket)msg.packets.get(0)).data[DoudizhuMessage.DATA+i];
		// Decoded with the platform default charset.
		String msges=new String(bs);
		rcvMsges.add(new DoudizhuSendMessage(msg.type,((DoudizhuMessage.DoudizhuPacket)msg.packets.get(0)).data[DoudizhuMessage.TEMP1],
				((DoudizhuMessage.DoudizhuPacket)msg.packets.get(0)).data[DoudizhuMessage.TEMP2],((DoudizhuMessage.DoudizhuPacket)msg.packets.get(0)).data[DoudizhuMessage.TEMP3],msges));
		for(int i=0;i<players.size();i++){
			Player player=players.get(i);
			if(player.servertype==2){
				if(curNetworkType==1)
					player.bluetoothclientThread.sendMessage(msg);
				else
					player.wificlientThread.sendMessage(msg);
			}
		}
	}

	/**
	 * Runs after dealing, so the first three entries of allCards are the leftover cards, and
	 * allCards must hold at least three. One type-11 entry is recorded per player.
	 */
	public void sendAllPlayerCards(){
		roundLog=roundLog+"\n分配牌\n";
		SortCards();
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
	 * Sends my bid. A point above 3 goes out as 0. On the server, a bid of 3 ends the bidding at
	 * once. Otherwise the turn moves to the next seat. When it wraps back to callOrder, every seat
	 * has bid once and the landowner is decided. Example with 3 players and callOrder=1: bids come
	 * from seats 1, 2 and 0. After seat 0, nextcallOrder is back at 1.
	 */
	public void sendCallPoint(int point){
		byte callPoint=(byte)point;
		if(callPoint>3)
			callPoint=0;
		players.get(myPlayerNo).setCallPoint(callPoint);
		startShowTimer(myPlayerNo,1);
		if(point>roundcallpoint)
			roundcallpoint=point;
		state=113;
		if(hostType==GAME_TYPE_SERVER){
			roundLog=roundLog+players.get(myPlayerNo).getLogName()+": 叫 "+callPoint+"\n";
			sendAllPlayer(14,(byte)myPlayerNo,callPoint,(byte)0);
			if(callPoint==3){
				landowner=myPlayerNo;
				waitSetLandowner();
			}else{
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
			if(curNetworkType==1)
				bluetoothserverThread.sendMessage(14,(byte)myPlayerNo,callPoint,(byte)0);
			else
				wifiserverThread.sendMessage(14,(byte)myPlayerNo,callPoint,(byte)0);
			// myCallTime is reset to -10 before waiting for the server's next command.
			if(hostType==GAME_TYPE_CLIENT){
				myCallTime=-10;
				System.out.println("startWaitServerCommand_call");
				startWaitServerCommand();
			}
		}
	}
}
