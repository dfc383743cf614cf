package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.AI;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.games.doudizhu.view.DoudizhuGameConfigView;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;

public class DoudizhuGameService extends Service
{
	public int myPlayerNo;
	public int nextPlayerNo;
	public int prevPlayerNo;
	public String myName;

	public ArrayList players;
	public ArrayList remainCards;
	public int roundcallpoint;


	public DoudizhuBluetoothService bluetoothService;

	public LypkApplication application;

//AI------------

	public boolean isMyAiRehnading = false;

	public Timer timer = null;
	public Timer aiRehandTimer = null;
	public Timer aiCallTimer = null;
	public Timer myCallTimer = null;
	public Timer aiRequestTimer = null;
	public Timer myRequestTimer = null;

	public Timer prevMsgShowTimer = null;
	public Timer nextMsgShowTimer = null;
	public Timer myMsgShowTimer = null;
	
	public Timer prevTalkShowTimer = null;
	public Timer nextTalkShowTimer = null;
	public Timer myTalkShowTimer = null;
//for sound------------
	public int[][] SoundResID;
	public int[][] SoundID;

	public int Sound_IndexSample;
	public int Sound_IndexNoCall;
	public int Sound_IndexFirstCall;
	public int Sound_IndexSecondCall;
	public int Sound_IndexThirdCall;
	public int Sound_IndexPass;

	public int Sound_IndexDanzhang;
	public int Sound_IndexDui;
	public int Sound_IndexThree;
	public int Sound_IndexThreeOne;
	public int Sound_IndexThreeTwo;
	public int Sound_IndexFourOne;
	public int Sound_IndexFourTwo;
	public int Sound_IndexContinues;//顺
	public int Sound_IndexTwoContinues;//连队
	public int Sound_IndexThreeContinues;//连三
	public int Sound_IndexBomb;//炸弹
	public int Sound_IndexPlane;//飞机
	public int Sound_IndexFour;//4带2
	public int Sound_IndexKing;//王'
	public int Sound_IndexGenshang;//跟上
	public int Sound_IndexYasi;//牙死
	public int Sound_IndexRemain;//剩1，剩2

	public int Sound_IndexWin;//胜利
	public int Sound_IndexStart;//发牌
 
