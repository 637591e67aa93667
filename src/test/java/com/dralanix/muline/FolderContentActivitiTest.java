/*
 * Robolectric checks of FolderContentActiviti opened on folder "Box", seeded before each test with
 * six Box rows and one row of another folder. The first test checks the entry order, a row's
 * brand, and that tapping a row opens ListColorTableActivity for that colour. The second test
 * checks that a typed amount reaches the database and that delete removes the entry both from the
 * list and from storage. Rows are built with getView and a null view, so each one is freshly
 * inflated and wired.
 */
package com.dralanix.muline;

import static com.dralanix.muline.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralanix.muline.db.FolderDBItem;
import com.dralanix.muline.db.FolderDbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A folder's content, as the folder list opens it: order, open, amount, delete. */
@RunWith(RobolectricTestRunner.class)
public class FolderContentActivitiTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetFolderDb();
    }

    /**
     * The item is stored in the shared folder database through FolderDbManager, the same store the
     * activity reads.
     */
    private static void add(String folder, String column, String number, String html, String colour) {
        FolderDBItem item = new FolderDBItem();
        item.setName(folder);
        item.setSearchColumnName(column);
        item.setSearchStr(number);
        item.setSearchHTML(html);
        item.setSearchColorName(colour);
        FolderDbManager.getInstance(RuntimeEnvironment.getApplication()).addProduct(item);
    }

    @Before
    public void setUp() {
        // A row with only the folder name, as creating a folder writes it.
        add("Box", null, null, null, null);
        add("Box", "dmc", "B5200", "#FFFFFF", "Snow White");
        add("Box", "anchor", "403", "#000000", "Black");
        // This row belongs to another folder and must not appear in Box.
        add("Other", "dmc", "310", "#000000", "Black");
        add("Box", "dmc", "Ecru", "#F0EADA", "Ecru");
        add("Box", "dmc", "321", "#C72B3B", "Red");
        // A colour filed from the colour search carries the word column and an empty number.
        add("Box", "Colour", "", "#FFD600", "Dark Lemon");
    }

    private static FolderContentActiviti open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderContentActiviti.class)
                .putExtra("open_folder", "Box");
        FolderContentActiviti activity = Robolectric.buildActivity(FolderContentActiviti.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View row(FolderContentActiviti activity, int position) {
        ListView list = activity.findViewById(R.id.List);
        // A null view makes the adapter inflate a new row, so its listeners are bound to this
        // position.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsNumbersFirstThenLettersAndOpensAColour() {
        FolderContentActiviti activity = open();
        // The action bar shows the name passed in open_folder.
        assertEquals("Box", activity.getSupportActionBar().getTitle());
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.List)).getAdapter();
        // The six Box rows show as five entries in this order.
        String[] expected = {"0", "321", "403", "B5200", "Ecru"};
        assertEquals(expected.length, adapter.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((FolderDBItem) adapter.getItem(i)).getSearchStr());
        }
        // Row 2 is 403, stored under anchor.
        assertEquals("anchor", ((TextView) row(activity, 2).findViewById(R.id.tvColumnName)).getText().toString());

        // Row 1 is 321 Red; tapping rowInfo passes its colour name as selected_color.
        row(activity, 1).findViewById(R.id.rowInfo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListColorTableActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Red", intent.getStringExtra("selected_color"));
    }

    @Test
    public void amountIsKeptAndDeleteRemovesTheColour() {
        ((EditText) row(open(), 3).findViewById(R.id.etAmount)).setText("2 skeins");
        FolderContentActiviti activity = open();
        assertEquals("2 skeins", ((EditText) row(activity, 3).findViewById(R.id.etAmount)).getText().toString());

        row(activity, 3).findViewById(R.id.btnDelete).performClick();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.List)).getAdapter();
        // Delete removes the entry at once, and a new open also shows four entries, so the
        // database row is gone too.
        assertEquals(4, adapter.getCount());
        assertEquals(4, ((ListView) open().findViewById(R.id.List)).getAdapter().getCount());
    }
}
