/*
 * Shows the rules screen for a networked doudizhu game. The title and the single rule text depend
 * on DoudizhuGameService.curNetworkType, so that value must be set before this activity starts.
 * The start button, the refresh button and the checkbox are handed to listener objects that
 * receive this activity. A call-state listener is registered in onCreate and removed in onDestroy.
 * onUserLeaveHint and onResume pause and resume the shared LypkApplication unless skipPause is
 * set.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.app.Service;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.view.RuleListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.util.ArrayList;

public class DoudizhuNetworkModeActivity extends Activity {
	ImageButton startButton, refreshButton;
	CheckBox autoCheckBox;
	ListView ruleList;
	TextView modeTitle;
	LypkApplication app;
	LypkPhoneStateCheckListener phoneStateListener;
	/**
	 * While true, leaving the screen with the home key does not pause the application; onResume
	 * clears it every time.
	 */
	boolean skipPause = false;
	
	@Override  
    public void onBackPressed() {
		// Saves the application info before the default handling finishes the activity, so back
		// always persists state.
		app.SaveAppInfo();
		super.onBackPressed();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ColorDrawable(0) has zero alpha, so the window background is fully transparent behind
		// the layout.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.network_mode);
		
		app = (LypkApplication)getApplication();
		
		startButton = (ImageButton)findViewById(R.id.btn_doudizhu_network_open);
		refreshButton = (ImageButton)findViewById(R.id.btn_doudizhu_network_refresh);
		modeTitle = (TextView)findViewById(R.id.txt_doudizhu_network_mode);
		ruleList = (ListView)findViewById(R.id.list_doudizhu_mode);
		autoCheckBox = (CheckBox)findViewById(R.id.checkbox_doudizhu_network_mode);
		// The caller receives result code 1 when this screen closes, unless a listener sets
		// another result first.
		setResult(1);
		modeTitle.setTextSize(20);
		// OR-ing keeps the existing paint flags and adds only fake bold.
		modeTitle.setPaintFlags(modeTitle.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
		startButton.setOnClickListener(new NetworkModeConfirmListener(this));
		refreshButton.setOnClickListener(new NetworkModeCancelListener(this));
		autoCheckBox.setOnCheckedChangeListener(new HelpToggleListener(this));
		phoneStateListener = new LypkPhoneStateCheckListener(app);
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);   
        // From here until onDestroy, LypkPhoneStateCheckListener is told of call-state changes for
        // the shared application.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        String content = "";
        // Only the Bluetooth and Wifi types are handled; for any other type the title keeps its
        // layout text.
        if(DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH){
        	modeTitle.setText("蓝牙游戏");
        	content = "　　\"蓝牙游戏\"模式可实现多台手机在小于20米的范围内联网对战（不走流量哦）, 一个玩家点击\"新建游戏\"即可创建一个房间。其他玩家点击\"刷新\", 找到房间\"进入\"即可开始游戏。\n"
        	        + "　　由于蓝牙互通性问题, 并非所有手机都能配对并联机成功。\n"
        			+ "　　我们强烈建议您以及您的老友, 先分别用蓝牙配好对后再游戏。另外, 选择更先进的机型\u201C新建游戏\u201D, 也可以大大提高联机成功率。\n"
        			+ "　　为了方便您的使用, 我们在房间列表中设计了\"配对\"功能, 但安卓系统千差万别, 蓝牙配对功能也是各有千秋, 例如：HTC手机在游戏模式下会将\"配对对话框\"拦截并拉入顶端消息栏, 导致无法及时配对而联机失败。\n"
        			+ "　　另外, 经过我们测试, 蓝牙低版本的手机配对蓝牙高版本手机建立的房间, 成功的概率要高很多。还有, 蓝牙信号还会受到障碍物及微博干扰, 也间接影响了联机效果。";
        }else if(DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_WIFI){
        	modeTitle.setText("Wifi游戏");
        	content = "　　\"Wifi游戏\"模式可实现将在同一个Wifi网络下的手机联机对战（同样不走流量哦）。一个玩家点击\"新建游戏\"即可创建一个房间。其他玩家点击\"刷新\", 找到房间\"进入\"即可开始游戏。\n"
					+ "　　注意：游戏中需要手机打开wifi, 连接好所需的网络, 并确保所有玩家都在一个网络下。";
        }
        // The whole description goes into one list entry, so the adapter renders it as a single
        // row.
        ArrayList<String> rules = new ArrayList<String>();
        rules.add(content);
		ruleList.setAdapter(new RuleListAdapter(this, R.layout.rule, rules));
	}

	/**
	 * Switches the call-state listener to LISTEN_NONE so that the telephony service stops calling
	 * into a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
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
    	skipPause = false;
    	if(app != null){
    		// Resumes the application only if it was marked paused, for example after the user
    		// left through home.
    		if(app.isPause){
    			app.setContinue();
    		}
    	}
    	// The analytics session is paired with MobclickAgent.onPause in onPause.
    	MobclickAgent.onResume(this);
    	super.onResume();
    }
    @Override  
    protected void onUserLeaveHint() {
    	if(!skipPause){
    		app.setPause();
    	}
    	super.onUserLeaveHint();
    }
    
}
