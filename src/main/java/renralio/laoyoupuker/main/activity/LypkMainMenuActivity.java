/*
 * Runs the launcher menu. It records the screen size and DPI, lazily decodes the shared
 * backgrounds and avatar bitmaps the other screens draw with, and then installs a LypkMainMenuView
 * that reports presses through a LypkMainMenuHandler bound to this activity. The Button_* and
 * ACT_UpdateInfo constants are the codes passed between the view, the handler and the activity
 * results. The activity also starts the Umeng update check, can open LypkUpdateInfoActivity once
 * and store the answer, and on destroy empties the cache directory and ends the process.
 */
package renralio.laoyoupuker.main.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;
import com.umeng.update.UmengUpdateAgent;

import renralio.laoyoupuker.games.doudizhu.activity.ScreenOffReceiver;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.view.LypkMainMenuView;

import java.io.File;
import java.util.ArrayList;

public class LypkMainMenuActivity extends Activity {
	LypkMainMenuView menuView;
	
	LypkPhoneStateCheckListener phoneStateListener;

	LypkApplication application;
	
    /**
     * Request code for LypkUpdateInfoActivity; onActivityResult matches on it to read the user's
     * answer.
     */
    public static final int ACT_UpdateInfo = 9;
    public final static int Button_Main_Menu_Doudizhu = 1;
	public final static int Button_Main_Menu_Ziyoupuker = 3;
	public final static int Button_Main_Menu_Setting = 4;
	public final static int Button_Main_Menu_About = 5;
	public final static int Button_Main_Menu_Exit = 6;
	public final static int Button_Logo_Weibo = 7;
	public final static int Button_Logo_Tuita = 8;
	
	/**
	 * When true, onUserLeaveHint skips setPause. showUpdateInfo sets it before launching its
	 * activity, and onResume clears it.
	 */
	public boolean isMenuKey = false;
	
	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
	private final Handler handler = new LypkMainMenuHandler(this);
	
    WebView webView;
	
	/**
	 * Deletes every file under dir and its subdirectories but leaves the directories themselves;
	 * passing null means the app cache directory. If listFiles returns null, the resulting
	 * exception lands in the empty catch, and any other failure part-way also ends the walk
	 * without notice.
	 */
	private void clearDirectory(File dir)
    {
         if(dir==null)
              dir = getCacheDir();
         if(dir==null)
              return;
         File[] files = dir.listFiles();
         try{
              for(int i=0;i<files.length;i++)
              {
                   if(files[i].isDirectory())
                   {
                        clearDirectory(files[i]);
                   }
                   else
                   {
                        files[i].delete();
                   }
              }
         }catch(Exception e)
         {

         }
    }

    /**
     * Each shared bitmap is decoded only while it is still null, so a second onCreate reuses what
     * the first one decoded. The three backgrounds are static on LypkApplication and the other
     * screens use them as layout backgrounds. bmUserHuman holds two default avatars, and index 0
     * is the one a new profile shows. The remaining loading continues on MainMenuLoadThread.
     */
    public void loadGameData(){
    	if(LypkApplication.bmBG == null) LypkApplication.bmBG = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg));
    	if(LypkApplication.bmSBG == null) LypkApplication.bmSBG = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.small_bg));
    	if(LypkApplication.bmFBG == null) LypkApplication.bmFBG = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.form_bg));

    	if(application.bmUser == null) application.bmUser = application.BitmapSizeChange(BitmapFactory.decodeResource(getResources(), R.drawable.game_user_panel), 80, 80);
    	if(application.bmDevice == null) application.bmDevice = application.BitmapSizeChange(BitmapFactory.decodeResource(getResources(), R.drawable.device), 80, 80);

    	if(application.bmUserHuman == null){
    		application.bmUserHuman = new ArrayList<Bitmap>();
    		application.bmUserHuman.add(application.BitmapSizeChange(BitmapFactory.decodeResource(getResources(), R.drawable.user_human0), 80, 80));
    		application.bmUserHuman.add(application.BitmapSizeChange(BitmapFactory.decodeResource(getResources(), R.drawable.user_human1), 80, 80));
    	}
    	
    	(new MainMenuLoadThread(this)).start();
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  

        application = (LypkApplication) getApplication();
        
        // 取得屏幕分辨率
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Stored statically on LypkApplication before getDPI, loadGameData or the view run.
        LypkApplication.m_nScreenWidth = display.getWidth();
        LypkApplication.m_nScreenHeight = display.getHeight();

        application.getDPI(this);

        loadGameData();
        
        // The view is created only after loadGameData has filled the shared bitmaps.
        setContentView(menuView = new LypkMainMenuView(this,handler));
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        
        // 设置电话状态监听器
        phoneStateListener = new LypkPhoneStateCheckListener(application);
        TelephonyManager tm = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);        

        // 注册屏幕状态监听器
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);  

        application.setAdvertise();
        
        // Turns on the Umeng library's logging before the update check starts.
        Log.LOG = true;
        setUpdate();
    }

	@Override
    protected void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		
		// The cache is emptied before System.exit(0), which ends the process, so the exit has to
		// come last among the cleanup steps.
		clearDirectory(null);
		
		System.exit(0);

		super.onDestroy();
    }
	
    @Override
    protected void onUserLeaveHint() {
    	if(!isMenuKey)
    		application.setPause(); // home事件

    	super.onUserLeaveHint();
    }
    
    @Override
    protected void onPause() {
    	// The menu images are dropped while the menu is hidden and reloaded in onResume, which
    	// also makes the view touchable again.
    	menuView.clearImage();

    	MobclickAgent.onPause(this);
    	
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	isMenuKey = false;
    	
    	if(application.isPause == true){
    		application.setContinue();
    	}

    	menuView.loadImage();
    	menuView.isTouchable = true;
    	
    	MobclickAgent.onResume(this);
    	
    	super.onResume();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	
    	switch(requestCode){
    	case LypkMainMenuActivity.ACT_UpdateInfo:
    		// LypkUpdateInfoActivity presets RESULT_CANCELED, so isHelpUs becomes true only when
    		// that screen returns RESULT_OK. The flag is applied to advertising and saved at once.
    		if(resultCode == RESULT_OK) application.isHelpUs = true; else application.isHelpUs = false;
	        application.setAdvertise();
	        application.SaveAppInfo();
    		break;
    	}
    }
    
    @Override
	public void onBackPressed() {
		// Back always finishes the menu, which leads on to onDestroy, the cache clearing and the
		// process exit.
		finish();
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
    public void setUpdate(){

    	UmengUpdateAgent.update(this);

        // With auto popup on, the Umeng library shows its own prompt when the update check finds a
        // newer build.
        UmengUpdateAgent.setUpdateAutoPopup(true); 
    }
    
    public void showUpdateInfo(){
    	isMenuKey = true;
    	// The flag is cleared and saved before launching, so the info screen appears at most once
    	// even if no result ever comes back.
    	application.isShowUpdateInfo = false;
    	application.SaveAppInfo();
    	startActivityForResult(new Intent(this, LypkUpdateInfoActivity.class), ACT_UpdateInfo);
    }
    
    public void showUpdateInfoActivity(){
    	if(application.isShowUpdateInfo){
    		showUpdateInfo();
    	}
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
}
