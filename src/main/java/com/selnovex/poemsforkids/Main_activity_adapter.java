package com.selnovex.poemsforkids;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per title, as MainActivity stored it. The filter narrows the given vid and title
 * lists in place, so MainActivity's own lists keep matching the rows by position.
 */
public class Main_activity_adapter extends ArrayAdapter<String>
{
    private final List<String> vid, title;
    // The full lists, copied when the first filter is asked for; every filter starts from them.
    private List<String> allVid, allTitle;

    // The boolean is false from every caller, and no row depends on it.
    public Main_activity_adapter(Context context, List<String> vid, List<String> title, boolean unused)
    {
        super(context, android.R.layout.simple_list_item_1, title);
        this.vid = vid;
        this.title = title;
    }

    @Override
    public Filter getFilter()
    {
        if (allTitle == null)
        {
            allVid = new ArrayList<String>(vid);
            allTitle = new ArrayList<String>(title);
        }
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // Indexes into the full lists of the titles that contain the text, ignoring case.
                List<Integer> matches = new ArrayList<Integer>();
                String text = constraint.toString().toLowerCase();
                for (int i = 0; i < allTitle.size(); i++)
                {
                    if (allTitle.get(i).toLowerCase().contains(text))
                    {
                        matches.add(i);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                vid.clear();
                title.clear();
                for (int i : (List<Integer>) results.values)
                {
                    vid.add(allVid.get(i));
                    title.add(allTitle.get(i));
                }
                notifyDataSetChanged();
            }
        };
    }
}
