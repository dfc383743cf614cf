/*
 * Shows each string of a list as one row of the rule layout in the textRule view, reusing recycled
 * rows rather than inflating new ones.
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

public class RuleListAdapter extends ArrayAdapter {
	
    /**
     * Entries must be Strings, because getView casts each one it reads by position.
     */
    private ArrayList items;
    private Context context;
    
	public RuleListAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
	}
	
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            convertView = vi.inflate(R.layout.rule, null);
        }
        String o = (String)items.get(position);
        TextView textRuleText = (TextView)convertView.findViewById(R.id.textRule);
        // The 18 sp size is applied on each bind, so a recycled row matches a freshly inflated
        // one.
        textRuleText.setTextSize(18);
        textRuleText.setText(o);    	        

        
		return convertView;
	}
}