	public void initSound()
	{
		// Each row is indexed by a Sound_Index field and holds up to two resource IDs, in columns
		// 0 and 1. A group can span several rows, so each index starts after the last row of the
		// group before it. Rows 0 to 56 are used; the rest of the 100 stay 0.
		SoundResID = new int[100][2];
		SoundID = new int[100][2];

		Sound_IndexSample = 0;
		SoundResID[Sound_IndexSample][0] = 2131099730;

		Sound_IndexNoCall = Sound_IndexSample + 1;
		SoundResID[Sound_IndexNoCall][0] = 2131099735;
		SoundResID[Sound_IndexNoCall][1] = 2131099736;

		Sound_IndexFirstCall = Sound_IndexNoCall + 1;
		SoundResID[Sound_IndexFirstCall][0] = 2131099733;
		SoundResID[Sound_IndexFirstCall][1] = 2131099734;

		Sound_IndexSecondCall = Sound_IndexFirstCall + 1;
		SoundResID[Sound_IndexSecondCall][0] = 2131099753;
		SoundResID[Sound_IndexSecondCall][1] = 2131099754;
		SoundResID[(Sound_IndexSecondCall + 1)][0] = 2131099755;
		SoundResID[(Sound_IndexSecondCall + 1)][1] = 2131099756;

		// Sound_IndexSecondCall takes two rows, 3 and 4, so this index lands on 5.
		Sound_IndexThirdCall = Sound_IndexSecondCall + 2;
		SoundResID[Sound_IndexThirdCall][0] = 2131099761;
		SoundResID[Sound_IndexThirdCall][1] = 2131099762;


		Sound_IndexPass = Sound_IndexThirdCall + 1;
		SoundResID[Sound_IndexPass][0] = 2131099740;
		SoundResID[Sound_IndexPass][1] = 2131099741;
		SoundResID[(Sound_IndexPass + 1)][0] = 2131099742;
		SoundResID[(Sound_IndexPass + 1)][1] = 2131099743;
		SoundResID[(Sound_IndexPass + 2)][0] = 2131099744;
		SoundResID[(Sound_IndexPass + 2)][1] = 2131099745;
		SoundResID[(Sound_IndexPass + 3)][0] = 2131099746;
		SoundResID[(Sound_IndexPass + 3)][1] = 2131099747;
		//10
		Sound_IndexDanzhang = Sound_IndexPass + 4;
		SoundResID[Sound_IndexDanzhang][0] = 2131099674;
		SoundResID[Sound_IndexDanzhang][1] = 2131099675;
		SoundResID[(Sound_IndexDanzhang + 1)][0] = 2131099676;
		SoundResID[(Sound_IndexDanzhang + 1)][1] = 2131099677;
		SoundResID[(Sound_IndexDanzhang + 2)][0] = 2131099678;
		SoundResID[(Sound_IndexDanzhang + 2)][1] = 2131099679;
		SoundResID[(Sound_IndexDanzhang + 3)][0] = 2131099680;
		SoundResID[(Sound_IndexDanzhang + 3)][1] = 2131099681;
		SoundResID[(Sound_IndexDanzhang + 4)][0] = 2131099682;
		SoundResID[(Sound_IndexDanzhang + 4)][1] = 2131099683;
		SoundResID[(Sound_IndexDanzhang + 5)][0] = 2131099684;
		SoundResID[(Sound_IndexDanzhang + 5)][1] = 2131099685;
		SoundResID[(Sound_IndexDanzhang + 6)][0] = 2131099686;
		SoundResID[(Sound_IndexDanzhang + 6)][1] = 2131099687;
		SoundResID[(Sound_IndexDanzhang + 7)][0] = 2131099670;
		SoundResID[(Sound_IndexDanzhang + 7)][1] = 2131099671;
		SoundResID[(Sound_IndexDanzhang + 8)][0] = 2131099690;
		SoundResID[(Sound_IndexDanzhang + 8)][1] = 2131099691;
		SoundResID[(Sound_IndexDanzhang + 9)][0] = 2131099698;
		SoundResID[(Sound_IndexDanzhang + 9)][1] = 2131099699;
		SoundResID[(Sound_IndexDanzhang + 10)][0] = 2131099692;
		SoundResID[(Sound_IndexDanzhang + 10)][1] = 2131099693;
		SoundResID[(Sound_IndexDanzhang + 11)][0] = 2131099688;
		SoundResID[(Sound_IndexDanzhang + 11)][1] = 2131099689;
		SoundResID[(Sound_IndexDanzhang + 12)][0] = 2131099672;
		SoundResID[(Sound_IndexDanzhang + 12)][1] = 2131099673;
		SoundResID[(Sound_IndexDanzhang + 13)][0] = 2131099696;
		SoundResID[(Sound_IndexDanzhang + 13)][1] = 2131099697;
		SoundResID[(Sound_IndexDanzhang + 14)][0] = 2131099694;
		SoundResID[(Sound_IndexDanzhang + 14)][1] = 2131099695;

		Sound_IndexDui = Sound_IndexDanzhang + 15;
		SoundResID[Sound_IndexDui][0] = 2131099706;
		SoundResID[Sound_IndexDui][1] = 2131099707;
		SoundResID[(Sound_IndexDui + 1)][0] = 2131099708;
		SoundResID[(Sound_IndexDui + 1)][1] = 2131099709;
		SoundResID[(Sound_IndexDui + 2)][0] = 2131099710;
		SoundResID[(Sound_IndexDui + 2)][1] = 2131099711;
		SoundResID[(Sound_IndexDui + 3)][0] = 2131099712;
		SoundResID[(Sound_IndexDui + 3)][1] = 2131099713;
		SoundResID[(Sound_IndexDui + 4)][0] = 2131099714;
		SoundResID[(Sound_IndexDui + 4)][1] = 2131099715;
		SoundResID[(Sound_IndexDui + 5)][0] = 2131099716;
		SoundResID[(Sound_IndexDui + 5)][1] = 2131099717;
		SoundResID[(Sound_IndexDui + 6)][0] = 2131099718;
		SoundResID[(Sound_IndexDui + 6)][1] = 2131099719;
		SoundResID[(Sound_IndexDui + 7)][0] = 2131099702;
		SoundResID[(Sound_IndexDui + 7)][1] = 2131099703;
		SoundResID[(Sound_IndexDui + 8)][0] = 2131099722;
		SoundResID[(Sound_IndexDui + 8)][1] = 2131099723;
		SoundResID[(Sound_IndexDui + 9)][0] = 2131099726;
		SoundResID[(Sound_IndexDui + 9)][1] = 2131099727;
		SoundResID[(Sound_IndexDui + 10)][0] = 2131099724;
		SoundResID[(Sound_IndexDui + 10)][1] = 2131099725;
		SoundResID[(Sound_IndexDui + 11)][0] = 2131099720;
		SoundResID[(Sound_IndexDui + 11)][1] = 2131099721;
		SoundResID[(Sound_IndexDui + 12)][0] = 2131099704;
		SoundResID[(Sound_IndexDui + 12)][1] = 2131099705;

		Sound_IndexThree = Sound_IndexDui + 13;
		SoundResID[Sound_IndexThree][0] = 2131099648;
		SoundResID[Sound_IndexThree][1] = 2131099649;

		Sound_IndexThreeOne = Sound_IndexThree + 1;
		SoundResID[Sound_IndexThreeOne][0] = 2131099656;
		SoundResID[Sound_IndexThreeOne][1] = 2131099657;
		
		Sound_IndexThreeTwo = Sound_IndexThreeOne + 1;
		SoundResID[Sound_IndexThreeTwo][0] = 2131099658;
		SoundResID[Sound_IndexThreeTwo][1] = 2131099659;
		
		Sound_IndexFourOne = Sound_IndexThreeTwo + 1;
		SoundResID[Sound_IndexFourOne][0] = 2131099654;
		SoundResID[Sound_IndexFourOne][1] = 2131099655;
		
		Sound_IndexFourTwo = Sound_IndexFourOne + 1;
		SoundResID[Sound_IndexFourTwo][0] = 2131099652;
		SoundResID[Sound_IndexFourTwo][1] = 2131099653;
		
		Sound_IndexContinues = Sound_IndexFourTwo + 1;
		SoundResID[Sound_IndexContinues][0] = 2131099664;
		SoundResID[Sound_IndexContinues][1] = 2131099665;
		
		Sound_IndexTwoContinues = Sound_IndexContinues + 1;
		SoundResID[Sound_IndexTwoContinues][0] = 2131099662;
		SoundResID[Sound_IndexTwoContinues][1] = 2131099663;
		
		Sound_IndexThreeContinues = Sound_IndexTwoContinues + 1;
		SoundResID[Sound_IndexThreeContinues][0] = 2131099660;
		SoundResID[Sound_IndexThreeContinues][1] = 2131099661;
		
		Sound_IndexFour = Sound_IndexThreeContinues + 1;
		SoundResID[Sound_IndexFour][0] = 2131099650;
		SoundResID[Sound_IndexFour][1] = 2131099651;
		
		Sound_IndexKing = Sound_IndexFour + 1;
		SoundResID[Sound_IndexKing][0] = 2131099738;
		SoundResID[Sound_IndexKing][1] = 2131099739;
		
		Sound_IndexGenshang = Sound_IndexKing + 1;
		SoundResID[Sound_IndexGenshang][0] = 2131099731;
		SoundResID[Sound_IndexGenshang][1] = 2131099732;
		SoundResID[(Sound_IndexGenshang + 1)][0] = 2131099700;
		SoundResID[(Sound_IndexGenshang + 1)][1] = 2131099701;
		
		Sound_IndexYasi = Sound_IndexGenshang + 2;
		SoundResID[Sound_IndexYasi][0] = 2131099764;
		SoundResID[Sound_IndexYasi][1] = 2131099765;
		
		Sound_IndexRemain = Sound_IndexYasi + 1;
		SoundResID[Sound_IndexRemain][0] = 2131099749;
		SoundResID[Sound_IndexRemain][1] = 2131099750;
		SoundResID[(Sound_IndexRemain + 1)][0] = 2131099751;
		SoundResID[(Sound_IndexRemain + 1)][1] = 2131099752;
		
		Sound_IndexWin = Sound_IndexRemain + 2;
		SoundResID[Sound_IndexWin][0] =  2131099763;
		SoundResID[Sound_IndexWin][1] = 2131099729;
		
		// Bomb, Start and Plane fill only column 0; their column 1 keeps the 0 from array
		// creation.
		Sound_IndexBomb = Sound_IndexWin + 1;
		SoundResID[Sound_IndexBomb][0] = 2131099668;
		
		Sound_IndexStart = Sound_IndexBomb + 1;
		SoundResID[Sound_IndexStart][0] = 2131099760;
		
		Sound_IndexPlane = Sound_IndexStart + 1;
		SoundResID[Sound_IndexPlane][0] = 2131099748;
		
	}
	
