/*
 * Lists the selected user's doudizhu achievements, each shown with a check icon when earned or a
 * lock icon otherwise, beside a return button and two tab buttons. onCreate loads the scaled
 * icons, reads the doudizhuScore of the user at application.selUser and builds the rows in a fixed
 * order before handing them to ScoreListAdapter. The other lifecycle methods pair up: onCreate
 * registers a call-state listener and a screen-off receiver, and onDestroy removes them. onResume
 * resumes a paused application, and onUserLeaveHint pauses it unless isMenuKey is set.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuScoreItem;
import renralio.laoyoupuker.games.doudizhu.view.ScoreListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.util.ArrayList;

public class DoudizhuScoreActivity extends Activity {

	LypkPhoneStateCheckListener phoneStateListener;

	public LypkApplication application;

	ListView scoreList;

	ImageButton leftButton;
	ImageButton centerButton;
	ImageButton rightButton;

	/**
	 * Reset to false on each resume. onUserLeaveHint pauses the application only while it is
	 * false.
	 */
	public boolean isMenuKey = false;
	
	/**
	 * bmCheck marks an earned achievement row and bmLock an unearned one. Every row built in
	 * onCreate takes one of the two.
	 */
	public Bitmap bmCheck;
	public Bitmap bmLock;
	public Bitmap bmVS;
	
	/**
	 * Decodes each drawable once and scales it through LypkApplication.BitmapSizeChange with fixed
	 * arguments, for example 37 and 30 for the check icon. The null checks keep a second call from
	 * decoding and scaling again.
	 */
	public void loadImage() {
		if (bmCheck == null)
			bmCheck = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(getResources(), R.drawable.check),
					37, 30);

		if (bmLock == null)
			bmLock = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(getResources(), R.drawable.lock),
					37, 31);
		
		if (bmVS == null)
			bmVS = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(getResources(), R.drawable.vs),
					37, 28);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		application = (LypkApplication) getApplication();
		
		// Must run before the rows are built, since each row receives bmCheck or bmLock, and
		// either would still be null otherwise.
		loadImage();

		setContentView(R.layout.doudizhu_score);
		((LinearLayout) this.findViewById(R.id.score_layout))
				.setBackgroundDrawable(LypkApplication.bmBG);

		leftButton = (ImageButton) findViewById(R.id.btn_score_return);
		centerButton = (ImageButton) findViewById(R.id.tab_score_rule);
		rightButton = (ImageButton) findViewById(R.id.tab_score_record);

		scoreList = (ListView) findViewById(R.id.score_list);
		scoreList.setDivider(this.getResources().getDrawable(R.drawable.divide));

		leftButton.setOnClickListener(new ScoreBackListener(this));
		centerButton.setOnClickListener(new ScoreToRuleListener(this));
		rightButton.setOnClickListener(new ScoreToRecordListener(this));
		

		// Each of the following checks adds exactly one row, so the list always has 21 rows. They
		// appear in the same order as the checks.
		ArrayList<DoudizhuScoreItem> doudizhuScoreList = new ArrayList<DoudizhuScoreItem>();
		
		// Unlike the later rows, the first two compare counters against 50. A user with bomb_50 at
		// 49 sees a lock, and at 50 or more a check. Every later row reads a boolean flag.
		if (application.users.get(application.selUser).doudizhuScore.bomb_50 >= 50)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"炸弹高手","使用炸弹达到50次 (+0.1)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"炸弹高手","使用炸弹达到50次 (+0.1)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.plane_50 >= 50)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"飞机达人","使用飞机达到50次 (+0.3)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"飞机达人","使用飞机达到50次 (+0.3)",false));
		
		// The streak flags cw_3 through cw_9 are checked independently, so any combination of them
		// can show as earned. The text in parentheses carries the score change for that
		// achievement.
		if (application.users.get(application.selUser).doudizhuScore.cw_3)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"小试身手","连赢3局 (+0.2)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"小试身手","连赢3局 (+0.2)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.cw_5)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"身经百战","连赢5局 (+0.3)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"身经百战","连赢5局 (+0.3)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.cw_7)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"攻无不克","连赢7局 (+0.4)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"攻无不克","连赢7局 (+0.4)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.cw_9)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"战无不胜","连赢9局 (+0.5)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"战无不胜","连赢9局 (+0.5)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.general)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"常胜将军","连赢10把牌 (+0.6)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"常胜将军","连赢10把牌 (+0.6)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.great_landowner)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"大  地  主","连续10把地主并全部获胜 (+0.7)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"大  地  主","连续10把地主并全部获胜 (+0.7)",false));
		
		// point_24 and point_48 are separate flags. The 48 row is shown as earned from its own
		// flag, whether or not point_24 is set.
		if (application.users.get(application.selUser).doudizhuScore.point_24)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"勤劳致富","单局得分达到24 (+0.3)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"勤劳致富","单局得分达到24 (+0.3)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.point_48)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"硕果累累","单局得分达到48 (+0.4)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"硕果累累","单局得分达到48 (+0.4)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.farm_ko)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"绝地反击","作为地主打到农民都只剩1张牌获胜 (+0.3)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"绝地反击","作为地主打到农民都只剩1张牌获胜 (+0.3)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.landowner_ko)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"一击制胜","作为地主没有让农民出牌获胜 (+0.3)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"一击制胜","作为地主没有让农民出牌获胜 (+0.3)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.ato3)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"一顺到底","使用最长的顺子3到A并取得胜利 (+0.4)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"一顺到底","使用最长的顺子3到A并取得胜利 (+0.4)",false));
		
		// The losing-streak rows ncw_3 through ncw_9 use the same check-or-lock pattern, and their
		// parenthesised score changes are negative.
		if (application.users.get(application.selUser).doudizhuScore.ncw_3)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"一不小心","连输3局 (-0.1)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"一不小心","连输3局 (-0.1)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.ncw_5)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"一错再错","连输5局 (-0.2)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"一错再错","连输5局 (-0.2)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.ncw_7)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"错上加错","连输7局 (-0.3)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"错上加错","连输7局 (-0.3)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.ncw_9)
			doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"一败涂地","连输9局 (-0.4)",true));
		else
			doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"一败涂地","连输9局 (-0.4)",false));
		
		// The last four rows read bw[0] to bw[3]. The earned state and the description come from
		// bw alone, while gender picks the title: 0 gives the first title and any other value the
		// second. For example, bw[0] true with gender 1 gives a check row with the second title.
		if (application.users.get(application.selUser).doudizhuScore.bw[0])
			if (application.users.get(application.selUser).gender == 0)
				doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"猛虎归山","战胜monkey (+0.2)",true));
			else
				doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"紫霞仙子","战胜monkey (+0.2)",true));
		else
			if (application.users.get(application.selUser).gender == 0)
				doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"猛虎归山","战胜monkey (+0.2)",false));
			else
				doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"紫霞仙子","战胜monkey (+0.2)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.bw[1])
			if (application.users.get(application.selUser).gender == 0)
				doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"硬盘王子","战胜苍老师 (+0.3)",true));
			else
				doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"马  赛  克","战胜苍老师 (+0.3)",true));
		else
			if (application.users.get(application.selUser).gender == 0)
				doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"硬盘王子","战胜苍老师 (+0.3)",false));
			else
				doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"马  赛  克","战胜苍老师 (+0.3)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.bw[2])
			if (application.users.get(application.selUser).gender == 0)
				doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"果  郡  王","战胜菀贵人 (+0.4)",true));
			else
				doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"纯元皇后","战胜菀贵人 (+0.4)",true));
		else
			if (application.users.get(application.selUser).gender == 0)
				doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"果  郡  王","战胜菀贵人 (+0.4)",false));
			else
				doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"纯元皇后","战胜菀贵人 (+0.4)",false));
		
		if (application.users.get(application.selUser).doudizhuScore.bw[3])
			if (application.users.get(application.selUser).gender == 0)
				doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"高  富  帅","战胜那谁家那谁 (+0.5)",true));
			else
				doudizhuScoreList.add(new DoudizhuScoreItem(bmCheck,"白  富  美","战胜那谁家那谁 (+0.5)",true));
		else
			if (application.users.get(application.selUser).gender == 0)
				doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"高  富  帅","战胜那谁家那谁 (+0.5)",false));
			else
				doudizhuScoreList.add(new DoudizhuScoreItem(bmLock,"白  富  美","战胜那谁家那谁 (+0.5)",false));

		// The rows hold values read at this point in onCreate. The adapter gets the list only
		// after all 21 rows are added.
		ScoreListAdapter listAdapter = new ScoreListAdapter(this,
				R.layout.doudizhu_score, doudizhuScoreList);

		scoreList.setAdapter(listAdapter);

		// Kept in a field so that onDestroy can pass the same object with LISTEN_NONE to stop
		// call-state updates.
		phoneStateListener = new LypkPhoneStateCheckListener(application);

		TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		telMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		/* 注册BroadcastReceiver事件 */
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);

		// Registered here and unregistered in onDestroy. Unregistering a receiver that was never
		// registered throws IllegalArgumentException, so the two calls must stay paired.
		registerReceiver(screenOffReceiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 equal the rule screen's Select_Score and Select_Record values. A result
		// for either makes this screen go back too, and any other code is ignored.
		if (requestCode == 1)
			onBackPressed();

		if (requestCode == 2)
			onBackPressed();
	}

	protected void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	protected void onResume() {
		isMenuKey = false;

		// setContinue runs only when the application reports itself paused.
		if (application.isPause) {
			application.setContinue();
		}

		MobclickAgent.onResume(this); /* 友盟账号+时长 第2步 */

		super.onResume();
	}

	protected void onPause() {
		MobclickAgent.onPause(this); /* 友盟账号+时长 第3步 */

		super.onPause();
	}

	protected void onUserLeaveHint() {
		if (isMenuKey == false) {
			application.setPause();
		}
		
		super.onUserLeaveHint();
	}
	
	/* 监听屏幕锁屏事件 */
	BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		// Pauses the application as soon as the screen turns off. onResume undoes this when the
		// screen comes back to the front.
		public void onReceive(Context context, Intent intent) {
			application.setPause();
		}
	};
}
