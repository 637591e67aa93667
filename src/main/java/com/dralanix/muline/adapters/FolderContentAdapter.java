package com.dralanix.muline.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dralanix.muline.R;
import com.dralanix.muline.db.FolderDBItem;
import com.dralanix.muline.db.FolderDbManager;

import java.util.ArrayList;

/**
 * A folder's saved colours: swatch, brand (searchColumnName), number (searchStr), colour name, an
 * amount that is stored as it is typed, and a delete control.
 */
public class FolderContentAdapter extends ArrayAdapter<FolderDBItem> {

    private final int layout;

    public FolderContentAdapter(Context context, int layout, ArrayList<FolderDBItem> list) {
        super(context, layout, list);
        this.layout = layout;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
            final EditText amount = convertView.findViewById(R.id.etAmount);
            // The tag is the row's item; it is null while the row is rebound, so only typing
            // stores an amount.
            amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    FolderDBItem item = (FolderDBItem) amount.getTag();
                    if (item != null) {
                        item.setAmount(s.toString());
                        FolderDbManager.getInstance(getContext()).updateAmount(item.getID(), s.toString());
                    }
                }
            });
        }
        final FolderDBItem item = getItem(position);
        final View row = convertView;
        // A colour filed before any search has an empty searchHTML and gets no swatch.
        row.findViewById(R.id.viewColor).setBackgroundColor(item.getSearchHTML().isEmpty()
                ? Color.TRANSPARENT : Color.parseColor(item.getSearchHTML()));
        ((TextView) row.findViewById(R.id.tvColumnName)).setText(item.getSearchColumnName());
        ((TextView) row.findViewById(R.id.tvSearchStr)).setText(item.getSearchStr());
        ((TextView) row.findViewById(R.id.tvColorName)).setText(item.getSearchColorName());
        EditText amount = row.findViewById(R.id.etAmount);
        amount.setTag(null);
        amount.setText(item.getAmount());
        amount.setTag(item);
        // The amount field takes focus, which keeps the list from seeing taps on the row, so the
        // rest of the row passes them on.
        row.findViewById(R.id.rowInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AdapterView<?>) parent).performItemClick(row, position, getItemId(position));
            }
        });
        row.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderDbManager.getInstance(getContext()).deleteSavedColor(item.getID());
                remove(item);
            }
        });
        return row;
    }
}
