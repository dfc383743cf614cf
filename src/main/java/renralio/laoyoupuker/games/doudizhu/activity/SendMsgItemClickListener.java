/*
 * List click handler on the send-message screen that returns the chosen preset message to the
 * caller and closes the screen.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SendMsgItemClickListener implements AdapterView.OnItemClickListener {
    final DoudizhuSendMsgActivity activity;

    SendMsgItemClickListener(DoudizhuSendMsgActivity owner) {
        activity = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent i = new Intent();
        // The clicked position indexes the static msgString array, so the list must show exactly
        // those entries in that order.
        i.putExtra("msgStr", DoudizhuSendMsgActivity.msgString[position]);
        // The result is set before onBackPressed so the caller gets RESULT_OK with "msgStr".
        activity.setResult(Activity.RESULT_OK, i);
        activity.isMenuKey = true;
        activity.onBackPressed();
    }
}
