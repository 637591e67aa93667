/*
 * Asks for a folder name, saves it as a folder row, then swaps the folders screen into the
 * activity's frame container. onCreateDialog builds an AlertDialog around a text field, onStart
 * keeps the OK button disabled while that field is empty, and onClick writes the row through
 * FolderDbManager and picks the screen from the row count.
 */
package com.dralanix.muline.dialogfragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dralanix.muline.R;
import com.dralanix.muline.db.FolderDBItem;
import com.dralanix.muline.db.FolderDbManager;
import com.dralanix.muline.fragments.FoldersEmptyFragment;
import com.dralanix.muline.fragments.FoldersFragment;

public class DialogAddFolder extends DialogFragment implements DialogInterface.OnClickListener {

    DialogFragment dlg1;
    private EditText edittext;
    private String nameFolder;
    Button positiveButton;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        dlg1 = new DialogSaveInFolder();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.alertD_button_ok, this)
                .setNegativeButton(R.string.alertD_button_cancel, this)
                .setIcon(R.drawable.ic_folder_open_24dp)
                .setTitle(getString(R.string.alertD_name_folder));

        // Created here and kept in a field because onStart and onClick read it later from the same
        // instance.
        edittext = new EditText(getActivity());
        builder.setView(edittext);

        // Create the AlertDialog object and return it
        return builder.create();
    }


    /**
     * Only the positive button does work; cancel leaves the dialog to close by itself, which
     * AlertDialog does after any button click.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which==Dialog.BUTTON_POSITIVE) {

            // Hides the keyboard before the dialog closes so it does not stay on screen over the
            // new fragment.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

            nameFolder = edittext.getText().toString();

            // A folder is a row with just a name: folderID and itemID stay 0 and the search fields
            // stay null.
            FolderDBItem folderItem = new FolderDBItem();

            folderItem.setName(nameFolder);

            FolderDbManager db = FolderDbManager.getInstance(getActivity().getApplicationContext());
            db.addProduct(folderItem);

            // Counted after the insert above, so the full list is chosen whenever the table has
            // any row; the empty screen shows only if the table is still empty, as when the insert
            // failed.
            Fragment framForFolders = FolderDbManager.getInstance(getActivity().getApplicationContext()).getCounterItems() != 0
                    ? new FoldersFragment()
                    : new FoldersEmptyFragment();

            // The transaction goes through the activity's framework FragmentManager, so it puts a
            // framework Fragment into frame_container.
            getActivity().getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, framForFolders)
                    .commit();
        }

    }

    /**
     * The dialog's buttons exist only once it is shown, so they are fetched here rather than in
     * onCreateDialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dlg = (AlertDialog) getDialog();
        if ( dlg != null) {
            // onStart runs again when the app comes back, so the watcher is added on the first
            // start only.
            boolean watcherAdded = positiveButton != null;
            positiveButton = dlg.getButton(Dialog.BUTTON_POSITIVE);
            // The button is disabled while the name is empty so an empty name cannot be saved. A
            // name made only of spaces counts as non-empty.
            positiveButton.setEnabled(!TextUtils.isEmpty(edittext.getText()));

            if (!watcherAdded) edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after every edit, so clearing the field disables OK again and typing
                    // any character enables it.
                    if (TextUtils.isEmpty(editable)) {
                        positiveButton.setEnabled(false);
                    } else {
                        positiveButton.setEnabled(true);
                    }
                }
            });
        }
    }
}
