/*
 * Edits or creates a player profile held in application.users. The "selUser" extra picks the
 * profile: an index of 0 or more fills the name views, gender radio button and avatar from that
 * User, while a negative value starts a blank form with the first bmUserHuman avatar and saving
 * disabled. The name watcher, the three buttons and the gender group each get a listener that
 * receives this activity. Call-state listening, screen-off broadcasts and the isMenuKey-based
 * pause and continue handling work as in the other menu screens.
 */
package renralio.laoyoupuker.main.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.games.doudizhu.activity.ScreenOffReceiver;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.model.User;

public class LypkEditUserActivity extends Activity {
	
	TextView nameView;
	EditText nameEdit;
	
	ImageButton backButton;
	ImageButton saveButton;
	ImageButton deleteButton;
	
	RadioGroup genderGroup;
	
	ImageView avatarView;

	/**
	 * Index into application.users of the profile being edited, or a negative value for a new
	 * profile. It is fixed for the life of the activity.
	 */
	int selectedUser;
	
	LypkPhoneStateCheckListener phoneStateListener;
	
	LypkApplication application;
	
	public boolean isMenuKey = false;
	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        
        setContentView(R.layout.edit_user_info); 

    	((LinearLayout)this.findViewById(R.id.EditUserMainLayout)).setBackgroundDrawable(LypkApplication.bmBG);

        application = (LypkApplication) getApplication();
        
        nameView = (TextView)findViewById(R.id.EditUserNameView);
        nameEdit = (EditText)findViewById(R.id.EditUserNameEdit);
        
        backButton = (ImageButton)findViewById(R.id.EditUserBackButton);
        deleteButton = (ImageButton)findViewById(R.id.EditUserDeleteButton);
        saveButton = (ImageButton)findViewById(R.id.EditUserSaveButton);

        genderGroup = (RadioGroup)findViewById(R.id.EditUserGenderGroup);
        avatarView = (ImageView)findViewById(R.id.EditUserAvatar);
        
        // getExtras() returns null when the intent carries no extras, so every caller must pass
        // "selUser".
        Bundle bundle = getIntent().getExtras();
        selectedUser = bundle.getInt("selUser");
        
        if(selectedUser > -1){
        	User user = application.users.get(selectedUser);
        	nameView.setText(user.name);
        	nameEdit.setText(user.name);
        	((RadioButton)genderGroup.getChildAt(user.gender)).setChecked(true);
        	avatarView.setImageBitmap(user.bitmap);
        }else{
        	nameView.setText("");
        	nameEdit.setText("");
        	
        	// A blank profile cannot be saved until something turns this button back on.
        	saveButton.setEnabled(false);

        	// bmUserHuman is filled by LypkMainMenuActivity.loadGameData, which has to have run
        	// before this screen opens.
        	avatarView.setImageBitmap(application.bmUserHuman.get(0));
        }
        
        // Deleting is blocked for a new profile and for the last remaining one. With users.size()
        // equal to 1, the button is disabled even for index 0, so this screen cannot remove the
        // only profile.
        if(application.users.size() == 1 || selectedUser < 0) deleteButton.setEnabled(false); else deleteButton.setEnabled(true);
        
        nameEdit.addTextChangedListener(new EditUserNameWatcher(this));
        
        backButton.setOnClickListener(new EditUserBackClickListener(this));
        saveButton.setOnClickListener(new EditUserSaveClickListener(this));
        deleteButton.setOnClickListener(new EditUserDeleteClickListener(this));
        
        genderGroup.setOnCheckedChangeListener(new GenderCheckedChangeListener(this));
        
        // 设置电话状态监听器
        phoneStateListener = new LypkPhoneStateCheckListener(application);
        TelephonyManager tm = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        
        // 注册屏幕状态监听器
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);  
        
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
    
	@Override
    protected void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		
		((TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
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
    	
    	if(application.isPause == true){
    		application.setContinue();
    	}
    	
    	MobclickAgent.onResume(this);
    	
    	super.onResume();
    }
    
    @Override
    protected void onUserLeaveHint() {
    	// A Home press or other user-initiated departure pauses the application unless isMenuKey
    	// was set to true first.
    	if(!isMenuKey)
    		application.setPause(); // home事件
    	super.onUserLeaveHint();
    }
}
