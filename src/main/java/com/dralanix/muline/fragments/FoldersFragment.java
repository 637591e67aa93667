/*
 * Shows each distinct folder name once, in alphabetical order, and opens FolderContentActiviti for
 * the tapped folder. Rows come from the FolderDbManager singleton, and a name repeated across rows
 * collapses to the first row seen, keeping that row's folder ID. The tap handler passes the name,
 * not the ID, under "open_folder" and indexes listResult by position, so it relies on the adapter
 * showing listResult in its sorted order.
 */
package com.dralanix.muline.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralanix.muline.FolderContentActiviti;
import com.dralanix.muline.R;
import com.dralanix.muline.adapters.FoldersAdapter;
import com.dralanix.muline.db.FolderDBItem;
import com.dralanix.muline.db.FolderDbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FoldersFragment extends Fragment {

    private static final String TAG = "myLogs";
    private ArrayList<FolderDBItem> list;
    private ArrayList<FolderDBItem> listResult;
    private FoldersAdapter adapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragm_saved,
                container, false);

        listView = myFragmentView.findViewById(R.id.list);

        list = FolderDbManager.getInstance(getActivity()).getProducts();

        // one entry per folder name
        listResult = new ArrayList<>();
        // Quadratic duplicate check: rows (1, Red), (2, Blue), (3, Red) give Red with ID 1 and
        // Blue with ID 2, and the sort then orders them Blue, Red.
        for (int i = 0; i < list.size(); i++) {
            FolderDBItem item = new FolderDBItem();
            item.setFolderID(list.get(i).getFolderID());
            item.setName(list.get(i).getName());

            String duplicateChek="N";
            for (int j = 0 ;j<listResult.size(); j++){
                if (listResult.get(j).getName().equals(item.getName())){
                    duplicateChek="Y";
                }
            }
            if (duplicateChek=="N"){
                listResult.add(item);
            }
        }

        adapter = new FoldersAdapter(getActivity(), listResult);
        // Sorts the same list the adapter was given, before setAdapter, so the first draw is
        // already in name order; compareTo is case-sensitive, so uppercase names sort before
        // lowercase ones.
        Collections.sort(listResult, new Comparator<FolderDBItem>() {
            public int compare(FolderDBItem o1, FolderDBItem o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FolderContentActiviti.class);
                intent.putExtra("open_folder", listResult.get(position).getName());
                startActivity(intent);
            }
        });
        return myFragmentView;
    }


}
