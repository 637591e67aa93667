/*
 * Robolectric tests that start MainActivity, click its bottom navigation items and FAB, and then
 * check which fragment sits in frame_container and which dialog opens. The search and compare
 * screens are support-library fragments, while the folder screen is an android.app fragment, so
 * each check asks both fragment managers. After every test the FolderDbManager singleton is
 * cleared so that the next test builds a fresh one.
 */
package com.dralanix.muline;

import static com.dralanix.muline.TestSupport.find;
import static com.dralanix.muline.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dralanix.muline.db.FolderDBItem;
import com.dralanix.muline.dialogfragments.DialogAddFolder;
import com.dralanix.muline.dialogfragments.DialogSaveInFolder;
import com.dralanix.muline.fragments.CompareColorFragment;
import com.dralanix.muline.fragments.FoldersEmptyFragment;
import com.dralanix.muline.fragments.FoldersFragment;
import com.dralanix.muline.fragments.SearchColorFragment;
import com.dralanix.muline.fragments.SearchNumberFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen and its navigation; the folder screen's add-folder path from the FAB. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs after every test, including failed ones, so that no test reuses the FolderDbManager
     * created by an earlier one.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.resetFolderDb();
    }

    private static MainActivity start() {
        // setup() drives create, start, resume and visible, and idle() then runs the work those
        // steps posted to the main looper, so the first screen is attached before any assertion.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void navigate(MainActivity activity, int itemId) {
        // Clicks the navigation item's own view by id, then idles so that the screen swap is
        // committed before the caller looks in frame_container.
        activity.findViewById(itemId).performClick();
        idle();
    }

    private static Object supportScreen(MainActivity activity) {
        // Returns null when the support manager holds nothing in frame_container; the test uses
        // this to prove that the other manager holds the screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static Object platformScreen(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void opensOnSearchByNumberAndEachItemShowsItsScreen() {
        MainActivity activity = start();
        View fab = activity.findViewById(R.id.fab);
        assertTrue(supportScreen(activity) instanceof SearchNumberFragment);
        // On the number-search screen the FAB opens DialogSaveInFolder under the tag "dlg1"; the
        // dialog is dismissed so that it does not stay on top during the navigation that follows.
        fab.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dlg1") instanceof DialogSaveInFolder);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dlg1")).dismiss();

        navigate(activity, R.id.navigation_search_color);
        assertTrue(supportScreen(activity) instanceof SearchColorFragment);
        // The colour-search screen hides the FAB, and the compare screen at the next step shows it
        // again.
        assertEquals(View.GONE, fab.getVisibility());

        navigate(activity, R.id.navigation_compare);
        assertTrue(supportScreen(activity) instanceof CompareColorFragment);
        assertEquals(View.VISIBLE, fab.getVisibility());

        navigate(activity, R.id.navigation_folders);
        // With no folders saved, the folders item puts FoldersEmptyFragment into the platform
        // manager and leaves the support manager empty.
        assertNull(supportScreen(activity));
        assertTrue(platformScreen(activity) instanceof FoldersEmptyFragment);

        navigate(activity, R.id.navigation_search_number);
        // Going back to number search removes the platform fragment, so in these steps only one
        // manager holds a screen at a time.
        assertNull(platformScreen(activity));
        assertTrue(supportScreen(activity) instanceof SearchNumberFragment);
    }

    @Test
    public void fabOnFolderScreenAddsFolder() {
        MainActivity activity = start();
        navigate(activity, R.id.navigation_folders);
        activity.findViewById(R.id.fab).performClick();
        idle();
        DialogAddFolder dialogFragment = (DialogAddFolder) activity.getSupportFragmentManager().findFragmentByTag("dlgAddFolder");
        AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
        // find walks the decor view depth-first and returns the first EditText, which is the
        // dialog's name field.
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class);
        // The positive button starts disabled, is disabled again when the text goes from "Wool"
        // back to empty, and is enabled for non-empty text, so it follows every text change and
        // not only the first one.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        name.setText("Wool");
        name.setText("");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        name.setText("Wool");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // After the confirm, the platform screen is a FoldersFragment instead of the empty screen,
        // and its list holds exactly the new folder.
        FoldersFragment folders = (FoldersFragment) platformScreen(activity);
        ListView list = folders.getView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Wool", ((FolderDBItem) list.getAdapter().getItem(0)).getName());
    }
}
