/*
 * Opens ListColorTableWithFabActivity the way the colour search does. For a known colour it checks
 * the 13 rows and the colour stored in SearchItem preferences, then checks that the save button
 * opens DialogSaveInFolder. An unknown colour gives a single N/A row.
 */
package com.dralanix.muline;

import static com.dralanix.muline.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.dralanix.muline.dialogfragments.DialogSaveInFolder;
import com.dralanix.muline.models.ResultItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A colour in all brands, as search by colour opens it, with its save button. */
@RunWith(RobolectricTestRunner.class)
public class ListColorTableWithFabActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetFolderDb();
    }

    private static ListColorTableWithFabActivity open(String colour) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListColorTableWithFabActivity.class)
                .putExtra("selected_color", colour);
        ListColorTableWithFabActivity activity = Robolectric.buildActivity(ListColorTableWithFabActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static ResultItem row(ListColorTableWithFabActivity activity, int position) {
        return (ResultItem) ((ListView) activity.findViewById(R.id.List)).getAdapter().getItem(position);
    }

    @Test
    public void showsTheColourInEveryBrandStoresItAndSaves() {
        // Red lists 13 rows, starting with number 9046; row 4 is 321.
        ListColorTableWithFabActivity activity = open("Red");

        assertEquals("Red", activity.getSupportActionBar().getTitle());
        assertEquals(13, ((ListView) activity.findViewById(R.id.List)).getAdapter().getCount());
        assertEquals("9046", row(activity, 0).getColorNumber());
        assertEquals("321", row(activity, 4).getColorNumber());
        // Opening the screen stores the colour with the word_color column and an empty number, so
        // a later save files it without a number.
        SharedPreferences searchItem = activity.getSharedPreferences("SearchItem", Context.MODE_PRIVATE);
        assertEquals(activity.getString(R.string.word_color), searchItem.getString("searchColumnName", null));
        assertEquals("", searchItem.getString("searchStr", null));
        assertEquals("#C72B3B", searchItem.getString("searchHTML", null));
        assertEquals("Red", searchItem.getString("searchColor", null));

        // The screen's own button opens the same save dialog, under tag dlg1.
        activity.findViewById(R.id.fab).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dlg1") instanceof DialogSaveInFolder);
    }

    @Test
    public void unknownColourShowsOneNARow() {
        ListColorTableWithFabActivity activity = open("Mauve");

        assertEquals(1, ((ListView) activity.findViewById(R.id.List)).getAdapter().getCount());
        // In this screen the N/A mark shows in the number field.
        assertEquals("N/A", row(activity, 0).getColorNumber());
    }
}