	public int gameMode;
	
	public ArrayList bmSelectAI;
	public ArrayList myCards;
	public ArrayList putCards;
	private ArrayList pendingCards;
	
	/**
	 * Amplitude of the sine swing added to each player's luck per round.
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
			Collections.shuffle(tmp, new Random(System.currentTimeMillis()));
			pendingCards.add(tmp);
		}
	}

	/**
	 * Base luck comes from getRandom, then a swing of at most ±2.05 is added and truncated to int.
	 * For example, 5 plus 0.9 × 2.05 = 6.845 gives 6, and 9 plus 2.05 gives 11, which is clamped
	 * to 10. Every player's callpoint is reset to -1 each round.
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
	
	/**
	 * The local player is always added first, with type 2. In gameMode 2 the other two seats are
	 * "?" placeholders of type 0 and are not marked ready. Otherwise they are AI players of type
	 * 1.
	 */
	public void initPlayers()
	{
		players = new ArrayList();
		Player playerMe = new Player(2);
		playerMe.setName(myName);
		AI aiLib = new AI();
		aiLib.setDizhu(false);
		aiLib.setZhi(1);
		aiLib.setGe(1);
		playerMe.ai = aiLib;
		playerMe.setPic(((User) application.users.get(application.selUser)).bitmap);
		playerMe.setGender(((User) application.users.get(application.selUser)).gender);
		playerMe.setPlayerNo(0, 0);
		playerMe.setServertype(1);
		playerMe.setIsReady(2);
		playerMe.setPlaycount(((User) application.users.get(application.selUser)).doudizhuScore.playcount);
		playerMe.setLandowner_wins(((User) application.users.get(application.selUser)).doudizhuScore.landowner_wins);
		playerMe.setFarmhand_wins(((User) application.users.get(application.selUser)).doudizhuScore.farmhand_wins);
		playerMe.setGreat_landonwer(((User) application.users.get(application.selUser)).doudizhuScore.great_landonwer);
		// Luck bounds start at 2 and 6 and are raised by the stored score.
		playerMe.setInfluck(2 + ((User) application.users.get(application.selUser)).doudizhuScore.getAddInfLuck());
		playerMe.setSupluck(6 + ((User) application.users.get(application.selUser)).doudizhuScore.getAddSupLuck());
		playerMe.setValue(((User) application.users.get(application.selUser)).doudizhuScore.getValue());	
		addPlayer(playerMe);
		setMyPlayerNo(playerMe.getPlayerNo());
		
		if (gameMode == 2)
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
			// Shuffling 0..2 and taking the first two gives the two AI seats different types, so
			// they never share a name or picture. loadImage must run first, because aitype indexes
			// bmSelectAI.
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
	 * The AI pictures are decoded once and kept across calls. initSound runs on every call and
	 * rebuilds both sound tables.
	 */
	public void loadImage(Context c)
	{
		if (bmSelectAI == null)
		{
			bmSelectAI = new ArrayList();
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(c.getResources(), 
									R.drawable.head01man), 80, 80));
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(c.getResources(),
									R.drawable.head02woman), 80, 80));
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(c.getResources(),
									R.drawable.head03boy), 80, 80));
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(c.getResources(),
									R.drawable.head05girl), 80, 80));
		}
		initSound();
	}
	
	/**
	 * The previous timer is cancelled first so only one reconfigure task is pending. A zero delay
	 * still runs the task on the Timer thread, not on the caller's.
	 */
	public void myAIRehands()
	{
		if (myReconfigAIimer != null)
			myReconfigAIimer.cancel();
		myReconfigAIimer = new Timer();
		AiReConfigTask task = new AiReConfigTask( DoudizhuGameService.this );
		myReconfigAIimer.schedule(task, 0);
	}
	
	/**
	 * myCallTimer is cancelled without a null check, so it must already be set when this runs.
	 */
	public void myAICallPoint()
	{
		myCallTimer.cancel();
		((Player) players.get(myPlayerNo)).callpoint = ((Player) players.get(myPlayerNo)).decideCallPoint(roundcallpoint);
		sendCallPoint(((Player) players.get(myPlayerNo)).callpoint);
	}
	
	/**
	 * The table is ready only with at least three players, each with isReady == 2. Placeholder
	 * seats never get that value here.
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
	 * This has a side effect: when the adapter is discoverable, discovery is stopped before
	 * returning true.
	 */
	public boolean isDiscoverableState()
	{
		boolean d = bluetoothService.isDiscoverable();
		if (d)
			bluetoothService.stopDiscovering();
		return d;
	}
	
	/**
	 * The timer is always cancelled, but the cards are sent only while isMyAiRehnading is set.
	 */
	public void myRequest()
	{
		if (myRequestTimer != null)
			myRequestTimer.cancel();
		if (isMyAiRehnading)
			sendPutCard();
	}
	
	public Timer myAIimer = null;
	public Timer myReconfigAIimer = null;

	
	/**
	 * Remain cards are joined as "a;b;" and matched with indexOf, so a card is preselected when
	 * its string appears in that text.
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
		Player apme = (Player) players.get(myPlayerNo);
		// The old list is cleared before it is replaced, so anything still holding it sees it
		// empty.
		if (myCards != null) 
			myCards.clear();
		myCards = new ArrayList();
		synchronized (myCards)
		{
			for (int i = 0; i < apme.cards.size(); i++)
			{
				MyPlayCard ap = new MyPlayCard((Integer) apme.cards.get(i));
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
			// One empty put list per seat, for the three seats.
			for (int i = 0; i < 3; i++)
			{
				this.putCards.add(new ArrayList());
			}
		}
	}

	/**
	 * Every timer is cancelled and nulled before the displays are cleared. A pending task
	 * therefore cannot redraw a message after it has been hidden.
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
		if (myAIimer != null)
		{
			myAIimer.cancel();
			myAIimer =null;
		}
		if (myReconfigAIimer != null)
		{
			myReconfigAIimer.cancel();
			myReconfigAIimer =null;
		}
			
		initMyShowType();
		initPrevShowType();
		initNextShowType();
		endMyTalk();
		endPrevTalk();
		endNextTalk();
		System.out.println("stopWaitServerCommand + initAllTimer");
		// This also stops waiting for server commands, so it ends more than the timers.
		stopWaitServerCommand();
		
	}
	
	/**
	 * Type 1 is the value initPlayers gives to AI seats.
	 */
	public boolean isAI(int playerNo)
	{
		return ((Player) players.get(playerNo)).playertype == 1;
	}

	
	
	/**
	 * Same pattern as myAIRehands: the previous task is cancelled, then a new one runs at once on
	 * a new Timer thread.
	 */
	public void initMyAI()
	{
		if (myAIimer != null)
			myAIimer.cancel();
		myAIimer = new Timer();
		AiStartPutCardsTask task = new AiStartPutCardsTask( DoudizhuGameService.this );
		myAIimer.schedule(task, 0);
	}
	
	public boolean showMyDuihua = false;
	public boolean showMyRequestTime = false;
	public boolean showMyCallTime = false;
	public boolean showPrevDuihua = false;
	public boolean showPrevRequestTime = false;
	public boolean showPrevCallTime = false;
	public boolean showNextDuihua = false;
	public boolean showNextRequestTime = false;
	public boolean showNextCallTime = false;
	/**
	 * The timer is cancelled but not nulled. A later cancel on the same Timer has no effect, so
	 * repeated calls are harmless.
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
	 * This clears the display of the seat before whoCall in the order prev, me, next. A whoCall
	 * matching no seat does nothing.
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
}
