package com.selnovex.poemsforkids;

import android.content.Context;

import java.util.List;

/** The adapter update_search_list() sets: rows and filter as Main_activity_adapter's. */
public class Search_adapter extends Main_activity_adapter
{
    public Search_adapter(Context context, List<String> vid, List<String> title, boolean unused)
    {
        super(context, vid, title, unused);
    }
}
