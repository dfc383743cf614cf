/*
 * Shows a dialog-style window describing either an AI opponent or a human player, chosen by the
 * selAI extra of the launching intent. For an AI it fills the title from
 * DoudizhuGameConfigView.ai_name and shows a one-line description list; for a player it fills one
 * stats row from the p_c, p_v, p_l and p_f extras. The action button is hidden for clients and for
 * the local player, and the result is preset to RESULT_CANCELED. onCreate registers a call-state
 * listener and a screen-off receiver that onDestroy removes, while onResume and onUserLeaveHint
 * switch the application between its paused and continued states.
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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.view.DoudizhuGameConfigView;
import renralio.laoyoupuker.games.doudizhu.view.PlayerDataAdapter;
import renralio.laoyoupuker.games.doudizhu.view.RuleListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.util.ArrayList;

/**
 * 查看ai电脑，或者点击玩家详细数据查看详细
 */
public class DoudizhuAIDetailActivity extends Activity {
	ImageButton actionButton;     //操作按钮
    ImageButton confirmButton;    //退出按钮
    TextView nameText;            //标题栏
    ListView detailList;          //详细自定义数据列表
    /**
     * Read from the selAI extra; values 0 to 3 pick one of four AI descriptions and index
     * DoudizhuGameConfigView.ai_name, while -1 or below selects the player stats view.
     */
    int selectedAi;               //选择的ai形象，大于-1的时候是ai玩家
    LypkPhoneStateCheckListener phoneStateListener;   //电话状态检测
    LypkApplication application;        //应用程序状态检测
    boolean leaving = false;
    /**
     * Registered for ACTION_SCREEN_OFF at the end of onCreate and unregistered in onDestroy; the
     * two calls must stay paired, since unregisterReceiver throws for a receiver that was never
     * registered.
     */
    BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);  //退出当前窗口广播接收者
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
	/**创建窗口*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//透明背景，保持屏幕常亮
	 	ColorDrawable d = new ColorDrawable(0);
	    getWindow().setBackgroundDrawable(d); 
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    //初始化代码
	    application = (LypkApplication) getApplication();
	    setContentView(R.layout.doudizhu_ai_detail_dialog);  //载入界面资源
	    
	    nameText = (TextView) findViewById(R.id.ai_detail_name);        //获取控件
		detailList = (ListView) findViewById(R.id.ai_detail_list);
		confirmButton = (ImageButton) findViewById(R.id.back_button);		
	    detailList.setDivider(null);//去除分割线
	    actionButton = (ImageButton) findViewById(R.id.action_button);
	    // Every getExtras() read assumes the launching intent carries extras; getExtras() returns
	    // null otherwise and these reads would throw.
	    int serverType = getIntent().getExtras().getInt("serverType");
	    selectedAi = getIntent().getExtras().getInt("selAI");
		//标题栏是否是ai，显示不同信息
	    String descStr = "";
		nameText.setPaintFlags(nameText.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);         
        // Cases 0 to 3 pick the description string; any other non-negative value leaves descStr
        // empty, so the list shows one blank entry.
        if(selectedAi > -1){
        switch (selectedAi) {
        	case 0:
        		descStr = getString(R.string.ai_normal_dis);
      			break;
        	case 1:
        		descStr = getString(R.string.ai_advance_dis);
      			break;
        	case 2:
        		descStr = getString(R.string.ai_master_dis);
      			break;
        	case 3:
        		descStr = getString(R.string.ai_superstar_dis);
      			break;
      		default:
      			break;
      		}		
        nameText.setText(DoudizhuGameConfigView.ai_name[selectedAi]);
        ArrayList<String> t_data = new ArrayList<String>();
  		t_data.add(descStr);
  		detailList.setAdapter(new RuleListAdapter(this, R.layout.rule_list_item, t_data));}
        else{
        	nameText.setText(getIntent().getExtras().getString("name"));
        	ArrayList<ArrayList<String>> t_data = new ArrayList<ArrayList<String>>();

    		//第一行
    		ArrayList<String> temp = new ArrayList<String>();
    		// Builds the single stats row in column order p_c, p_v, p_l, p_f; for example p_v 2.46
    		// becomes "2.5" and p_l 40 becomes "40%". String.format uses the default locale, so
    		// the decimal separator may be a comma.
    		String t_f_s = String.format("%.1f", getIntent().getExtras().getFloat("p_v"));
    		temp.add("" + getIntent().getExtras().getInt("p_c"));
    		temp.add(t_f_s);
    		temp.add((getIntent().getExtras().getInt("p_l") + "%"));
    		temp.add((getIntent().getExtras().getInt("p_f") + "%"));
    		t_data.add(temp);

            detailList.setAdapter(new PlayerDataAdapter(this, R.layout.player_data_list_item, t_data));
        	
        }
    	//设置返回值
    	setResult(Activity.RESULT_CANCELED);	 
	    //按钮的监听    
        confirmButton.setOnClickListener(new AIDetailBackClickListener(this));
        actionButton.setOnClickListener(new AiDetailOkListener(this));
        //当为客户端时，不显示操作按钮，只有退出 
        if(serverType == DoudizhuGameService.GAME_TYPE_CLIENT){
        	// A client never gets the action button; otherwise it is shown only when the isMe
        	// extra is false.
        	actionButton.setVisibility(View.GONE);        	
        }
        else {
        	if(!getIntent().getExtras().getBoolean("isMe"))
        		actionButton.setVisibility(View.VISIBLE);
        	else 
        		actionButton.setVisibility(View.GONE);
        }
        //电话监听设置
        phoneStateListener = new LypkPhoneStateCheckListener(application);
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);        
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        //屏幕锁定监听
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, screenOffFilter);
		
	}		
	
  /**  
   * 当activity正常销毁的时候调用，   
    * (E.g. finish() is called, or it's destroyed by its parent) 
   */
    @Override
    protected void onDestroy() { 
    	// Undoes both registrations from onCreate: the screen-off receiver here and the call-state
    	// listener by re-listening with LISTEN_NONE.
    	unregisterReceiver(screenOffReceiver); 
        ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();   	
    }
	
    @Override
    protected void onPause() {
    	// MobclickAgent.onPause here and MobclickAgent.onResume in onResume are called as a pair
    	// for this activity.
    	MobclickAgent.onPause(this);
            super.onPause();
    }
	 
    @Override
    protected void onResume() {
    	// Clears leaving so the next Home press or task switch marks the application paused again;
    	// setContinue runs only if the application is currently flagged paused.
    	leaving = false;
    	// 如果activity没有完全消亡的话，可以在onStart或者onResume中处理从pause状态返回的逻辑
     	if( (application != null) && (application.isPause) ){    		
     		application.setContinue();
     	}
    	MobclickAgent.onResume(this);
    	super.onResume();
    }
    
    /**
     * 按下home键/切换任务的时候是调用
     */
    @Override
    protected void onUserLeaveHint() {
    	// Runs when the user sends the activity to the background, such as with Home; setPause is
    	// called unless leaving is set.
    	if(!leaving){
    		application.setPause();    		
    	}
    	super.onUserLeaveHint();
    }
    
}
