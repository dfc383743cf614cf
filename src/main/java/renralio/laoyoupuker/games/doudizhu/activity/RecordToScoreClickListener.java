/*
 * Button on the record screen that opens the score screen for a result with request code 2.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.content.Intent;
import android.view.View;

class RecordToScoreClickListener implements View.OnClickListener {
    final DoudizhuRecordActivity activity;

    RecordToScoreClickListener(DoudizhuRecordActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // isMenuKey is set before the new screen starts, marking the switch as menu navigation.
        activity.isMenuKey = true;
        Intent intent = new Intent(activity, DoudizhuScoreActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
