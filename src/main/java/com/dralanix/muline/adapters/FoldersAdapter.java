/*
 * Binds folder items to row_folder rows and wires each row's delete button. A delete goes to the
 * folder database by name first and then removes the item from the adapter's list, which notifies
 * the list to redraw.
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
import com.dralanix.muline.db.FolderDbManager;

import java.util.ArrayList;

/**
 * The folder list: each folder's name and a delete control that removes the folder, with every
 * colour filed in it, and drops its row.
 */
public class FoldersAdapter extends ArrayAdapter<FolderDBItem> {

    public FoldersAdapter(Context context, ArrayList<FolderDBItem> list) {
        super(context, R.layout.row_folder, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_folder, parent, false);
        }
        final FolderDBItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvFolderName)).setText(item.getName());
        // Set on every bind, since a recycled row would otherwise keep a listener for the item it
        // showed before.
        convertView.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting by name removes every database row carrying that folder name, not only
                // the row this item came from.
                FolderDbManager.getInstance(getContext()).deleteFolderUseName(item.getName());
                // Removing from the adapter updates the list without reloading it from the
                // database.
                remove(item);
            }
        });
        return convertView;
    }
}
