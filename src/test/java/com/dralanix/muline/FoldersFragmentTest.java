/*
 * Checks the folder list reached through MainActivity's navigation. Seeded rows make two folders,
 * one of them with two rows, and the list must show each name once, in name order. Tapping a
 * folder opens FolderContentActiviti with its name, and delete removes the folder's rows from both
 * the list and the database.
 */
package com.dralanix.muline;

import static com.dralanix.muline.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dralanix.muline.db.FolderDBItem;
import com.dralanix.muline.db.FolderDbManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The folder list, opened from the start screen's navigation, with delete. */
@RunWith(RobolectricTestRunner.class)
public class FoldersFragmentTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetFolderDb();
    }

    /**
     * A null number writes a folder-only row; otherwise a dmc colour row with a black swatch.
     */
    private static void add(String folder, String number) {
        FolderDBItem item = new FolderDBItem();
        item.setName(folder);
        if (number != null) {
            item.setSearchColumnName("dmc");
            item.setSearchStr(number);
            item.setSearchHTML("#000000");
        }
        FolderDbManager.getInstance(RuntimeEnvironment.getApplication()).addProduct(item);
    }

    @Test
    public void listsEachFolderOnceOpensAndDeletesIt() {
        add("Reds", null);
        add("Blues", null);
        // Reds now has two rows, yet it still lists once.
        add("Reds", "321");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.navigation_folders).performClick();
        idle();

        ListView list = activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // Blues comes before Reds despite being added second, so the list is sorted by name.
        assertEquals("Blues", ((FolderDBItem) adapter.getItem(0)).getName());
        assertEquals("Reds", ((FolderDBItem) adapter.getItem(1)).getName());

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderContentActiviti.class.getName(), intent.getComponent().getClassName());
        assertEquals("Reds", intent.getStringExtra("open_folder"));

        adapter.getView(1, null, list).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, adapter.getCount());
        // Both Reds rows are gone, leaving the one Blues row.
        assertEquals(1, FolderDbManager.getInstance(activity).getCounterItems());
        assertEquals("Blues", FolderDbManager.getInstance(activity).getProducts().get(0).getName());
    }
}
