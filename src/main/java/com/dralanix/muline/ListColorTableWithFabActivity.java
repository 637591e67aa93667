/*
 * Shows the same brand-by-brand color table as the plain table screen, adding a floating save
 * button and a stored record of the shown color. onCreate wires the button, reads "selected_color"
 * and queries mulinecolors with LIKE. It expands each matched row into one item per brand, sorts
 * by brand label and falls back to an "N/A" row. Last, it writes the first item's color name and
 * HTML value to the "SearchItem" preferences.
 */
package com.dralanix.muline;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralanix.muline.adapters.SearchNumberAdapter;
import com.dralanix.muline.db.ExternalDbOpenHelper;
import com.dralanix.muline.dialogfragments.DialogSaveInFolder;
import com.dralanix.muline.models.ResultItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListColorTableWithFabActivity extends AppCompatActivity {

    private static final String TABLE_NAME = "mulinecolors";
    String searchStr;
    SearchNumberAdapter adapter;
    /**
     * columnName and dataName are parallel arrays: index i pairs a table column with its display
     * label, so their lengths and orders must match.
     */
    String[] columnName = {"anchor", "ariadna", "belka", "bestex", "dimensions", "dmc", "dome", "gamma", "jandp", "kirova", "madeira", "mayflower", "orlis"};
    String[] dataName = {"Anchor", "Ariadna", "Belka", "Bestex", "Dimensions", "DMC", "Dome", "Gamma", "J&P", "Kirova", "Madeira", "Mayflower", "Orlis"};
    private ArrayList<ResultItem> resultList;
    private ArrayList<String> resultCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_search_color);

        FloatingActionButton fab = findViewById(R.id.fab);
        // The button may be absent from the layout, hence the null check; without it only the list
        // appears.
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Snackbar.make(view, "Save", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    // Each tap creates a new dialog and shows it under the tag "dlg1", after the
                    // Snackbar.
                    DialogSaveInFolder saveInFolder = new DialogSaveInFolder();

                    saveInFolder.show(getSupportFragmentManager(), "dlg1");
                }
            });
        }

        ListView listView = findViewById(R.id.List);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchStr = extras.getString("selected_color");
        }
        getSupportActionBar().setTitle(searchStr);
        resultList = new ArrayList<>();

        adapter = new SearchNumberAdapter(ListColorTableWithFabActivity.this, R.layout.row, resultList) {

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

        // The searched column name comes from a string resource. The value is bound to LIKE
        // without added wildcards, so it matches the whole name, ASCII case-insensitively, unless
        // it contains % or _.
        sql = "SELECT " + columnItem + ", " + getString(R.string.db_color_column_name) + ", colorhtml FROM " + TABLE_NAME + " WHERE " + getString(R.string.db_color_column_name) + " like ?";


        // A missing extra becomes the literal text "null" through String.valueOf.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(searchStr)});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    String colorName, colorNumber, colorHTML;
                    colorName = cursor.getString(cursor.getColumnIndex(getString(R.string.db_color_column_name)));
                    colorHTML = cursor.getString(cursor.getColumnIndex("colorhtml"));

                    // Each matched row yields thirteen items, one per brand, all sharing the row's
                    // name and HTML color.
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

                // Ordering is by char code, so "DMC" precedes "Dimensions" ('M' is 77, 'i' is
                // 105). Because the sort is stable, the first item afterwards is the Anchor entry
                // of the first row the cursor returned.
                return nameOne.compareTo(nameTwo);
            }
        });

        // This placeholder guarantees at least one item, which the get(0) calls below rely on.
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

        for (int i = 0; i < resultList.size(); i++) {
            if (!resultList.get(i).getColorNumber().isEmpty())
                resultCompany.add(resultList.get(i).getCompany());
        }

        // The preferences are written at the end of onCreate, once the list is final, so they are
        // in place before the save button can be tapped. apply() writes asynchronously.
        SharedPreferences.Editor editorResultSearch = getSharedPreferences("SearchItem", Context.MODE_PRIVATE).edit();
        editorResultSearch.putString("searchColumnName", getString(R.string.word_color));
        // searchStr is stored empty, and searchColumnName holds the localized word for color.
        editorResultSearch.putString("searchStr", "");
        // Because items from one row share name and HTML color, these are the first matched row's
        // values, or white and "N/A" when nothing matched.
        editorResultSearch.putString("searchHTML", resultList.get(0).getColorHTML());
        editorResultSearch.putString("searchColor", resultList.get(0).getColorName());
        editorResultSearch.apply();
    }
}
