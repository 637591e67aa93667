package com.dralanix.muline.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Suggestions of the autocomplete fields, each shown in the given row layout (a TextView).
 */
public class CustomArrayAdapter<T> extends ArrayAdapter<T> {

    public CustomArrayAdapter(Context context, int layout, List<T> objects) {
        super(context, layout, objects);
    }

    public CustomArrayAdapter(Context context, int layout, T[] objects) {
        super(context, layout, objects);
    }
}
