/*
 * Drives filing a found colour into a new folder, the whole way from the number search to the
 * database. The search fills the colour data that the FAB's DialogSaveInFolder (tag dlg1) saves.
 * With no folders, the picker shows a message and offers a new-folder dialog (dlg2). Cancelling
 * that dialog returns to the picker, and confirming a name returns to a picker that lists the new
 * folder. Tapping the folder saves the colour, shows a toast, and writes a second database row.
 */
package com.dralanix.muline;

import static com.dralanix.muline.TestSupport.find;
import static com.dralanix.muline.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dralanix.muline.db.FolderDBItem;
import com.dralanix.muline.db.FolderDbManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** File a colour found by number into a folder, from the start screen's FAB. */
@RunWith(RobolectricTestRunner.class)
public class DialogSaveInFolderTest {

    private MainActivity activity;

    @After
    public void tearDown() throws Exception {
        TestSupport.resetFolderDb();
    }

    private AlertDialog dialog(String tag) {
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Each button click posts the next dialog, so idle() runs before it is looked up by its tag.
     */
    private AlertDialog press(AlertDialog dialog, int button, String nextTag) {
        dialog.getButton(button).performClick();
        idle();
        return dialog(nextTag);
    }

    @Test
    public void savesTheFoundColourIntoANewFolder() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(5, false);
        idle();
        AutoCompleteTextView field = activity.findViewById(R.id.autocompleteNumberColor);
        field.setText("B5200");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.findViewById(R.id.fab).performClick();
        idle();

        // With no folders yet, the picker's message is the no-folder text.
        AlertDialog picker = dialog("dlg1");
        assertEquals(activity.getString(R.string.alertD_no_folder),
                ((TextView) picker.findViewById(android.R.id.message)).getText().toString());

        AlertDialog newFolder = press(picker, DialogInterface.BUTTON_POSITIVE, "dlg2");
        // The OK button stays disabled while the name field is empty.
        assertFalse(newFolder.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Cancel goes back to a fresh picker under dlg1.
        picker = press(newFolder, DialogInterface.BUTTON_NEGATIVE, "dlg1");

        newFolder = press(picker, DialogInterface.BUTTON_POSITIVE, "dlg2");
        find(newFolder.getWindow().getDecorView(), EditText.class).setText("Whites");
        picker = press(newFolder, DialogInterface.BUTTON_POSITIVE, "dlg1");
        // Once a folder exists, the message is hidden and the folder list is shown.
        assertEquals(View.GONE, picker.findViewById(android.R.id.message).getVisibility());

        ListView folders = find(picker.getWindow().getDecorView(), ListView.class);
        assertEquals(1, folders.getAdapter().getCount());
        // Passing a null view is enough, since only the position picks the folder.
        folders.performItemClick(null, 0, 0);
        idle();
        assertEquals(activity.getString(R.string.toast_color_was_saved) + " Whites", ShadowToast.getTextOfLatestToast());

        ArrayList<FolderDBItem> rows = FolderDbManager.getInstance(activity).getProducts();
        // One row from creating the folder and one for the saved colour, which comes second.
        assertEquals(2, rows.size());
        FolderDBItem saved = rows.get(1);
        assertEquals("Whites", saved.getName());
        assertEquals("dmc", saved.getSearchColumnName());
        assertEquals("B5200", saved.getSearchStr());
        assertEquals("#FFFFFF", saved.getSearchHTML());
        assertEquals("Snow White", saved.getSearchColorName());
    }
}
