/*
 * Lets the player pick one of four AI opponents by tapping a text option or its avatar, or leave
 * through a return button, on a window whose background is made transparent. onCreate sets -1 as
 * the default result and attaches a listener object, each given this activity, to the nine
 * clickable views. It also registers a call-state listener and a screen-off receiver, which
 * onDestroy removes. onResume, onPause and onUserLeaveHint keep the shared application's pause
 * state and the MobclickAgent session in step with this screen.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

/**
 * Opponent picker. Each of the four text options and its matching avatar return the same AI
 * index as the result code, then close this screen.
 */
public class DoudizhuSelectAIActivity extends Activity{

	LypkPhoneStateCheckListener phoneStateListener;
	
	TextView optionOneText;
	TextView optionTwoText;
	TextView optionThreeText;
	TextView optionFourText;
	
	TextView underlinedLinkText;
	
	ImageView avatarOneImage;
	ImageView avatarTwoImage;
	ImageView avatarThreeImage;
	ImageView avatarFourImage;
	
	ImageButton backButton;
	
	LypkApplication application;
	
	/**
	 * Reset to false on each resume. onUserLeaveHint pauses the application only while it is
	 * false.
	 */
	boolean isMenuKey = false;
	boolean closing = false;
	
	/* 监听屏幕锁屏事件 */
	BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		// Pauses the shared application when the screen turns off. onResume resumes it when this
		// screen returns.
		public void onReceive(Context context, Intent intent) {
			application.setPause();
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Replaces the window background with a color whose alpha and color channels are both 0,
		// so the window itself paints nothing behind the layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		application = (LypkApplication)getApplication();
		
		setContentView(R.layout.select_ai);
		// Leaving by the back key picks no AI, like the return button.
		setResult(-1);
		
		optionOneText = (TextView)findViewById(R.id.select_one);
		optionTwoText = (TextView)findViewById(R.id.select_two);
		optionThreeText = (TextView)findViewById(R.id.select_three);
		optionFourText = (TextView)findViewById(R.id.select_four);
		
		underlinedLinkText = (TextView)findViewById(R.id.underlined_link);
		
		avatarOneImage = (ImageView)findViewById(R.id.ai_avatar_one);
		avatarTwoImage = (ImageView)findViewById(R.id.ai_avatar_two);
		avatarThreeImage = (ImageView)findViewById(R.id.ai_avatar_three);
		avatarFourImage = (ImageView)findViewById(R.id.ai_avatar_four);
		
		backButton = (ImageButton)findViewById(R.id.select_back);
		
		// ORs the fake-bold flag into the existing paint flags, so any flags already set on the
		// text stay in place.
		underlinedLinkText.setPaintFlags(underlinedLinkText.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
		
		backButton.setOnClickListener(new AiSelectBackListener(this));
		
		// Option N returns the AI index N - 1 as the result code; the return button returns -1.
		optionOneText.setOnClickListener(new AiSelectOptionOneListener(this));
		
		optionTwoText.setOnClickListener(new AiSelectOptionTwoListener(this));
		
		optionThreeText.setOnClickListener(new AiSelectOptionThreeListener(this));
		
		optionFourText.setOnClickListener(new AiSelectOptionFourListener(this));
		
		// The avatars repeat the text options: avatar N returns the same result as option N.
		avatarOneImage.setOnClickListener(new AiSelectAvatarOneListener(this));
		
		avatarTwoImage.setOnClickListener(new AiSelectAvatarTwoListener(this));
		
		avatarThreeImage.setOnClickListener(new AiSelectAvatarThreeListener(this));
		
		avatarFourImage.setOnClickListener(new AiSelectAvatarFourListener(this));
		
		// Kept in a field so that onDestroy can stop call-state updates with LISTEN_NONE on the
		// same object.
		phoneStateListener = new LypkPhoneStateCheckListener(application);
		
		TelephonyManager telMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		
		telMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		/* 注册BroadcastReceiver事件 */
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);

		// Must stay paired with the unregisterReceiver call in onDestroy, which throws
		// IllegalArgumentException for a receiver that was never registered.
		registerReceiver(screenOffReceiver, filter);
	}
	
	protected void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	protected void onResume() {
		isMenuKey = false;

		// Resumes the application only when the field is set and the application reports itself
		// paused.
		if (application != null)
			if (application.isPause)
				application.setContinue();
		
		MobclickAgent.onResume(this);/*  友盟账号+时长 第2步 */
		
		super.onResume();
	}

	protected void onPause() {
		MobclickAgent.onPause(this);/*  友盟账号+时长 第3步 */
		
		super.onPause();
	}

	protected void onUserLeaveHint() {
		if (isMenuKey == false)
			application.setPause();
		
		super.onUserLeaveHint();
	}
}
