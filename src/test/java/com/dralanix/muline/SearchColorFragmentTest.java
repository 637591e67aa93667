/*
 * Tests the colour-name screen reached through navigation: its result list holds 16 names that the
 * spinner sorts up or down, and a tapped row, a chosen suggestion and the Enter key each start
 * ListColorTableWithFabActivity with the chosen name in the "selected_color" extra.
 */
package com.dralanix.muline;

import static com.dralanix.muline.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dralanix.muline.models.ResultItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search by colour name, from the start screen's navigation. */
@RunWith(RobolectricTestRunner.class)
public class SearchColorFragmentTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.navigation_search_color).performClick();
        idle();
        // Looked up only after the second idle, once the colour fragment's view is attached to the
        // activity.
        list = activity.findViewById(R.id.List);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetFolderDb();
    }

    private String name(int position) {
        return ((ResultItem) list.getAdapter().getItem(position)).getColorName();
    }

    private void assertOpened(String colour) {
        // getNextStartedActivity removes the oldest recorded intent, so the three calls in the
        // test check the three starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListColorTableWithFabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(colour, intent.getStringExtra("selected_color"));
    }

    @Test
    public void listsAllNamesSortedAndReversedBySpinner() {
        // In ascending order the ends of the 16 names are Black at position 0 and White at
        // position 15.
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("Black", name(0));
        assertEquals("White", name(15));

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1, false);
        // setSelection(1, false) chooses descending order without animation, and idle lets the
        // selection listener re-sort, so White comes first.
        idle();
        assertEquals("White", name(0));

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(0, false);
        idle();
        assertEquals("Black", name(0));
    }

    @Test
    public void tappedRowSuggestionAndEnterOpenTheColour() {
        AutoCompleteTextView field = activity.findViewById(R.id.autocompleteNumberColor);
        // With no text typed, the suggestions hold the same 16 names.
        assertEquals(16, field.getAdapter().getCount());
        // Row 2 in ascending order is "Bright Red".
        shadowOf(list).performItemClick(2);
        assertOpened("Bright Red");

        field.setText("Ecru");
        // The item listener is called directly at position 0, as if the only suggestion left after
        // typing "Ecru" were tapped.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertOpened("Ecru");

        field.setText("Green");
        // A typed name followed by Enter opens that colour without any suggestion being chosen.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertOpened("Green");
    }
}
