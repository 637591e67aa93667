/*
 * Tests number search on the start screen. The spinner chooses a brand, a number is entered by
 * Enter or by a suggestion, and the list then shows that colour's number in every brand. The
 * search is also saved to the "SearchItem" SharedPreferences. Helpers idle after each brand change
 * and Enter so that the posted list updates apply before assertions.
 */
package com.dralanix.muline;

import static com.dralanix.muline.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dralanix.muline.models.ResultItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search by number, on the start screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchNumberFragmentTest {

    private MainActivity activity;
    private AutoCompleteTextView field;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        field = activity.findViewById(R.id.autocompleteNumberColor);
        list = activity.findViewById(R.id.List);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetFolderDb();
    }

    private void chooseBrand(int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position, false);
        idle();
    }

    private void enter(String number) {
        field.setText(number);
        // Only the key-down event is sent; that is enough for the field's Enter handling to start
        // the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private ResultItem row(int position) {
        return (ResultItem) list.getAdapter().getItem(position);
    }

    private SharedPreferences searchItem() {
        // Private preferences file in which the screen stores the last search.
        return activity.getSharedPreferences("SearchItem", Context.MODE_PRIVATE);
    }

    @Test
    public void enterListsTheNumberInAllBrandsSortedByBrand() {
        chooseBrand(5);
        enter("310");

        // One row per brand, 13 in all. The sort is case-sensitive, so "DMC" at row 4 comes before
        // "Dimensions" at row 5, because 'M' (77) sorts below 'i' (105).
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("Anchor", row(0).getCompany());
        assertEquals("403", row(0).getColorNumber());
        assertEquals("DMC", row(4).getCompany());
        assertEquals("Dimensions", row(5).getCompany());
        assertEquals("2400", row(10).getColorNumber());
        assertEquals("Black", row(12).getColorName());
        // The saved column, number, HTML colour and name describe the searched colour, DMC 310
        // Black.
        assertEquals("dmc", searchItem().getString("searchColumnName", null));
        assertEquals("310", searchItem().getString("searchStr", null));
        assertEquals("#000000", searchItem().getString("searchHTML", null));
        assertEquals("Black", searchItem().getString("searchColor", null));
    }

    @Test
    public void enterOnAnUnknownNumberShowsOneNARow() {
        chooseBrand(0);
        enter("99999");

        // An unknown number still yields a single placeholder row, and "N/A" is also saved as the
        // colour name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("N/A", row(0).getCompany());
        assertEquals("N/A", searchItem().getString("searchColor", null));
    }

    @Test
    public void pickingASuggestionSearchesAndBrandChangeClearsIt() {
        chooseBrand(0);
        ListAdapter suggestions = field.getAdapter();
        assertEquals(16, suggestions.getCount());
        field.setText("9046");
        // Calling the suggestion listener at position 0 runs the search at once, with no Enter and
        // no idle, and gives the same 13 rows.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("Red", row(0).getColorName());
        assertEquals("anchor", searchItem().getString("searchColumnName", null));

        // A brand change clears the typed number and the results, and reloads the suggestions;
        // brand 10 has just one.
        chooseBrand(10);
        assertEquals("", field.getText().toString());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(1, field.getAdapter().getCount());
    }

    @Test
    public void clearButtonEmptiesTheField() {
        field.setText("310");
        View clear = activity.findViewById(R.id.imgBtn);
        // The clear button empties the field in the same call, so no idle is needed before the
        // check.
        clear.performClick();
        assertTrue(field.getText().toString().isEmpty());
    }
}
