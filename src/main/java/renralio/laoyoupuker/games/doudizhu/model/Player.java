/*
 * Models one seat in a doudizhu game: its hand as int card codes, its role, score and win counts,
 * luck values, chat lines, an optional AI and the network threads used to reach it. The
 * constructor runs initPlayer. setPlayerNo then fixes the seat and gives the local seat its own
 * AI. initCards resets the hand before each deal, and setBonus fills the hand by index. getCards
 * asks the AI for a play and removes those cards from the hand. The sendMessage methods route
 * through Bluetooth or Wi-Fi according to DoudizhuGameService.curNetworkType. Any method that
 * touches ai needs one of the two AI-creating paths to have run.
 */
package renralio.laoyoupuker.games.doudizhu.model;

import android.graphics.Bitmap;

import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuBluetoothService;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuGameService;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuWifiService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Player {

	/**
	 * Stored in type as the role in the current round; both the constructor and initCards reset it
	 * to NONE.
	 */
	public static final int PLAYER_TYPE_NONE = 0;
	public static final int PLAYER_TYPE_LANDOWNER = 1;	/*地主*/
	public static final int PLAYER_TYPE_FARMHAND = 2;	/*农民*/
	
	public static final int PLAYER_SERVERTYPE_NONE = 0;		/*没连接*/
	public static final int PLAYER_SERVERTYPE_SERVER = 1;	/*服务器*/
	public static final int PLAYER_SERVERTYPE_CLIENT = 2;	/*客户端*/
	
	public static final int PLAYER_READYSTATE_NONE = 0;		/*没加入游戏*/
	public static final int PLAYER_READYSTATE_NOT = 1;		/*没准备*/
	public static final int PLAYER_READYSTATE_OK = 2;		/*已准备*/
	public static final int PLAYER_READYSTATE_SERVER = 3;	/*游戏服务器*/
	
	/**
	 * Stored in playertype, which is fixed at construction; initPlayer creates an AI only when it
	 * is PLAYER_PLAYERTYPE_AI.
	 */
	public static final int PLAYER_PLAYERTYPE_NONE = 0;
	public static final int PLAYER_PLAYERTYPE_AI = 1;		/*AI*/
	public static final int PLAYER_PLAYERTYPE_HUMAN = 2;	/*真人*/
	
	/**
	 * Short keys for the JSON object that getPlayerInfo builds; each key is used there exactly
	 * once.
	 */
	public static final String PLAYER_INFO_PLAYERNO = "pn";
	public static final String PLAYER_INFO_PLAYERTYPE = "pt";
	public static final String PLAYER_INFO_NAME = "name";
	public static final String PLAYER_INFO_SERVERTYPE = "st";
	public static final String PLAYER_INFO_ISREADY = "ir";
	public static final String PLAYER_INFO_SCORE = "sc";
	public static final String PLAYER_INFO_AI_TYPE = "at";
	public static final String PLAYER_INFO_PLAYCOUNT = "pc";
	public static final String PLAYER_INFO_LANDOWNER_WINS = "lw";
	public static final String PLAYER_INFO_FARMHAND_WINS = "fw";
	public static final String PLAYER_INFO_GREAT_LANDOWNER = "gl";
	public static final String PLAYER_INFO_GENDER = "ge";
	public static final String PLAYER_INFO_INF_LUCK = "il";
	public static final String PLAYER_INFO_SUP_LUCK = "sl";
	public static final String PLAYER_INFO_VALUE = "vl";
	
	public static final int MAX_LUCK = 10;
	public static final int MIN_LUCK = 0;
	public static final int BONUS_INF = 6;
	
	/**
	 * Used only by the log-name methods, where PLAYMODE_AI on a non-AI player adds the (托AI) tag.
	 */
	public static final int PLAYMODE_HUMAN = 1;
	public static final int PLAYMODE_AI = 2;
	
	public int ai_type;
	public int playerNo;
	public String name;
	public int playertype;
	public Bitmap pic;		/*大头照片*/
	/**
	 * Card codes in this seat's hand; initCards refills it with 17 zero placeholders that setBonus
	 * and setCards later replace.
	 */
	public ArrayList<Integer> cards;
	public String bonus;
	/**
	 * Non-null only for AI players or for the seat whose playerNo equals myNo; see initPlayer and
	 * setPlayerNo.
	 */
	public AI ai;
	public int type;
	public int servertype;	
	public int isReady;
	public int score;
	public int roundScore;
	public boolean getCards;
	public boolean readyStart;	/*已经开局，可以发牌了*/
	/**
	 * Set to -1 by initPlayer and initCards, and holds that value until setCallPoint runs.
	 */
	public int callpoint;		/*叫分*/
	public int playcount;		/*局数*/
	public int landowner_wins;
	public int farmhand_wins;
	public boolean great_landowner;
	public int gender;
	public int supluck;
	public int influck;
	public int luck;
	public float value;
	public int playMode;
	
	/**
	 * Only one of these two threads is used per send, chosen by DoudizhuGameService.curNetworkType
	 * at call time.
	 */
	public DoudizhuWifiService.WifiConnectedClientThread wificlientThread;
	public DoudizhuBluetoothService.BluetoothConnectedClientThread bluetoothclientThread;
	
	/**
	 * Lists of String lines, built by initDuihuaList and read by the getMsg methods.
	 */
	public ArrayList msgNoCall;
	public ArrayList msgPass;
	public ArrayList msgGenpai;
	public ArrayList msgRemainCardsAlert;

	/**
	 * The local device's seat number, given through setPlayerNo; when it equals playerNo, this
	 * seat receives its own AI.
	 */
	public int myNo;
	
	/**
	 * playertype must be assigned before initPlayer runs, because initPlayer decides from it
	 * whether to create an AI.
	 */
	public Player(int playertype)
	{
		this.playertype = playertype;
		cards = new ArrayList();
		type = Player.PLAYER_TYPE_NONE;
		initPlayer();
	}
	/**
	 * Delegates to the AI, so ai must already exist; see setPlayerNo.
	 */
	public int decideCallPoint(int upcallpoint)
	{
		return ai.callScore(upcallpoint);
	}
	public int getAi_type() {
		return ai_type;
	}
	/**
	 * Asks the AI for its play and writes each card's value into a JSON array: two cards with
	 * values 31 and 32 give "[31,32]". An empty play returns "". Each played value is also removed
	 * from cards.
	 */
	public String getCards()
	{
		List result = ai.sendCards();
		String str = "";
		JSONArray jsonArray;
		if(result.size()>0)
		{
			jsonArray = new JSONArray();
			for(int i=0;i<result.size();i++)
			{
				jsonArray.put(((Card)result.get(i)).getValue());
				// Integer.valueOf makes this remove(Object), which drops the first equal element;
				// remove(int) would treat the value as an index. A value that is not in the list
				// removes nothing.
				cards.remove(Integer.valueOf(((Card)result.get(i)).getValue()));
			}
			str = jsonArray.toString();
		}
		return str;
	}
	public DoudizhuBluetoothService.BluetoothConnectedClientThread getClientThreadForBluetooth()
	{
		return bluetoothclientThread;
	}
	public int getFarmhand_wins() {
		return farmhand_wins;
	}
	
	public int getGender() {
		return gender;
	}
	public int getInfluck() {
		return influck;
	}
	public int getIsReady() {
		return isReady;
	}
	public int getLandowner_wins() {
		return landowner_wins;
	}
	/**
	 * Tags the log name: an AI player gets (AI), and a human in PLAYMODE_AI gets (托AI). For
	 * example, seat 2 named A, played by AI, gives "2 A(AI) ".
	 */
	public String getLogName()
	{
		if (playertype == PLAYER_PLAYERTYPE_AI)
			return playerNo+" "+name+"(AI) ";
		else
		{
			if(playMode==PLAYMODE_AI)
				return playerNo+" "+name+"(托AI) ";
			else
				return playerNo+" "+name+" ";
		}
	}
	/**
	 * Same labels as getLogName, with " 地主 " appended when playerNo equals landownerNo.
	 */
	public String getLogNameWithDizhu(int landownerNo)
	{
		if (playerNo == landownerNo)
		{
			if (playertype == PLAYER_PLAYERTYPE_AI)
				return playerNo+" "+name+"(AI) 地主 ";
			else
			{
				if(playMode==PLAYMODE_AI)
					return playerNo+" "+name+"(托AI) 地主 ";
				else
					return playerNo+" "+name+" 地主 ";
			}
		}
		else
		{
			if (playertype == PLAYER_PLAYERTYPE_AI)
				return playerNo+" "+name+"(AI) ";
			else
			{
				if(playMode==PLAYMODE_AI)
					return playerNo+" "+name+"(托AI) ";
				else
					return playerNo+" "+name+" ";
			}
		}
		
	}
	/**
	 * AI seats read ai.curCardList from its last element to its first; other seats convert each
	 * int in cards to a Card. Each mark is followed by a comma, so the result ends with a comma,
	 * and it is "" when the hand is empty.
	 */
	public String getLogRemainCards()
	{
		String remainCards = "";
		if(playertype == Player.PLAYER_PLAYERTYPE_AI)
		{
			for (int i = ai.curCardList.size()-1; i>=0; i--) {
				remainCards += ((Card)ai.curCardList.get(i)).getMark()+",";
			}
		}
		else
		{
			for (int i=0;i<cards.size();i++) {
				Card card = new Card(cards.get(i));
				remainCards += card.getMark()+",";
			}
		}
		return remainCards;
	}
	/**
	 * AI players with zhi 1 and all human players use the fixed texts from getMsgChupaiHuman; any
	 * other AI chooses its own text.
	 */
	public String getMsgChupai(CARDSTYLE cardStyle)
	{
		String str = "";
		if(playertype == Player.PLAYER_PLAYERTYPE_AI)
		{
			if(ai.zhi == 1)
				str = getMsgChupaiHuman(cardStyle);
			else
				str = ai.getMsgChupai(cardStyle);
		}
		else
		{
			str = getMsgChupaiHuman(cardStyle);
		}
			
		return str;
		
	}
	/**
	 * Only a single card whose mainMin is 14 or 13, or a BOMBROCKET, gets a text; every other
	 * style returns "".
	 */
	public String getMsgChupaiHuman(CARDSTYLE cardStyle)
	{
		String str = "";
		if(cardStyle.cardType==CARDSTYLE.CARDTYPE.SINGLECARD)
		{
			if(cardStyle.mainMin==14)
				str = "大王";
			if(cardStyle.mainMin==13)
				str = "小王";
		}
		else if(cardStyle.cardType==CARDSTYLE.CARDTYPE.BOMBROCKET)
		{
			str = "王炸";
		}
		return str;
	}
	/**
	 * Every branch gives the same result, callpoint followed by 分, so callpoint 3 gives "3分".
	 */
	public String getMsgFirstCall()
	{
		String str = "";
		if(playertype == Player.PLAYER_PLAYERTYPE_AI)
		{
			if(ai.zhi == 1)
				str = callpoint+"分";
			else
				str = callpoint+"分";
		}
		else
		{
			str = callpoint+"分";
		}
			
		return str;
		
	}
	/**
	 * An index at or past the end of msgGenpai gives "" instead of a line.
	 */
	public String getMsgGenpai(int index)
	{
		String str = "";
		if(playertype == Player.PLAYER_PLAYERTYPE_AI)
		{
			if(ai.zhi == 1)
			{
				if(msgGenpai.size()>0&&index<msgGenpai.size())
					str = (String)msgGenpai.get(index);
			}
			else
				str = ai.getMsgGenpai(index);
		}
		else
		{
			if(msgGenpai.size()>0&&index<msgGenpai.size())
				str = (String)msgGenpai.get(index);
		}
			
		return str;
		
	}
	/**
	 * The value DoudizhuGameService.getRandom returns for size-1 and 0 is used as the index into
	 * msgNoCall; an empty list gives "".
	 */
	public String getMsgNoCall()
	{
		String str = "";
		if(playertype == Player.PLAYER_PLAYERTYPE_AI)
		{
			if(ai.zhi == 1)
			{
				if(msgNoCall.size()>0)
					str = (String)msgNoCall.get(DoudizhuGameService.getRandom(msgNoCall.size()-1, 0));
			}
			else
				str = ai.getMsgNoCall();
		}
		else
		{
			if(msgNoCall.size()>0)
				str = (String)msgNoCall.get(DoudizhuGameService.getRandom(msgNoCall.size()-1, 0));
		}
			
		return str;
		
	}
	/**
	 * Same selection as getMsgGenpai; the defaults from initDuihuaList hold four pass lines, at
	 * indexes 0 to 3.
	 */
	public String getMsgPass(int index)
	{
		String str = "";
		if(playertype == Player.PLAYER_PLAYERTYPE_AI)
		{
			if(ai.zhi == 1)
			{
				if(msgPass.size()>0&&index<msgPass.size())
					str = (String)msgPass.get(index);
			}
			else
				str = ai.getMsgPass(index);
		}
		else
		{
			if(msgPass.size()>0&&index<msgPass.size())
				str = (String)msgPass.get(index);
		}
			
		return str;
		
	}
	/**
	 * Same selection as getMsgGenpai; the defaults hold two alert lines, at indexes 0 and 1.
	 */
	public String getMsgRemainAlert(int index)
	{
		String str = "";
		if(playertype == Player.PLAYER_PLAYERTYPE_AI)
		{
			if(ai.zhi == 1)
			{
				if(msgRemainCardsAlert.size()>0&&index<msgRemainCardsAlert.size())
					str = (String)msgRemainCardsAlert.get(index);
			}
			else
				str = ai.getMsgRemainAlert(index);
		}
		else
		{
			if(msgRemainCardsAlert.size()>0&&index<msgRemainCardsAlert.size())
				str = (String)msgRemainCardsAlert.get(index);
		}
			
		return str;
		
	}
	/**
	 * As in getMsgFirstCall, every branch returns callpoint followed by 分.
	 */
	public String getMsgSecondCall(int index)
	{
		String str = "";
		if(playertype == Player.PLAYER_PLAYERTYPE_AI)
		{
			if(ai.zhi == 1)
				str = callpoint+"分";
			else
				str = callpoint+"分";
		}
		else
		{
			str = callpoint+"分";
		}
			
		return str;
		
	}
	
	public String getMsgThirdCall()
	{
		String str = "";
		if(playertype == Player.PLAYER_PLAYERTYPE_AI)
		{
			if(ai.zhi == 1)
				str = callpoint+"分";
			else
				str = callpoint+"分";
		}
		else
		{
			str = callpoint+"分";
		}
			
		return str;
		
	}
	public String getName()
	{
		return name;
	}
	public int getPlaycount() {
		return playcount;
	}
	/**
	 * Serialises the 15 profile fields listed in the PLAYER_INFO keys; the hand, callpoint and AI
	 * are not included. If a put throws, the exception is printed and the partly filled object is
	 * still returned.
	 */
	public JSONObject getPlayerInfo()
	{
		JSONObject jsonObject = new JSONObject();
		
		try {
			jsonObject.put(PLAYER_INFO_PLAYERTYPE, playertype);
			jsonObject.put(PLAYER_INFO_PLAYERNO, playerNo);
			jsonObject.put(PLAYER_INFO_NAME, name);
			jsonObject.put(PLAYER_INFO_SERVERTYPE, servertype);
			jsonObject.put(PLAYER_INFO_ISREADY, isReady);
			jsonObject.put(PLAYER_INFO_SCORE, score);
			jsonObject.put(PLAYER_INFO_AI_TYPE, ai_type);
			jsonObject.put(PLAYER_INFO_PLAYCOUNT, playcount);
			jsonObject.put(PLAYER_INFO_LANDOWNER_WINS, landowner_wins);
			jsonObject.put(PLAYER_INFO_FARMHAND_WINS, farmhand_wins);
			jsonObject.put(PLAYER_INFO_GREAT_LANDOWNER, great_landowner);
			jsonObject.put(PLAYER_INFO_GENDER, gender);
			jsonObject.put(PLAYER_INFO_INF_LUCK, influck);
			jsonObject.put(PLAYER_INFO_SUP_LUCK, supluck);
			jsonObject.put(PLAYER_INFO_VALUE, value);
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	public int getPlayerNo() {
		return playerNo;
	}
	public int getScore() {
		return score;
	}
	public int getServertype() {
		return servertype;
	}
	public int getSupluck() {
		return supluck;
	}
	public int getType() {
		return type;
	}
	public float getValue() {
		return value;
	}
	/**
	 * Needs a non-null ai. It empties the AI's hand and its three preCardList lists; removeAll
	 * with the list itself as argument clears that list. It then resets the dizhu flag.
	 */
	public void initAI()
	{
		ai.removeCards();
		ai.preCardList[0].removeAll(ai.preCardList[0]);
		ai.preCardList[1].removeAll(ai.preCardList[1]);
		ai.preCardList[2].removeAll(ai.preCardList[2]);
		ai.setDizhu(false);
	}
	/**
	 * A new 17-slot list of zeros replaces the hand so that setBonus can overwrite it by index.
	 * Clearing the old list first also empties it for anyone else who still holds it. Only seats
	 * that can have an AI reset it.
	 */
	public void initCards()
	{
		/*牌*/
		if(cards!=null)	
			cards.clear();
		cards = new ArrayList();
		for(int i=0;i<17;i++) {cards.add(0);}
		/*底牌*/
		bonus = "";
		getCards = false;
		/*叫分*/
		callpoint = -1;
		type = Player.PLAYER_TYPE_NONE;
		if(playertype==Player.PLAYER_PLAYERTYPE_AI||playerNo==myNo)
		{
			/*手牌*/
			initAI();
		}
		readyStart = false;
	}
	/**
	 * Called from initPlayer, so all four message lists are non-null from construction onward.
	 */
	public void initDuihuaList()
	{
		msgNoCall = new ArrayList();
		msgNoCall.add("不叫");
		msgNoCall.add("叫不起");
		msgPass = new ArrayList();
		msgPass.add("过");
		msgPass.add("Pass");
		msgPass.add("不要");
		msgPass.add("要不起");
		msgGenpai = new ArrayList();
		msgGenpai.add("管上");
		msgGenpai.add("大你");
		msgGenpai.add("压死");
		msgRemainCardsAlert = new ArrayList();
		msgRemainCardsAlert.add("我就一张牌了");
		msgRemainCardsAlert.add("我就两张牌了");
	}
	/**
	 * The default luck values, 6 and 2, match setAi_type case 1. Other fields are reset to
	 * starting values such as score 100 and callpoint -1, and an AI is created only for AI
	 * players.
	 */
	public void initPlayer()
	{
		/*玩家信息*/
		supluck = 6;
		influck = 2;
		luck = 0;
		bonus = "";
		playerNo = 0;
		isReady = Player.PLAYER_READYSTATE_NONE;
		servertype = Player.PLAYER_SERVERTYPE_NONE;
		getCards = false;
		readyStart = false;
		callpoint = -1;
		score = 100;
		ai_type = -1;
		playcount = 0;
		landowner_wins = 0;
		farmhand_wins = 0;
		great_landowner = false;
		
		if(playertype == PLAYER_PLAYERTYPE_AI)
		{
			ai = new AI();
			ai.setDizhu(false);
		}
		gender = 0;
		/*初始化对话列表*/
		initDuihuaList();
	}
	public boolean isGreat_landowner() {
		return great_landowner;
	}
	/**
	 * Removes only the first card whose value matches; a value that is not found leaves the hand
	 * unchanged.
	 */
	public void removeCard(Integer cardValue)
	{
		for(int i=0;i<cards.size();i++)
		{
			if(cards.get(i).intValue()==cardValue.intValue())
			{
				cards.remove(i);
				break;
			}
		}
	}
	/**
	 * The thread for the current network type must already be set through
	 * setClientThreadForBluetooth or setClientThreadForWifi; the other thread can stay null.
	 */
	public void sendMessage(int prepareID, byte playerno, byte senderno, byte messageno)
	{
		if(DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH)
		{
			bluetoothclientThread.sendMessage(prepareID, playerno, senderno, messageno);
		}
		else
		{
			wificlientThread.sendMessage(prepareID, playerno, senderno, messageno);
		}
	}
	public void sendMessage(DoudizhuMessage message)
	{
		if(DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH)
		{
			bluetoothclientThread.sendMessage(message);
		}
		else
		{
			wificlientThread.sendMessage(message);
		}
	}
	/**
	 * Sends the whole hand as a JSON array of codes, inside a DoudizhuMessage built with type byte
	 * 11, over the thread for the current network.
	 */
	public void sendPlayerCards()
	{
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < cards.size(); i++) {
			try {
				// The indexed put can throw; because the catch is inside the loop, one failed
				// element does not stop the rest.
				jsonArray.put(i, cards.get(i).intValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		DoudizhuMessage message = new DoudizhuMessage((byte) 11);
		message.makeMessage(jsonArray.toString());
		if(DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH)
		{
			bluetoothclientThread.sendMessage(message);
		}
		else
		{
			wificlientThread.sendMessage(message);
		}
	}
	/**
	 * When an AI exists it gets zhi 4-ai_type and ge ai_type%2. Each case also sets the luck
	 * values and gender: ai_type 2 gives zhi 2, ge 0, supluck 8, influck 4 and gender 1. ai_type 3
	 * gives zhi 1, which makes the getMsg methods use the fixed lists. Any value outside 0 to 3
	 * changes only gender, to 1, and keeps the luck values as they were.
	 */
	public void setAi_type(int ai_type) {
		this.ai_type = ai_type;
		if(ai!=null)
		{
			ai.setZhi(4-ai_type);
			ai.setGe(ai_type%2);
		}
		switch (ai_type) {
		case 0:
			supluck = 4;
			influck = 0;
			gender = 0;
			break;
		case 3:
			supluck = 10;
			influck = 6;
			gender = 0;
			break;
		case 1:
			supluck = 6;
			influck = 2;
			gender = 1;
			break;
		case 2:
			supluck = 8;
			influck = 4;
			gender = 1;
			break;
		default:
			gender = 1;
			break;
		}
	}
	/**
	 * Overwrites the first bonus.size() slots of cards, which must be at least that long, as after
	 * initCards. Seats with an AI also append the same cards to ai.curCardList.
	 */
	public void setBonus(ArrayList bonus) {
		for(int i=0;i<bonus.size();i++)
		{
			cards.set(i, (Integer)bonus.get(i));
			if(playertype==Player.PLAYER_PLAYERTYPE_AI||playerNo==myNo)
			ai.curCardList.add(new Card((Integer)bonus.get(i)));
		}
	}
	public void setCallPoint(int point)
	{
		this.callpoint = point;
	}
	/**
	 * Replaces the hand with the parsed JSON array. If parsing fails, the exception is printed and
	 * the hand keeps whatever was added before the failure, which may be nothing.
	 */
	public void setCards(String cardsStr) {
		cards = new ArrayList();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(cardsStr);
			for(int i=0;i<jsonArray.length();i++)
			{
				cards.add(jsonArray.getInt(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setClientThreadForBluetooth(DoudizhuBluetoothService.BluetoothConnectedClientThread clientThread)
	{
		this.bluetoothclientThread = clientThread;
		
	}
	public void setClientThreadForWifi(DoudizhuWifiService.WifiConnectedClientThread clientThread)
	{
		this.wificlientThread = clientThread;
		
	}
	public void setFarmhand_wins(int farmhand_wins) {
		this.farmhand_wins = farmhand_wins;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setGreat_landowner(boolean great_landowner) {
		this.great_landowner = great_landowner;
	}
	public void setInfluck(int influck) {
		this.influck = influck;
	}
	public void setIsReady(int isReady) {
		this.isReady = isReady;
	}
	public void setLandowner_wins(int landowner_wins) {
		this.landowner_wins = landowner_wins;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPic(Bitmap pic) {
		this.pic = pic;
	}
	public void setPlaycount(int playcount) {
		this.playcount = playcount;
	}
	/**
	 * An AI player keeps its existing AI and only updates its index. The local seat gets a new AI
	 * on every call, replacing any AI it had before, including the one initPlayer created for an
	 * AI player.
	 */
	public void setPlayerNo(int playerNo, int myNo) {
		this.playerNo = playerNo;
		this.myNo = myNo;
		if(playertype==Player.PLAYER_PLAYERTYPE_AI)
		{
			ai.setMyIndex(playerNo);
		}
		if(playerNo==myNo)
		{
			ai = new AI();
			ai.setDizhu(false);
			ai.setMyIndex(playerNo);
		}
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setServertype(int servertype) {
		this.servertype = servertype;
	}
	public void setSupluck(int supluck) {
		this.supluck = supluck;
	}
	public void setType(int type) {
		this.type = type;
	}

	public void setValue(float value) {
		this.value = value;
	}
	
}
