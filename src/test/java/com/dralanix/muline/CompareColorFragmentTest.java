/*
 * Robolectric checks of the compare screen, reached through MainActivity's navigation. Each test
 * starts on brand position 0, sorted by colour name, and chooses brands through the spinner. The
 * first test checks the row count and order per brand, both sort buttons, and the sort mode they
 * store under Options/sortList. The second test taps a colour and checks the swatch panel and the
 * SearchItem preferences it writes.
 */
package com.dralanix.muline;

import static com.dralanix.muline.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralanix.muline.models.ResultItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Compare a brand's colours, from the start screen's navigation. */
@RunWith(RobolectricTestRunner.class)
public class CompareColorFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs the activity up to resumed, and idle() runs the posted fragment
        // transaction.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Clicking the navigation item runs showScreen, which swaps in CompareColorFragment.
        activity.findViewById(R.id.navigation_compare).performClick();
        idle();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the folder database so that rows saved in one test do not show up in the next.
        TestSupport.resetFolderDb();
    }

    private ListView list() {
        return activity.findViewById(R.id.List);
    }

    private ResultItem row(int position) {
        return (ResultItem) list().getAdapter().getItem(position);
    }

    private void chooseBrand(int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position, false);
        idle();
    }

    @Test
    public void listsOnlyTheBrandsColoursAndSortsThem() {
        // Brand position 0 lists 16 colours in name order, with Black first.
        assertEquals(16, list().getAdapter().getCount());
        assertEquals("Black", row(0).getColorName());

        // Brand position 10 has a single colour, number 2400.
        chooseBrand(10);
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("2400", row(0).getColorNumber());

        chooseBrand(5);
        // The number sort puts 208 first and Ecru last (row 15), so entries that start with digits
        // come before words.
        activity.findViewById(R.id.imgBtnSort).performClick();
        assertEquals("208", row(0).getColorNumber());
        assertEquals("Ecru", row(15).getColorNumber());
        assertEquals("number", activity.getSharedPreferences("Options", Context.MODE_PRIVATE).getString("sortList", null));

        // The stored sort mode carries over to the next brand, whose list starts at number 1.
        chooseBrand(0);
        assertEquals("1", row(0).getColorNumber());

        // The text sort restores name order and stores "text" in place of "number".
        activity.findViewById(R.id.imgBtnSortText).performClick();
        assertEquals("Black", row(0).getColorName());
        assertEquals("text", activity.getSharedPreferences("Options", Context.MODE_PRIVATE).getString("sortList", null));
    }

    @Test
    public void tappedColourShowsItsSwatchAndIsStored() {
        chooseBrand(5);
        // Row 0 of brand 5 is DMC 310 Black.
        shadowOf(list()).performItemClick(0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayoutView).getVisibility());
        assertEquals("DMC 310 Black", ((TextView) activity.findViewById(R.id.tvCompareData)).getText().toString());
        assertEquals("#000000", activity.getSharedPreferences("SearchItem", Context.MODE_PRIVATE).getString("searchHTML", null));
        assertEquals("Black", activity.getSharedPreferences("SearchItem", Context.MODE_PRIVATE).getString("searchColor", null));
    }
}
