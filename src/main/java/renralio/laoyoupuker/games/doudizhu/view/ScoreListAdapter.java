/*
 * Binds DoudizhuScoreItem entries to doudizhu_score_item rows. The item's bitmap goes to the
 * image, its name and string go to two text views, and its value flag picks the name colour. Every
 * style is set again on each bind, so a recycled row carries nothing over from its last item.
 */
package renralio.laoyoupuker.games.doudizhu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuScoreItem;

import java.util.ArrayList;

public class ScoreListAdapter extends ArrayAdapter {
	
    private ArrayList items;
    private Context context;
    
	public ScoreListAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
	}
	
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            convertView = vi.inflate(R.layout.doudizhu_score_item, null);
        }
        DoudizhuScoreItem o = (DoudizhuScoreItem)items.get(position);
        ImageView imgName     = (ImageView)convertView.findViewById(R.id.score_image);
        TextView txtRecord        = (TextView)convertView.findViewById(R.id.score_text);
        TextView txtName      = (TextView)convertView.findViewById(R.id.score_name);
        // score_line is only styled here; its text is never set, so it keeps whatever the layout
        // gives it.
        TextView txtRank      = (TextView)convertView.findViewById(R.id.score_line);

        imgName.setImageBitmap(o.bitmap);
        
        txtName.setText(o.name);  
        txtRecord.setText(o.string);  
        txtRecord.setTextSize(20);
        txtRank.setTextSize(20);
        // The name uses 23 sp, larger than the 20 sp of the record and line views.
        txtName.setTextSize(23);
        txtRecord.setTextColor(0xFF9ABDE4);  
        txtRank.setTextColor(0xFF9ABDE4);  
        // Both branches set a colour, so a recycled row never keeps the previous item's name
        // colour: true gives 0xFF00DB1E and false gives 0xFFFF6600.
        if (o.value)
        	txtName.setTextColor(0xFF00DB1E); 
        else
        	txtName.setTextColor(0xFFFF6600);  
        
		return convertView;
	}
}
