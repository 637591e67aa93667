/*
 * Opens ListColorTableActivity with a colour name and checks its title and rows. A known colour
 * lists 13 rows; an unknown one lists a single row marked N/A.
 */
package com.dralanix.muline;

import static com.dralanix.muline.TestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.dralanix.muline.models.ResultItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved colour in all brands, read-only, as a folder's content opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListColorTableActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetFolderDb();
    }

    /**
     * Every open also checks that the action bar shows the colour name.
     */
    private static ListView open(String colour) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListColorTableActivity.class)
                .putExtra("selected_color", colour);
        ListColorTableActivity activity = Robolectric.buildActivity(ListColorTableActivity.class, intent).setup().get();
        idle();
        assertEquals(colour, activity.getSupportActionBar().getTitle());
        return activity.findViewById(R.id.List);
    }

    @Test
    public void showsTheColourInEveryBrandOrNA() {
        ListView list = open("Snow White");
        // Snow White lists 13 rows, starting with number 1; row 4 is B5200.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("1", ((ResultItem) list.getAdapter().getItem(0)).getColorNumber());
        assertEquals("B5200", ((ResultItem) list.getAdapter().getItem(4)).getColorNumber());

        list = open("Mauve");
        // An unknown colour gives one row whose brand is N/A.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("N/A", ((ResultItem) list.getAdapter().getItem(0)).getCompany());
    }
}
