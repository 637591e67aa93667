package com.dralanix.muline.adapters;

import android.content.Context;

import com.dralanix.muline.models.ResultItem;

import java.util.ArrayList;

/**
 * Shows each colour of the given list by its name and a swatch of its colorHTML, in a row layout
 * without brand or number. The list itself is the adapter's data.
 */
public class SearchColorAdapter extends SearchNumberAdapter {

    public SearchColorAdapter(Context context, int layout, ArrayList<ResultItem> list) {
        super(context, layout, list);
    }
}
