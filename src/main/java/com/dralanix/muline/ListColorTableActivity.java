/*
 * Lists, for one color name, the matching number from each thread brand. onCreate reads the name
 * from the "selected_color" extra and runs one LIKE query on the mulinecolors table. It expands
 * every matched row into one item per brand column, sorts the items by brand label and gives them
 * to an adapter whose rows cannot be selected. When nothing matches, a single "N/A" row is shown
 * instead.
 */
package com.dralanix.muline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralanix.muline.adapters.SearchNumberAdapter;
import com.dralanix.muline.db.ExternalDbOpenHelper;
import com.dralanix.muline.models.ResultItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListColorTableActivity extends AppCompatActivity {

    /**
     * columnName and dataName are parallel: index i pairs a table column with its display label,
     * so both arrays must keep the same length and order.
     */
    String[] columnName = {"anchor", "ariadna", "belka", "bestex", "dimensions", "dmc", "dome", "gamma", "jandp", "kirova", "madeira", "mayflower", "orlis"};

    String[] dataName = {"Anchor", "Ariadna", "Belka", "Bestex", "Dimensions", "DMC", "Dome", "Gamma", "J&P", "Kirova", "Madeira", "Mayflower", "Orlis"};
    private static final String TABLE_NAME = "mulinecolors";

    String searchStr;
    private ArrayList<ResultItem> resultList;
    private ArrayList<String> resultCompany;

    SearchNumberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_folder);

        ListView listView = findViewById(R.id.List);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchStr = extras.getString("selected_color");
        }
        getSupportActionBar().setTitle(searchStr);
        resultList = new ArrayList<>();

        adapter = new SearchNumberAdapter(ListColorTableActivity.this, R.layout.row, resultList) {

            // Every row reports itself disabled, so taps on rows do nothing.
            @Override
            public boolean isEnabled(int position) {
                return false;
            }
        };

        resultList.clear();
        String sql;

        ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(this);

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        String columnItem = TextUtils.join(", ", columnName);

        // The searched column name comes from a string resource. The value is bound to LIKE with
        // no wildcards added, so it matches the whole name, ASCII case-insensitively in SQLite,
        // unless it contains % or _.
        sql = "SELECT " + columnItem + ", "+getString(R.string.db_color_column_name)+", colorhtml FROM " + TABLE_NAME + " WHERE " + getString(R.string.db_color_column_name) + " like ?";


        // String.valueOf turns a missing extra into the literal text "null".
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(searchStr)});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    String colorName, colorNumber, colorHTML;
                    colorName = cursor.getString(cursor.getColumnIndex(getString(R.string.db_color_column_name)));
                    colorHTML = cursor.getString(cursor.getColumnIndex("colorhtml"));

                    // Each matched row yields thirteen items, one per brand, all sharing that
                    // row's name and HTML color.
                    for (int i = 0; i < columnName.length; i++) {

                        colorNumber = cursor.getString(cursor.getColumnIndex(columnName[i]));

                        ResultItem item = new ResultItem();
                        item.setCompany(dataName[i]);
                        item.setColorNumber(colorNumber);
                        item.setColorHTML(colorHTML);
                        item.setColorName(colorName);
                        resultList.add(item);
                    }

                } while (cursor.moveToNext());

            }
            cursor.close();
        }

        Collections.sort(resultList, new Comparator<ResultItem>() {
            @Override
            public int compare(ResultItem resultItem, ResultItem resultItem1) {

                String nameOne = resultItem.getCompany();
                String nameTwo = resultItem1.getCompany();

                // String.compareTo orders by char code, so "DMC" sorts before "Dimensions" ('M' is
                // 77, 'i' is 105). The sort is stable, so items of one brand stay in cursor order.
                return nameOne.compareTo(nameTwo);
            }
        });

        // The placeholder keeps the list non-empty and gives it a white color.
        if (resultList.isEmpty()) {
            ResultItem item = new ResultItem();
            item.setCompany("N/A");
            item.setColorNumber("N/A");
            item.setColorName("N/A");
            item.setColorHTML("#ffffff");
            resultList.add(item);
        }

        listView.setAdapter(adapter);

        dbHelper.close();

        resultCompany = new ArrayList<>();

        // resultCompany gathers the brands whose number is non-empty; the "N/A" placeholder
        // counts, since its number is not empty.
        for (int i = 0; i < resultList.size(); i++) {
            if (!resultList.get(i).getColorNumber().isEmpty())
                resultCompany.add(resultList.get(i).getCompany());
        }
    }
}
