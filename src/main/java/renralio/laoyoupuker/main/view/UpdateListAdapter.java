/*
 * Shows each string in the list as a row inflated from the rule layout, with its TextView set to
 * text size 12.
 */
package renralio.laoyoupuker.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import renralio.laoyoupuker.R;

import java.util.ArrayList;

public class UpdateListAdapter extends ArrayAdapter {
    private ArrayList items;
    private Context context;

    public UpdateListAdapter(Context context, int textViewResourceId,ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled convertView is reused as is; a new row is inflated only when none is
        // supplied.
        if (v == null) {
            LayoutInflater vi =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.rule, null);
        }

        // Every item must be a String, or this cast throws.
        String s = (String) items.get(position);
        TextView text = (TextView) v.findViewById(R.id.textRule);
        text.setTextSize(12);
        text.setText(s);
        return v;
    }
}
