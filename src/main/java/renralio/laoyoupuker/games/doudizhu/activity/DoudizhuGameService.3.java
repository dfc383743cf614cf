package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.graphics.Color;
import android.graphics.Paint;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE.CARDTYPE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.main.activity.LypkApplication;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoudizhuGameService extends Service {
	//声音资源id
	public int[][] SoundResID;
	
	public ArrayList allCards;						// 所有牌
	public ArrayList remainCards;
	private ArrayList bonusCards;
	private ArrayList pendingCards;
	public ArrayList players;						// 所有参与游戏的玩家
	public ArrayList putCards;						// 每个人打出的牌
	
	public int myPlayerNo; 							// 我是第几个玩家
	public int putPlayerNo;							// 哪个玩家打出最后的牌
	public int timerCounter;						// 定时器计时
	public int state;								// 游戏状态

	public Timer timer = null;
	public Timer aiRehandTimer = null;
	public Timer waitClientTimer = null;
	
	public DoudizhuGameConfigActivity configActivity;
	
	public String myName;
	public int duihuaDelta = 10;					// 对话框margin
	
	public boolean isPause = false;
	

	
	public DoudizhuWifiService wifiService;
	public DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothserverThread;
	public DoudizhuWifiService.WifiConnectedServerThread wifiserverThread;
	
	public String createTime;
	

	/**
	 * 等待加入游戏
	 */
	public void getCardWaitClient() {
		// Stops any earlier wait first, so only one wait task is pending. It fires once after 10
		// seconds.
		stopWaitClient();
		
		waitClientTimer = new Timer();
		CheckWaitGetCardTask task = new CheckWaitGetCardTask(this);
		waitClientTimer.schedule(task, 10*1000);
		
	}
	
	/**
	 * 发完牌
	 */
	public void getCardsComplete() {
		// A cancelled Timer cannot be scheduled again, so a new one is created. timer must not be
		// null here.
		timer.cancel();
		state = 103;
		timerCounter = 0;
		timer = new Timer();
		OpenCardsTickRepeatTask task = new OpenCardsTickRepeatTask(this);
		// While paused, the countdown is not started, but the state and the view are still
		// updated.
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
		
		sortCards(tipCardsList);
		
		CARDSTYLE style = new CARDSTYLE();
		
		if (tipCardsList == null || tipCardsList.size() == 0) {
			style.cardType = CARDSTYLE.CARDTYPE.ERRORCARDS;
			return style;
		}	
		
		// One counter per rank index from 0 to 14, so getIndex must stay within that range.
		count = new int[15];
		
		for (i=0; i<15; i++) count[i] = 0;
		
		for (i=0; i<tipCardsList.size(); i++) {
			count[((Card)tipCardsList.get(i)).getIndex()]++; 	
		}
		
		firstCount   = 5;
		secondCount  = 0;
		
		// secondCount: 同点数最多的张数，index: 该张数中最大的点数；firstCount: 同点数最少的张数
		for (i=0; i<15; i++) {
			// Using >= lets a later, higher rank win a tie, so for 3-3-4-4-5-5 index ends at the
			// index of the 5s. firstCount starts at 5, above any possible per-rank count.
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
				if (index >=12) {
					style.cardType = CARDTYPE.ERRORCARDS;
					return style;
				}
				
				// Every rank below index down to index-size+1 must hold exactly one card. Distinct
				// ranks guarantee index >= size-1, so index-i never goes negative.
				for (i=1; i<tipCardsList.size(); i++) {
					if (count[index-i] != 1) {
						style.cardType = CARDTYPE.ERRORCARDS;
						return style;
					}
				}
				
				if (tipCardsList.size() >= 5) {
					style.cardType = CARDTYPE.LINKCARDS;
					style.mainCount = tipCardsList.size();
					// For example, ranks at indices 3 to 7 give mainCount 5 and mainMin 7-5+1 = 3.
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
				if (tipCardsList.size() % 2 == 0) {
					if (index >= 12) {
						style.cardType = CARDTYPE.ERRORCARDS;
						return style;
					}

					for (i=1; i<tipCardsList.size()/2; i++) {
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
				style.cardType = CARDTYPE.THREECARDSOFONE;
				style.mainMin = index;
			}
			else if (tipCardsList.size() == 5) {
				if (firstCount == 2) {
					style.cardType = CARDTYPE.THREECARDSOFTWO;
					style.mainMin = index;
				}
				else {
					style.cardType = CARDTYPE.ERRORCARDS;
				}
			}
			else if (tipCardsList.size() >=6) {
				if (index == 12) {
					style.cardType = CARDTYPE.ERRORCARDS;
					return style;
				}
				
				int linkCount;
				// Counts consecutive triples going down from index, stopping at the first rank
				// without exactly three or below rank 0. It is capped at size/3, so linkCount
				// never exceeds what the card count allows.
				for (i=1; i<tipCardsList.size()/3; i++) {
					if ( ((index-i) >=0) && (count[index-i] != 3)) {
						break;
					}
					else if (index-i < 0) break;
				}
				linkCount = i;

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

					// The wings must be exactly one single per triple and must use up every card.
					// For 3-3-3-4-4-4-5-6, linkCount 2, two singles, 2*3+2 = 8.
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
					// If the triples do not account for every card, no return is taken here and
					// the style falls through unchanged to the final return.
					if (linkCount*3 == tipCardsList.size()) {
						style.cardType = CARDTYPE.PLANECARDS;
						style.mainMin = index-linkCount+1;
						style.mainCount = linkCount;
						return style;						
					}
				}
						
			}
		}
		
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
		int real = -1;
		int k = 0;
		
		// Jokers map to their fixed values only if still in allCards, and to 0 otherwise.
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
				// Digit ranks start at 0 for "3", so "9" gives 6. "1" is handled above as rank 7.
				// Any other text makes Integer.valueOf throw NumberFormatException.
				k = Integer.valueOf(ordStr).intValue() - 3;
			}

			List indexList = new ArrayList();
			// Picks at random one suit from 1 to 4 of that rank that is still in allCards and not
			// a bonus card. It returns 0 when no such card exists. For "K", k = 10, so the
			// candidates are 101 to 104.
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
		
		// Scales 140 px from an 800-wide layout, so a 1280-wide screen gives 224.
		return (int)(LypkApplication.m_nScreenWidth*140/800);
		
	}
	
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
		
		int ret;
		
		Paint paint=new Paint();

		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStrokeMiter(3);
		paint.setTextSize((int)(LypkApplication.m_nScreenHeight*25/480));
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);

		ret = (int)Math.ceil(paint.measureText(str));
		
		// Side effect: the dialog margin is rescaled to the screen height, giving 10 on a screen
		// 480 high.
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
		
		// Another player made the last play, so hints must beat the style of those cards.
		if (putPlayerNo != myPlayerNo) {
			List putCardList = new ArrayList();
			// Copies the last play while holding the putCards lock, so the list is not read while
			// another thread changes it.
			synchronized (putCards) {
				for (i=0; i<((ArrayList)putCards.get(putPlayerNo)).size(); i++) {
					putCardList.add(new Card((Integer)((ArrayList)putCards.get(putPlayerNo)).get(i)));
				}
			}

			CARDSTYLE style = getCardStyle(putCardList);

			bg = tipPaiBySelected(style, trendCards);

		}
		else {
			int maxLink = trendCards.size()+1;
			CARDSTYLE styl = new CARDSTYLE();
			styl.cardType = CARDTYPE.LINKCARDS;
			styl.mainMin = -1;
			bg = new ArrayList();
			boolean found = false;
			// Leading play, so look for the longest straight first. maxLink starts one above the
			// hand size, so 7 selected cards try lengths 7, 6, then 5. mainMin -1 allows any
			// starting rank.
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
			
			maxLink = trendCards.size()/2+1;
			styl = new CARDSTYLE();
			styl.cardType = CARDTYPE.LINKBOTHCARDS;
			styl.mainMin = -1;
			bg1 = new ArrayList();
			found = false;
			// Pair chains are tried from the longest down to 3 pairs, and planes (below) down to 2
			// triples.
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
			
			// Each group is replaced by the next one unless it is strictly larger, so on a tie the
			// later type wins. When every search comes back empty the result is null.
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
		aiRehandTimer = new Timer();
		StartPutCardsTask task = new StartPutCardsTask(this);
		// Runs StartPutCardsTask once with no delay on a timer thread.
		aiRehandTimer.schedule(task, 0);
	}
	
	/**
	 * 初始化所有牌(大小王为126和125)并洗牌
	 */
	public void initAllCards() {

		int i,j;

		if (allCards != null) allCards.clear();

		allCards = new ArrayList();
		// 13 ranks times 4 suits plus 2 jokers gives 54 cards. Each value is rank*10+suit, so 83
		// is rank 8, suit 3.
		for (i=0; i<=12; i++) {
			for (j=1; j<=4; j++) {
				allCards.add(i*10+j);
			}
		}   

		allCards.add(126);
		allCards.add(125);	

		Collections.shuffle(allCards, new Random(System.currentTimeMillis()));
		} // initAllCards
	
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

		int i,j;
		JSONArray playerArray = new JSONArray();

		for (i=0; i<players.size(); i++) {

			JSONArray cardArray = new JSONArray();
			
			// Card values are written as raw integers, one inner array per player in list order.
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

	public String getServerInfo() {

		JSONObject serverInfo = new JSONObject();

		try {
			JSONArray players = new JSONArray();

			// This local state hides the field. It is 2 if any player has playertype 0, and 1
			// otherwise.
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
			// Looks up this device's player by list position, so myPlayerNo must be a valid index
			// into players.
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
	
	public int getDanzhang1(int chupaiScore, List yourHaveCards, int banchuanfromindex, int banchuantoindex) {
		int huanpaiScore = -1;
		int[] count = countCards(yourHaveCards);

		for (int j=1; j<=4; j++) {
			// Returns the lowest rank above chupaiScore, preferring ranks held fewer times (1
			// copy, then 2 up to 4). It skips ranks from banchuanfromindex to banchuantoindex
			// inclusive and returns -1 if no rank qualifies.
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

	public int getDuizi1(int chupaiScore, List yourHaveCards) {	
		int huanpaiScore = -1;
		int[] count = countCards(yourHaveCards);

		// Like getDanzhang1, but the rank must have at least two copies and no range is excluded.
		// It returns -1 when none qualifies.
		for (int j=2; j<=4; j++) {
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
	
}
