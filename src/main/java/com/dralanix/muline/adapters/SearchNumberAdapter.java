package com.dralanix.muline.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralanix.muline.R;
import com.dralanix.muline.models.ResultItem;

import java.util.ArrayList;

/**
 * Shows each item of the given list in the given row layout: its brand and number (where the
 * layout has tvCompany and tvColorNumber), colour name and a swatch of its colorHTML. The list
 * itself is the adapter's data, so callers sort or clear it and then notify or rebind.
 */
public class SearchNumberAdapter extends ArrayAdapter<ResultItem> {

    private final int layout;

    public SearchNumberAdapter(Context context, int layout, ArrayList<ResultItem> list) {
        super(context, layout, list);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ResultItem item = getItem(position);
        TextView company = convertView.findViewById(R.id.tvCompany);
        if (company != null) {
            company.setText(item.getCompany());
        }
        TextView number = convertView.findViewById(R.id.tvColorNumber);
        if (number != null) {
            number.setText(item.getColorNumber());
        }
        ((TextView) convertView.findViewById(R.id.tvColorName)).setText(item.getColorName());
        convertView.findViewById(R.id.viewColor).setBackgroundColor(Color.parseColor(item.getColorHTML()));
        return convertView;
    }
}
