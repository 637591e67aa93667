/*
 * Asks for a new folder name from inside the save flow, stores it as a folder row and then reopens
 * the folder list so the user can pick it. onCreateDialog builds the text field and a fresh
 * DialogSaveInFolder kept in dlg1, and onStart ties the OK button to the field being non-empty.
 * onClick saves and reshows dlg1 on OK, or reshows it without saving on cancel.
 */
package com.dralanix.muline.dialogfragments;

import android.app.Dialog;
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

public class DialogSaveInNewFolder extends DialogFragment implements DialogInterface.OnClickListener {

    final String LOG_TAG = "myLogs";
    DialogFragment dlg1;
    private EditText edittext;
    private String nameFolder;
    Button positiveButton;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Built here so both buttons in onClick show the same list dialog; it reads the table when
        // it is shown, so a folder saved first appears in it.
        dlg1 = new DialogSaveInFolder();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.alertD_button_ok, this)
                .setNegativeButton(R.string.alertD_button_cancel, this)
                .setIcon(R.drawable.ic_folder_open_24dp)
                .setTitle(getString(R.string.alertD_name_folder));

        edittext = new EditText(getActivity());
        builder.setView(edittext);


        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Cancel goes back to the folder list instead of leaving the save flow.
        if (which==Dialog.BUTTON_NEGATIVE) {
            dlg1.show(getFragmentManager(),"dlg1");
        }
        if (which==Dialog.BUTTON_POSITIVE){
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

            nameFolder = edittext.getText().toString();

            FolderDBItem folderItem = new FolderDBItem();
            // The new folder row gets folderID 5, which DialogSaveInFolder copies onto each color
            // saved under this name if this is the first row with that name.
            folderItem.setFolderID(5);
            folderItem.setName(nameFolder);

            FolderDbManager db = FolderDbManager.getInstance(getActivity().getApplicationContext());
            db.addProduct(folderItem);

            // Shown after the insert, so the list it builds on creation already includes the new
            // name.
            dlg1.show(getFragmentManager(),"dlg1");
        }

    }
    /**
     * The OK button exists only once the dialog is shown, so it is looked up here and not in
     * onCreateDialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dlg = (AlertDialog) getDialog();
        if ( dlg != null) {
            // onStart runs again when the app comes back: the button follows the name already
            // typed, and the watcher, added on the first start, is not added again.
            boolean watcherAdded = positiveButton != null;
            positiveButton = dlg.getButton(Dialog.BUTTON_POSITIVE);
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
                    // Clearing the field disables OK, and typing any character, even a space,
                    // enables it.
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
