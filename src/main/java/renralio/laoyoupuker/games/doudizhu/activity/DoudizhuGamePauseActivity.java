/*
 * Shows the pause overlay on a transparent window. Its result starts as RESULT_CANCELED, so unless
 * something later sets another result, the game screen's GAME_PAUSE case sees a cancel. onCreate
 * publishes its handler in DoudizhuGameService.gamePauseActivityhandler, pauses the application
 * and reads the host type and continuable flag from the launching intent.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.activity.LypkApplication;

public class DoudizhuGamePauseActivity extends Activity {

	public int serverType;
	public static Handler gameManagerHandler;

	public LypkApplication application;
	/**
	 * Static flag written by the game screen before launch; for a server it decides whether the
	 * continue button is enabled.
	 */
	public static boolean showContinuable = false;
	TextView messageView;
	/**
	 * Back is ignored until this becomes true, and onResume resets it to false.
	 */
	public boolean isBackable = false;

	ImageButton continueButton;
	public boolean isContinuable;

	@Override
	public void onBackPressed() {
		if (isBackable) {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public Handler handler = new GamePauseHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (LypkApplication) getApplication();
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_game_pause);
		this.setResult(RESULT_CANCELED);
		DoudizhuGameService.gamePauseActivityhandler = handler;
		continueButton = (ImageButton) findViewById(R.id.game_continue_button);
		messageView = (TextView) findViewById(R.id.tv_node_server_name);
		application.setPause();
		Bundle extras = getIntent().getExtras();
		serverType = extras.getInt("servertype");
		isContinuable = extras.getBoolean("continuable");
		messageView.setVisibility(View.GONE);
		continueButton.setOnClickListener(new GamePauseClickListener(this));
		// Only the server's button depends on showContinuable; a client's keeps its layout
		// default.
		if (serverType == DoudizhuGameService.GAME_TYPE_SERVER) {
			if (showContinuable) {
				continueButton.setEnabled(true);
			} else {
				continueButton.setEnabled(false);
			}
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		isBackable = false;
		MobclickAgent.onResume(this);
		// On resume the button is only ever enabled, never disabled here, so once it is enabled it
		// stays enabled.
		if (serverType == DoudizhuGameService.GAME_TYPE_SERVER) {
			if (showContinuable) {
				continueButton.setEnabled(true);
			}
		}
		super.onResume();
	}

}
