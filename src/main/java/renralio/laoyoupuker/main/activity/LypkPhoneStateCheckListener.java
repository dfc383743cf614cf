/*
 * Pauses the application while a call rings or is active and resumes it when the line goes idle;
 * each activity here registers one instance.
 */
package renralio.laoyoupuker.main.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class LypkPhoneStateCheckListener extends PhoneStateListener {

	LypkApplication application;
	
	public LypkPhoneStateCheckListener(LypkApplication app){
		application = app;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE: // 无通话
			// Idle can arrive without a preceding call, so only an application that is actually
			// paused gets resumed.
			if(application.isPause == true){
	    		application.setContinue();
	    	}
			break;
		case TelephonyManager.CALL_STATE_RINGING: // 响铃或等待
			application.setPause();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK: // 接听
			application.setPause();
			break;
		}
	}

	
}
