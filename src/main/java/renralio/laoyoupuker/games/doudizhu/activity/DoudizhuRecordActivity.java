/*
 * Shows the selected user's doudizhu statistics as a list of win-rate rows, each built with a
 * shared scaled bitmap. onCreate loads that bitmap, binds the close, rule and score buttons to
 * listeners, and computes the percentages from
 * application.users.get(application.selUser).doudizhuScore. A call-state listener and a screen-off
 * receiver are registered in onCreate and released in onDestroy. onUserLeaveHint and onResume
 * pause and resume the shared application unless isMenuKey is set.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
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
import renralio.laoyoupuker.games.doudizhu.view.RecordListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.util.ArrayList;

public class DoudizhuRecordActivity extends Activity {
	ImageButton closeButton, ruleButton, scoreButton;
	ListView recordList;
	public LypkApplication application;
	public Bitmap bmVS;
	/**
	 * Public, so code outside this class can set it and avoid pausing the application when the
	 * screen is left; onResume clears it.
	 */
	public boolean isMenuKey = false;
	LypkPhoneStateCheckListener phoneStateListener;
	/**
	 * Created together with the activity; it must be registered exactly once in onCreate and
	 * unregistered in onDestroy.
	 */
	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	/**
	 * Decodes and scales the image to 37 by 28 only once, so later calls reuse the cached bitmap.
	 */
	public void loadImage(){
		if(bmVS == null){
			bmVS = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(this.getResources(), R.drawable.vs), 37, 28);
		}
	}
	
	/**
	 * When a child started with request code 1 or 2 returns, for any result code, this screen also
	 * backs out.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == 1){
			onBackPressed();
		}
		if(requestCode == 2){
			onBackPressed();
		}
	}
	public void onConfigurationChanged(Configuration newConfig) {  
		super.onConfigurationChanged(newConfig);
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests a full-screen window and keeps the screen on while the statistics are shown.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		application = (LypkApplication)getApplication();
		// Must run before the rows are built, because every DoudizhuScoreItem takes bmVS.
		loadImage();
		setContentView(R.layout.doudizhu_record);
		((LinearLayout)findViewById(R.id.ll_ddz_record)).setBackgroundDrawable(LypkApplication.bmBG);
		closeButton = (ImageButton)findViewById(R.id.btn_ddz_record_close);
		ruleButton = (ImageButton)findViewById(R.id.btn_ddz_record_rule);
		scoreButton = (ImageButton)findViewById(R.id.btn_ddz_record_menu);
		recordList = (ListView)findViewById(R.id.list_ddz_record);
		recordList.setDivider(this.getResources().getDrawable(R.drawable.divide));
		closeButton.setOnClickListener(new RecordBackListener(this));
		ruleButton.setOnClickListener(new RecordRuleListener(this));
		scoreButton.setOnClickListener(new RecordToScoreClickListener(this));
		ArrayList<DoudizhuScoreItem> scores = new ArrayList<DoudizhuScoreItem>();
		// With no games played, every row shows 0% instead of dividing by zero.
		if(application.users.get(application.selUser).doudizhuScore.playcount == 0){
			scores.add(new DoudizhuScoreItem(bmVS, "", "农民胜率: "  + "0%", false));
			scores.add(new DoudizhuScoreItem(bmVS, "", "地主胜率: "  + "0%", false));
			scores.add(new DoudizhuScoreItem(bmVS, "", "对那谁家那谁的胜率: "  + "0%", false));
			scores.add(new DoudizhuScoreItem(bmVS, "", "对菀贵人的胜率: "  + "0%", false));
			scores.add(new DoudizhuScoreItem(bmVS, "", "对苍老师的胜率: "  + "0%", false));
			scores.add(new DoudizhuScoreItem(bmVS, "", "对monkey的胜率: "  + "0%", false));
		}else{
			// Integer math truncates the percentage: for example, 7 farmer wins in 20 games gives
			// 700 / 20 = 35%. The farmer rate and the landlord rate are both divided by the total
			// play count.
			scores.add(new DoudizhuScoreItem(bmVS, "", "农民胜率: " + application.users.get(application.selUser).doudizhuScore.farmhand_wins * 100 / application.users.get(application.selUser).doudizhuScore.playcount + "%", false));
			scores.add(new DoudizhuScoreItem(bmVS, "", "地主胜率: " + application.users.get(application.selUser).doudizhuScore.landowner_wins * 100 / application.users.get(application.selUser).doudizhuScore.playcount + "%", false));
			// Bot rows are listed from index 3 down to 0. Each row has its own zero check, because
			// one bot can have games while another has none.
			if(application.users.get(application.selUser).doudizhuScore.bot_play_count[3] == 0){
				scores.add(new DoudizhuScoreItem(bmVS, "", "对那谁家那谁的胜率: "  + "0%", false));
			}else{
				scores.add(new DoudizhuScoreItem(bmVS, "", "对那谁家那谁的胜率: " + application.users.get(application.selUser).doudizhuScore.bot_wins[3] * 100 / application.users.get(application.selUser).doudizhuScore.bot_play_count[3] + "%", false));
			}
			if(application.users.get(application.selUser).doudizhuScore.bot_play_count[2] == 0){
				scores.add(new DoudizhuScoreItem(bmVS, "", "对菀贵人的胜率: "  + "0%", false));
			}else{
				scores.add(new DoudizhuScoreItem(bmVS, "", "对菀贵人的胜率: " + application.users.get(application.selUser).doudizhuScore.bot_wins[2] * 100 / application.users.get(application.selUser).doudizhuScore.bot_play_count[2] + "%", false));
			}
			if(application.users.get(application.selUser).doudizhuScore.bot_play_count[1] == 0){
				scores.add(new DoudizhuScoreItem(bmVS, "", "对苍老师的胜率: "  + "0%", false));
			}else{
				scores.add(new DoudizhuScoreItem(bmVS, "", "对苍老师的胜率: " + application.users.get(application.selUser).doudizhuScore.bot_wins[1] * 100 / application.users.get(application.selUser).doudizhuScore.bot_play_count[1] + "%", false));
			}
			if(application.users.get(application.selUser).doudizhuScore.bot_play_count[0] == 0){
				scores.add(new DoudizhuScoreItem(bmVS, "", "对monkey的胜率: "  + "0%", false));
			}else{
				scores.add(new DoudizhuScoreItem(bmVS, "", "对monkey的胜率: " + application.users.get(application.selUser).doudizhuScore.bot_wins[0] * 100 / application.users.get(application.selUser).doudizhuScore.bot_play_count[0] + "%", false));
			}
		}
		// The list always holds six rows in the same order, whichever branch built them.
		recordList.setAdapter(new RecordListAdapter(this, R.layout.doudizhu_record, scores));
		
		// Listens to call-state changes for the shared application until onDestroy turns this off.
		phoneStateListener = new LypkPhoneStateCheckListener(application);
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);   
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // ScreenOffReceiver is notified each time the screen turns off while the activity exists.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);  
        this.registerReceiver(screenOffReceiver, intentFilter);
	}
	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registration in onCreate; unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		this.unregisterReceiver(screenOffReceiver);
		((TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	@Override  
    protected void onPause() {
    	MobclickAgent.onPause(this);
    	super.onPause();
    }
    @Override
    protected void onResume() {
    	isMenuKey = false;
    	// Resumes the application only when it was left paused.
    	if(application.isPause){
			application.setContinue();
		}
    	MobclickAgent.onResume(this);
    	super.onResume();
    }
    @Override  
    protected void onUserLeaveHint() {
    	// The application is paused on home, unless isMenuKey marks the exit as expected.
    	if(!isMenuKey){
    		application.setPause();
    	}
    	super.onUserLeaveHint();
    }
}
