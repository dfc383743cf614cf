/*
 * Confirm button on the send-message screen: it returns the typed text to the caller, or shows a
 * toast if the field is empty.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SendMsgConfirmListener implements View.OnClickListener {
    final DoudizhuSendMsgActivity activity;

    SendMsgConfirmListener(DoudizhuSendMsgActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // Only a non-empty input is sent; with length 0 the screen stays open and shows "Input a
        // msg.".
        if (activity.messageInput.getText().length() > 0) {
            Intent i = new Intent();
            i.putExtra("msgStr", activity.messageInput.getText().toString());
            // The text goes back under the "msgStr" extra with RESULT_OK, and it is set before
            // onBackPressed so the caller receives it.
            activity.setResult(Activity.RESULT_OK, i);
            activity.isMenuKey = true;
            activity.onBackPressed();
        } else {
            Toast.makeText(activity, "Input a msg.", Toast.LENGTH_SHORT).show();
        }
    }
}
