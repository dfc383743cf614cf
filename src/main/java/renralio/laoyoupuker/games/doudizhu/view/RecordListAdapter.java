/*
 * Shows each DoudizhuScoreItem as one text row from the doudizhu_record_item layout, using only
 * the item's string field; a recycled row is rebound rather than inflated again.
 */
package renralio.laoyoupuker.games.doudizhu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuScoreItem;

import java.util.ArrayList;

public class RecordListAdapter extends ArrayAdapter {
	
    /**
     * Entries must be DoudizhuScoreItem objects, or the cast in getView throws ClassCastException.
     */
    private ArrayList items;
    private Context context;
    
	public RecordListAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
	}
	
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            convertView = vi.inflate(R.layout.doudizhu_record_item, null);
        }
        DoudizhuScoreItem o = (DoudizhuScoreItem)items.get(position);
        TextView txtRecord        = (TextView)convertView.findViewById(R.id.record_text);
        txtRecord.setText(o.string);  
        // Size and colour are set on every bind, so a recycled row always ends up at 20 sp with
        // colour 0xFF9ABDE4, the same as a fresh one.
        txtRecord.setTextSize(20);
        txtRecord.setTextColor(0xFF9ABDE4);
        
		return convertView;
	}
}
