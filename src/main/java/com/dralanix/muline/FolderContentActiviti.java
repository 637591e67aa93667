/*
 * Shows the saved entries of one folder and opens a color's brand table when one is tapped.
 * onCreate takes the folder name from the "open_folder" extra and keeps the stored items with that
 * name and a set HTML value. It then puts entries with all-digit search text first, in numeric
 * order, followed by the rest. That ordered list backs both the adapter and the click handler.
 */
package com.dralanix.muline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralanix.muline.adapters.FolderContentAdapter;
import com.dralanix.muline.db.FolderDBItem;
import com.dralanix.muline.db.FolderDbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderContentActiviti extends AppCompatActivity {


    private ArrayList<FolderDBItem> list;

    private ArrayList<FolderDBItem> listWithLetter, listAfterSort, listResult;

    private FolderContentAdapter adapter;

    String folderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_folder);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            folderName = extras.getString("open_folder");
        }

        ListView listView = findViewById(R.id.List);

        list = FolderDbManager.getInstance(this).getProducts();

        listResult = new ArrayList<>();
        listAfterSort = new ArrayList<>();
        listWithLetter = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSearchHTML() != null) {
                // A null folderName (missing extra) matches no item, because equals(null) is
                // false, so the screen stays empty.
                if (list.get(i).getName().equals(folderName)) {
                    listResult.add(list.get(i));
                }
            }
        }


        // Empty search text is rewritten to "0" on the item objects themselves so it sorts as a
        // number. For example, texts "12", "", "3", "A5" come out as 0, 3, 12, then A5.
        for (int i = 0; i < listResult.size(); i++) {
            if (listResult.get(i).getSearchStr().isEmpty())
                listResult.get(i).setSearchStr("0");
        }

        //сортировка списка
        for (int i = 0; i < listResult.size(); i++) {
            if (isNumber(listResult.get(i).getSearchStr()))
                listAfterSort.add(listResult.get(i));
            else listWithLetter.add(listResult.get(i));
        }

        Collections.sort(listAfterSort, new Comparator<FolderDBItem>() {
            @Override
            public int compare(FolderDBItem folderDBItem, FolderDBItem folderDBItem1) {

                // Integer.valueOf throws NumberFormatException for digit strings beyond int range.
                // Collections.sort is stable, so equal numbers keep their stored order.
                Integer number = Integer.valueOf(folderDBItem.getSearchStr());
                Integer number1 = Integer.valueOf(folderDBItem1.getSearchStr());

                return number.compareTo(number1);
            }
        });

        // Non-numeric entries follow the sorted numbers in the order they were read.
        listAfterSort.addAll(listWithLetter);

        getSupportActionBar().setTitle(folderName);

        adapter = new FolderContentAdapter(this, R.layout.row_open_folder, listAfterSort);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intentSearch = new Intent(FolderContentActiviti.this, ListColorTableActivity.class);
                // listAfterSort is the list given to the adapter, so the tapped position indexes
                // it directly.
                intentSearch.putExtra("selected_color", listAfterSort.get(position).getSearchColorName());
                startActivity(intentSearch);

            }
        });

    }

    public boolean isNumber(String str) {
        // Null and empty text give false. Character.isDigit accepts any Unicode decimal digit, and
        // a sign as in "-5" makes the text non-numeric.
        if (str == null || str.isEmpty()) return false;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
