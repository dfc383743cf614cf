/*
 * Binds DoudizhuServerInfo entries to serverinfo rows that show the server picture, name, time,
 * member list and an action button chosen by server.state. The button's click goes to
 * ServerEnterClickListener or ServerPairClickListener. Each reads the row position from the button
 * tag and calls back into the context, so the adapter must be built with the server list activity
 * as its context.
 */
package renralio.laoyoupuker.games.doudizhu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;

import java.util.ArrayList;

public class ServerListAdapter extends ArrayAdapter {
	
	/**
	 * Left package-visible so the click listeners can reach the activity through it.
	 */
	Context context;
    private ArrayList items;
    /**
     * Overwritten with the position of each row as it is bound; the click listeners read the
     * button tag, not this field.
     */
    int position;
    
	public ServerListAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
	}
	
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            convertView = vi.inflate(R.layout.serverinfo, null);
        }
        DoudizhuServerInfo server = (DoudizhuServerInfo)items.get(position);
        this.position = position;
        
        // A null entry leaves the row as inflated, or as last bound if the row was recycled.
        if (server != null) {
            ImageView img = (ImageView) convertView.findViewById(R.id.user_pic);
        	TextView txtName = (TextView) convertView.findViewById(R.id.servername);
        	TextView txtTime = (TextView) convertView.findViewById(R.id.time);
        	ImageButton imgButton = (ImageButton) convertView.findViewById(R.id.state_btn);
        	TextView txtMembers = (TextView) convertView.findViewById(R.id.txtMembers);
        	// Each view lookup is null-checked, so a layout missing one of these ids just skips
        	// that field.
        	if (txtMembers != null) {
        		String memberString = "Members : ";
        		// For players [a, b, c], the loop appends "a, " and "b, " and the last player
        		// completes "Members : a, b, c". One player gives "Members : a", and none leaves
        		// "Members : ".
        		if (server.players.size() > 1) {
        			for (int index = 0; index < server.players.size() - 1;index++)
        				memberString = memberString + server.players.get(index) + ", ";
        		}
        		if (server.players.size() > 0)
        			memberString = memberString + server.players.get(server.players.size() - 1);
        		// the member list is hidden in state 3
        		if (server.state == 3)
        			memberString = "";
        		
        		txtMembers.setText(memberString);
        		txtMembers.setTextColor(0xFFCCCCCC);
        	}
        	
        	if (txtName != null) {
        		txtName.setText(server.name);
        		txtName.setTextColor(0xFFFFFFFF);
        	}
        	if (txtTime != null) {	
        		// Prefixes server.timeStr with a fixed label and spacing.
        		txtTime.setText("创建时间     " + server.timeStr);	
        		txtTime.setTextColor(0xFFCCCCCC);
        	}
        	if (img != null) {
	            img.setImageBitmap(server.bitmap);
            }
            
            if (imgButton != null) {
            	// State 1 shows a disabled button, state 2 enters the server, and any other state
            	// pairs with the device. The tag stores the row position as an Integer for the
            	// listener. A recycled row's button is enabled again before the state is read.
            	imgButton.setEnabled(true);
            	if (server.state == 1) {
            		imgButton.setImageResource(R.drawable.full_button);
            		imgButton.setEnabled(false);
            		}
            	else if (server.state == 2) {
            		imgButton.setImageResource(R.drawable.enter_server_button);
            		imgButton.setTag(position);
            		// A new listener is made on every bind; setting it replaces any listener a
            		// recycled button already had.
            		imgButton.setOnClickListener(new ServerEnterClickListener(this));
            		}
            	else {
            		imgButton.setImageResource(R.drawable.pair_button);
            		imgButton.setTag(position);
            		imgButton.setOnClickListener(new ServerPairClickListener(this));
            		}
            	}
        	}
        
		return convertView;
	}

}
