/*
 * Hosts every main screen in one container and switches it from the bottom navigation, while the
 * FAB acts on whichever item is selected. A fresh start shows the number search; after recreation
 * the fragment managers restore the previous screen. Because the search screens live in the
 * support fragment manager and the folder screen in the platform one, showScreen clears the other
 * manager's fragment before each switch. The folder screen picks between the list and the empty
 * view by the folder database's item count at the moment of switching.
 */
package com.dralanix.muline;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dralanix.muline.db.FolderDbManager;
import com.dralanix.muline.dialogfragments.DialogAddFolder;
import com.dralanix.muline.dialogfragments.DialogSaveInFolder;
import com.dralanix.muline.fragments.CompareColorFragment;
import com.dralanix.muline.fragments.FoldersEmptyFragment;
import com.dralanix.muline.fragments.FoldersFragment;
import com.dralanix.muline.fragments.SearchColorFragment;
import com.dralanix.muline.fragments.SearchNumberFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The start screen: one navigation item per screen, shown in frame_container. The search screens
 * are androidx fragments; the folder screen is a platform fragment, as DialogAddFolder shows it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Kept as fields because showScreen and the FAB listener read them after onCreate returns.
     */
    private FloatingActionButton fab;
    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fab = findViewById(R.id.fab);
        navigation = findViewById(R.id.navigation);
        // Returning true lets the item become selected, so getSelectedItemId in the FAB listener
        // reports the screen now shown.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showScreen(item.getItemId());
                return true;
            }
        });

        // The folder screen adds a folder; the others file the last shown colour.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog depends on the item selected at click time, not on the item selected
                // when the listener was set.
                if (navigation.getSelectedItemId() == R.id.navigation_folders) {
                    new DialogAddFolder().show(getSupportFragmentManager(), "dlgAddFolder");
                } else {
                    new DialogSaveInFolder().show(getSupportFragmentManager(), "dlg1");
                }
            }
        });

        // Only on a fresh start; on recreation the managers restore the old screen, and calling
        // showScreen would replace it with a new fragment.
        if (savedInstanceState == null) {
            showScreen(R.id.navigation_search_number);
        }
    }

    /**
     * Puts the screen of a navigation item into frame_container and takes out whatever the other
     * fragment manager holds there.
     */
    private void showScreen(int itemId) {
        // Search by colour opens ListColorTableWithFabActivity, which saves with its own button.
        fab.setVisibility(itemId == R.id.navigation_search_color ? View.GONE : View.VISIBLE);

        // Neither manager sees the other's fragments, so without this removal the old search
        // screen's view would stay in frame_container beside the folder view.
        if (itemId == R.id.navigation_folders) {
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (shown != null) {
                getSupportFragmentManager().beginTransaction().remove(shown).commit();
            }
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, FolderDbManager.getInstance(getApplicationContext()).getCounterItems() != 0
                            ? new FoldersFragment()
                            : new FoldersEmptyFragment())
                    .commit();
            // Returning here keeps the support-manager branch below from running for the folder
            // item.
            return;
        }

        // A support replace only replaces support fragments, so a folder screen left here would
        // stay under the new search screen.
        android.app.Fragment folders = getFragmentManager().findFragmentById(R.id.frame_container);
        if (folders != null) {
            getFragmentManager().beginTransaction().remove(folders).commit();
        }
        Fragment screen;
        if (itemId == R.id.navigation_search_color) {
            screen = new SearchColorFragment();
        } else if (itemId == R.id.navigation_compare) {
            screen = new CompareColorFragment();
        } else {
            screen = new SearchNumberFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, screen).commit();
    }
}
