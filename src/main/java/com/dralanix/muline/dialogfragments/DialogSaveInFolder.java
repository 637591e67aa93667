/*
 * Lets the user save the current search result as a color into one of the existing folders, or go
 * on to make a new one. The search values come from the "SearchItem" preferences; the folder list
 * is built from every table row, kept once per name and sorted. Tapping a folder inserts a new row
 * that repeats that folder's name and id along with the search values. The positive button opens
 * DialogSaveInNewFolder, which shows this list again when it closes.
 */
package com.dralanix.muline.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dralanix.muline.R;
import com.dralanix.muline.adapters.AlertDialogAdapter;
import com.dralanix.muline.db.FolderDBItem;
import com.dralanix.muline.db.FolderDbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DialogSaveInFolder extends DialogFragment implements DialogInterface.OnClickListener {
   final String LOG_TAG = "myLogs";

    /**
     * Every row read from the table, folders and saved colors alike.
     */
    private  ArrayList<FolderDBItem> list;
    /**
     * One entry per folder name, sorted; it backs the adapter, so list positions index into it.
     */
    private ArrayList<FolderDBItem> listResult;


    /**
     * The four strings below are read once when the dialog is built; missing keys give empty
     * strings, which then go into the title and any saved row as they are.
     */
    SharedPreferences prefCategory;
    String getSearchColumnName;
    String getSearchStr;
    String getSearchHTML;
    String getSearchColor;


    public DialogSaveInFolder() {}


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        prefCategory = getActivity().getSharedPreferences("SearchItem", Context.MODE_PRIVATE);
        getSearchColumnName = prefCategory.getString("searchColumnName", "");
        getSearchStr = prefCategory.getString("searchStr", "");
        getSearchHTML = prefCategory.getString("searchHTML", "");
        getSearchColor = prefCategory.getString("searchColor","");

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.alertD_select_folder) + " \n"
                        + getSearchColumnName + " "
                        + getSearchStr + " " + getSearchColor)
                .setPositiveButton(R.string.alertD_new_folder, this)
                .setNegativeButton(R.string.alertD_button_cancel, this)
                .setIcon(R.drawable.ic_folder_24dp);

        ListView lv = new ListView(getActivity());



        list = FolderDbManager.getInstance(getActivity()).getProducts();
        listResult = new ArrayList<>();

        // keep one entry per folder name
        for(int i = 0; i < list.size(); i++){
            // Only folderID and name are copied, so these entries hold no search values.
            FolderDBItem folderDBItem = new FolderDBItem();
            folderDBItem.setFolderID(list.get(i).getFolderID());
            folderDBItem.setName(list.get(i).getName());
            String duplicateChek = "N";

            // A linear scan of the names kept so far, so rows A, B, A give A, B; the first row
            // seen for a name decides the folderID kept for it.
            for (int j = 0; j < listResult.size(); j++){
                if(listResult.get(j).getName().equals(folderDBItem.getName())){
                    duplicateChek = "Y";
                }
            }
            // Comparing with == works here because duplicateChek only ever holds one of these two
            // literals, and equal literals are the same object.
            if(duplicateChek == "N"){
                listResult.add(folderDBItem);
            }
        }
        // Orders by String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha".
        Collections.sort(listResult, new Comparator<FolderDBItem>(){
            @Override
            public int compare(FolderDBItem n1, FolderDBItem n2) {
                return n1.getName().compareTo(n2.getName());
            }
        });

        AlertDialogAdapter alertDialogAdapter = new AlertDialogAdapter(getActivity(),listResult);

        lv.setAdapter(alertDialogAdapter );


        // if user is new and not exist folders in dialogBox , pop message
        if(list.isEmpty()){
            String noFolder = getString(R.string.alertD_no_folder);
            builder.setMessage( noFolder );

        }

        //click by listItem lv
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Builds a new color row for the tapped folder; position matches listResult because
            // the adapter was given that same list.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FolderDBItem folderDBItem = new FolderDBItem();


                // Copying the folder's name and id is what files the color under that folder;
                // itemID and amount stay at their defaults.
                folderDBItem.setFolderID(listResult.get(position).getFolderID());
                folderDBItem.setName(listResult.get(position).getName());
                folderDBItem.setSearchColumnName(getSearchColumnName);
                folderDBItem.setSearchStr(getSearchStr);
                folderDBItem.setSearchHTML(getSearchHTML);
                folderDBItem.setSearchColorName(getSearchColor);


                FolderDbManager db = FolderDbManager.getInstance(getActivity().getApplicationContext() );

                db.addProduct(folderDBItem);

                // The dialog is dismissed first, and the toast then uses the application context
                // and the folder name saved above.
                DialogSaveInFolder.this.dismiss();

                Toast.makeText( getActivity().getApplicationContext() ,
                        getString((R.string.toast_color_was_saved)) + " " + folderDBItem.getName(),
                        Toast.LENGTH_SHORT).show();
            }
        });

        builder.setView(lv);

        // Create the AlertDialog object and return it
        return builder.create();
    }


    /**
     * Only the positive button acts; cancel just closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The positive button is the "new folder" button here.
        if(which == Dialog.BUTTON_POSITIVE) {
            // A fresh DialogSaveInNewFolder is shown through this fragment's manager while this
            // dialog closes on the click; that dialog shows the folder list again when it closes.
            DialogFragment dlg2 =new DialogSaveInNewFolder();
            dlg2.show(getFragmentManager(),"dlg2");

        }
    }

}
