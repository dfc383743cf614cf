/*
 * Fills each row of the playerdata layout from one player record. The item at a position is itself
 * a list whose first four String entries go, in order, into four TextViews; a recycled row is
 * refilled in place.
 */
package renralio.laoyoupuker.games.doudizhu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import renralio.laoyoupuker.R;

import java.util.ArrayList;

public class PlayerDataAdapter extends ArrayAdapter {
	
    /**
     * An outer list holding one inner list per player, also handed to the superclass, which uses
     * it for the row count.
     */
    private ArrayList items;
    private Context context;
    
	public PlayerDataAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
	}
	
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            convertView = vi.inflate(R.layout.playerdata, null);
        }
        // Entries 0 to 3 go to player_count, player_v, player_l_w and player_f_w. A record with
        // fewer than four entries throws IndexOutOfBoundsException, and a non-String entry throws
        // ClassCastException.
        String o = (String)((ArrayList)items.get(position)).get(0);
        TextView txtNo = (TextView)convertView.findViewById(R.id.player_count);
        txtNo.setText(o);    	
        
        o = (String)((ArrayList)items.get(position)).get(1);
        txtNo = (TextView)convertView.findViewById(R.id.player_v);
        txtNo.setText(o);    	
        
        o = (String)((ArrayList)items.get(position)).get(2);
        txtNo = (TextView)convertView.findViewById(R.id.player_l_w);
        txtNo.setText(o);    	
        
        o = (String)((ArrayList)items.get(position)).get(3);
        txtNo = (TextView)convertView.findViewById(R.id.player_f_w);
        txtNo.setText(o);    	

		return convertView;
	}
}
