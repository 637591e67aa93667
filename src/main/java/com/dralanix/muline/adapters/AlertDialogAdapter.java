/*
 * Binds folder items to row_alert_dialog rows for the save-in-folder picker. A row the list hands
 * back for reuse is rebound by overwriting its name text, so each bind sets the name of the
 * current position.
 */
package com.dralanix.muline.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralanix.muline.R;
import com.dralanix.muline.db.FolderDBItem;

import java.util.ArrayList;

/**
 * One row per folder, showing its name, in the folder picker of DialogSaveInFolder.
 */
public class AlertDialogAdapter extends ArrayAdapter<FolderDBItem> {

    public AlertDialogAdapter(Context context, ArrayList<FolderDBItem> list) {
        super(context, R.layout.row_alert_dialog, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled one to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_alert_dialog, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvFolderName)).setText(getItem(position).getName());
        return convertView;
    }
}
