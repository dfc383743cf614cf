/*
 * Binds a list of strings to list rows inflated from the aidata layout, putting each string into
 * the row's one TextView; a recycled row is refilled instead of being inflated again.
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

public class AIListAdapter extends ArrayAdapter {
	
    /**
     * Kept so getView can read the entry at each row's position. Every entry must be a String, or
     * the cast in getView throws ClassCastException.
     */
    private ArrayList items;
    private Context context;
    
	public AIListAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
	}
	
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            convertView = vi.inflate(R.layout.aidata, null);
        }
        String o = (String)items.get(position);
        TextView txtAIName = (TextView)convertView.findViewById(R.id.textAIData);
        txtAIName.setText(o);    	        
		return convertView;
	}
}
