/*
 * Cancel button on the send-message screen: it marks menu navigation and goes back without setting
 * a result.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class SendMsgCancelListener implements View.OnClickListener {
    final DoudizhuSendMsgActivity activity;

    SendMsgCancelListener(DoudizhuSendMsgActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.isMenuKey = true;
        activity.onBackPressed();
    }
}
