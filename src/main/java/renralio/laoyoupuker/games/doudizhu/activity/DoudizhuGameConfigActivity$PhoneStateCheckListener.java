package renralio.laoyoupuker.games.doudizhu.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the game when a call rings or is answered, and resumes the application when the line goes
 * idle.
 */
public class DoudizhuGameConfigActivity$PhoneStateCheckListener extends
		PhoneStateListener {
	final DoudizhuGameConfigActivity activity;

	DoudizhuGameConfigActivity$PhoneStateCheckListener(
			DoudizhuGameConfigActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_OFFHOOK
				|| state == TelephonyManager.CALL_STATE_RINGING) {
			activity.application.setPause();
			// service is set to null in onDestroy, and call events may still arrive after that.
			if (activity.service != null
					&& activity.service.state > 50
					&& activity.service.state != 100
					&& activity.service.state != 104
					&& activity.service.isPause == false) {
				activity.service.sendPause();
			}
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (activity.application.isPause) {
				activity.application.setContinue();
			}
		}

	}
}
