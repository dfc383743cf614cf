/*
 * Updates the server-search screen from messages posted by the search timer and the Bluetooth
 * discovery code. Tick messages redraw the status text with scanCount. Found-device and
 * found-server messages raise a counter and rewrite a fixed line of the messages list. A
 * discovery-finished message appends two lines. A finish message stops the timer and leaves the
 * screen the same way the cancel button does.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import renralio.laoyoupuker.R;
import android.os.Handler;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.view.RuleListAdapter;

class FindServerHandler extends Handler
{
	final DoudizhuFindServerActivity activity;

	FindServerHandler(DoudizhuFindServerActivity ac)
	{
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
			case DoudizhuFindServerActivity.MSG_UPDATETIME: // search tick
				// scanCount is raised on the Timer thread by SearchTickTask and only read here on
				// the handler's thread.
				activity.statusText.setText("正在寻找房间... " + activity.scanCount);
				break;
			case DoudizhuFindServerActivity.MSG_FOUND_DEVICE: // device found
				activity.deviceCount ++;
				
				String content = "　　已发现设备数 : " + activity.deviceCount;
				
				// set(1) replaces the second line rather than appending, so messages must already
				// hold at least two entries.
				activity.messages.set(1, content);
				// A new adapter is built on each update, so the list is redrawn with the changed
				// text.
				activity.resultList.setAdapter(new RuleListAdapter(activity, R.layout.rule_list_item2, activity.messages));	 	
				break;
			case DoudizhuFindServerActivity.MSG_FOUND_SERVER: // server found
				activity.serverCount ++;
				
				content = "　　已发现创组数 : " + activity.serverCount;
				// set(3) throws IndexOutOfBoundsException unless messages already holds at least
				// four entries.
				activity.messages.set(3, content);
				activity.resultList.setAdapter(new RuleListAdapter(activity, R.layout.rule_list_item2, activity.messages));	 	
				break;
			case DoudizhuFindServerActivity.MSG_FOUNDING_SERVER: // discovery finished
				// Each discovery-finished message appends two more lines instead of replacing
				// earlier ones.
				activity.messages.add("正在确认是否创组... ");
				content = "　　已发现创组数 : " + activity.serverCount;
				activity.messages.add(content);
				activity.resultList.setAdapter(new RuleListAdapter(activity, R.layout.rule_list_item2, activity.messages));	 	
				break;
			case DoudizhuServerListActivity.MSG_FINDING_END: // stop searching
			{
				if(activity.scanTimer != null)
					activity.scanTimer.cancel();
				
				activity.isMenuKey = true;
				activity.onBackPressed();
				break;
			}
		}
	}
}
