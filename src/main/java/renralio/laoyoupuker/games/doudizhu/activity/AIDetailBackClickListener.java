/*
 * Back-button handler for the AI detail screen: it returns result code 0, marks the activity as
 * leaving, then runs the normal back navigation.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.view.View;

class AIDetailBackClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.setResult(0);
        activity.leaving = true;
        activity.onBackPressed();
    }

    final DoudizhuAIDetailActivity activity;

    AIDetailBackClickListener(DoudizhuAIDetailActivity doudizhuaidetailactivity)
    {
        super();
        activity = doudizhuaidetailactivity;
    }
}
