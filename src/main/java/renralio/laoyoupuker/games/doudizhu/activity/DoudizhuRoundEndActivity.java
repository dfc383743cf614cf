/*
 * Shows the result of a finished doudizhu round. Names, scores and counts arrive as Intent extras
 * and are copied into text views, with win or loss arrows and backgrounds. Back is ignored while
 * canExit is false. A tap on the root layout goes to RoundEndCloseListener. The activity also
 * hosts an ad layout; it serves as that layout's listener, and its callbacks only log. A
 * call-state listener and a screen-off receiver live from onCreate to onDestroy, and home or
 * resume pauses or continues the shared application unless skipPause is set.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.view.DianDongAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

public class DoudizhuRoundEndActivity extends Activity implements AdsMogoListener{
	TextView roundCountView, playCountView, winCountView, scoreView, myScoreView, nextScoreView, prevScoreView, myNameView, nextNameView, prevNameView, roundScoreView;
	ImageView nextArrow, prevArrow;
	AdsMogoLayout adLayout;
	LypkPhoneStateCheckListener phoneStateListener;
	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
	/**
	 * Filled from the launching Intent in onCreate and public, so other code can read the round
	 * data.
	 */
	public boolean isSuccess;
	public String str_myScore, str_myName, str_nextScore, str_nextName, str_playCount, str_prevScore, str_prevName, str_roundCount, str_roundScore, str_score, str_winCount;
	
	LypkApplication lypkApp;
	
	/**
	 * Gates onBackPressed; it is reset to false in onCreate and in onResume, so back stays blocked
	 * until something sets it true.
	 */
	boolean canExit = false;
	boolean skipPause = false;
	@Override  
    public void onBackPressed() {
		// With canExit false, the back key does nothing at all.
		if(canExit) super.onBackPressed();
	}
	@Override
	public Class getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum platform) {
		// Only the first custom platform gets DianDongAdapter; for any other platform this returns
		// null.
		if(AdsMogoCustomEventPlatformEnum.AdsMogoCustomEventPlatform_1.equals(platform)){
			return DianDongAdapter.class;
		}
		return null;
	}
	@Override
	public void onClickAd(String arg0) {
		// This and the other ad callbacks only log under the same tag and change no state.
		Log.d("AdsMOGO SDK", "-=" + "onClickAd" + "=-");
	}
	@Override
	public void onCloseAd() {
		Log.d("AdsMOGO SDK", "-=" + "onCloseAd" + "=-");
	}
	@Override
	public void onCloseMogoDialog() {
		Log.d("AdsMOGO SDK", "-=" + "onCloseMogoDialog" + "=-");
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.round_end);
		
		lypkApp = (LypkApplication)getApplication();
		
		adLayout =(AdsMogoLayout)findViewById(R.id.layout_adsmogo_doudizhu_round_end);
		// Registers this activity to receive the callbacks declared in this class.
		adLayout.setAdsMogoListener(this);
		
		roundCountView = (TextView)findViewById(R.id.txt_doudizhu_round_end_round_count);
		playCountView = (TextView)findViewById(R.id.txt_doudizhu_round_end_play_count);
		winCountView = (TextView)findViewById(R.id.txt_doudizhu_round_end_win_count);
		scoreView = (TextView)findViewById(R.id.txt_doudizhu_round_end_score);
		myScoreView = (TextView)findViewById(R.id.txt_doudizhu_round_end_my_score);
		nextScoreView = (TextView)findViewById(R.id.txt_doudizhu_round_end_next_user_score);
		prevScoreView = (TextView)findViewById(R.id.txt_doudizhu_round_end_prev_user_score);
		myNameView = (TextView)findViewById(R.id.txt_doudizhu_round_end_name);
		nextNameView = (TextView)findViewById(R.id.txt_doudizhu_round_end_next_user_name);
		prevNameView = (TextView)findViewById(R.id.txt_doudizhu_round_end_prev_user_name);
		roundScoreView = (TextView)findViewById(R.id.txt_doudizhu_round_end_substract);
		nextArrow = (ImageView)findViewById(R.id.img_doudizhu_round_end_next_user);
		prevArrow = (ImageView)findViewById(R.id.img_doudizhu_round_end_prev_user);
		
		// ARGB value with full alpha, so the round-score text is opaque.
		roundScoreView.setTextColor(0xffa4d1e8);
		
		// The Intent must carry extras; otherwise getExtras returns null and the next line throws.
		Bundle bundle = this.getIntent().getExtras();
		isSuccess = bundle.getBoolean("success");
		str_myScore = bundle.getString("myscore");
		str_myName = bundle.getString("myname");
		str_nextScore = bundle.getString("nextscore");
		str_nextName = bundle.getString("nextname");
		str_playCount = bundle.getString("playcount");
		str_prevScore = bundle.getString("prevscore");
		str_prevName = bundle.getString("prevname");
		str_roundCount = bundle.getString("roundcount");
		str_roundScore = bundle.getString("roundscore");
		str_score = bundle.getString("score");
		str_winCount = bundle.getString("wincount");
		
		// The scores must be integer strings, or Integer.valueOf throws NumberFormatException.
		// Only scores above zero get s_mark: "3" shows s_mark, while "0" and "-3" show f_mark.
		if(Integer.valueOf(str_prevScore) > 0){
			prevArrow.setImageResource(R.drawable.s_mark);
		}else{
			prevArrow.setImageResource(R.drawable.f_mark);
		}
		if(Integer.valueOf(str_nextScore) > 0){
			nextArrow.setImageResource(R.drawable.s_mark);
		}else{
			nextArrow.setImageResource(R.drawable.f_mark);
		}
		LinearLayout ll = (LinearLayout)findViewById(R.id.ll_doudizhu_round_end);
		// The success and failure backgrounds are static bitmaps shared through LypkApplication.
		if(isSuccess){
			ll.setBackgroundDrawable(LypkApplication.bmSBG);
		}else{
			ll.setBackgroundDrawable(LypkApplication.bmFBG);
		}
		myScoreView.setText(str_myScore);
		myNameView.setText(str_myName);
		nextScoreView.setText(str_nextScore);
		nextNameView.setText(str_nextName);
		playCountView.setText(str_playCount);
		prevScoreView.setText(str_prevScore);
		prevNameView.setText(str_prevName);
		roundCountView.setText(str_roundCount);
		scoreView.setText(str_score);
		winCountView.setText(str_winCount);
		roundScoreView.setText(str_roundScore);
		// Back stays blocked when the screen first appears.
		canExit = false;
		
		// The whole root layout is the tap target, not just one button.
		ll.setOnClickListener(new RoundEndCloseListener(this));
		
		phoneStateListener = new LypkPhoneStateCheckListener(lypkApp);
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);   
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);  
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);  
        this.registerReceiver(screenOffReceiver, intentFilter);
	}
	@Override
	protected void onDestroy() {
		// Stops the ad layout's thread before the screen goes away; the null check covers the case
		// where onCreate failed before the lookup.
		if(adLayout != null){
			adLayout.clearThread();
		}
		// Pairs with the registration in onCreate.
		this.unregisterReceiver(screenOffReceiver);
		((LinearLayout)findViewById(R.id.ll_doudizhu_round_end)).setBackgroundDrawable(null);
		// Comes after the root layout lets go of the shared static background; System.gc is only a
		// request to the VM.
		System.gc();
		((TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	@Override
	public void onFailedReceiveAd() {
		Log.d("AdsMOGO SDK", "-=" + "onFailedReceiveAd" + "=-");
	}
	@Override  
    protected void onPause() {
    	MobclickAgent.onPause(this);
    	super.onPause();
    }
	@Override
	public void onRealClickAd() {
		Log.d("AdsMOGO SDK", "-=" + "onRealClickAd" + "=-");
	}
	@Override
	public void onReceiveAd(ViewGroup arg0, String arg1) {
		Log.d("AdsMOGO SDK", "-=" + "onReceiveAd" + "=-");
	}
	@Override
	public void onRequestAd(String arg0) {
		Log.d("AdsMOGO SDK", "-=" + "onRequestAd" + "=-");
	}
    @Override
    protected void onResume() {
    	// Back is blocked again each time the screen comes back to the front.
    	canExit = false;
    	skipPause = false;
    	if(lypkApp != null){
	    	if(lypkApp.isPause){
				lypkApp.setContinue();
			}
    	}
    	MobclickAgent.onResume(this);
    	super.onResume();
    }
    @Override  
    protected void onUserLeaveHint() {
    	// Home pauses the shared application unless skipPause marks the exit as expected.
    	if(!skipPause){
    		lypkApp.setPause();
    	}
    	super.onUserLeaveHint();
    }
}
