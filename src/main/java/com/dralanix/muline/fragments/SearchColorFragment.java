/*
 * Lists every color name with its swatch and leads to ListColorTableWithFabActivity, which
 * receives the chosen name under "selected_color". The name can come from a list tap, an
 * autocomplete suggestion, or Enter in the text box. The full list is loaded once in onCreateView
 * and sorted by name; the spinner then re-sorts or reverses it in place. A second database helper
 * stays open for the life of the view to feed the autocomplete and is closed in onDestroyView.
 */
package com.dralanix.muline.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dralanix.muline.ListColorTableWithFabActivity;
import com.dralanix.muline.R;
import com.dralanix.muline.adapters.CustomArrayAdapter;
import com.dralanix.muline.adapters.SearchColorAdapter;
import com.dralanix.muline.db.ExternalDbOpenHelper;
import com.dralanix.muline.models.ResultItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchColorFragment extends Fragment {


    private static final String TABLE_NAME = "mulinecolors";
    /**
     * Opened in onCreateView and closed in onDestroyView; the list query uses a short-lived helper
     * instead.
     */
    private ExternalDbOpenHelper sqlliteNumberColor;
    private String searchStr;

    CustomArrayAdapter<String> adapterAutoComplete;
    SearchColorAdapter adapterAllColors;
    /**
     * Backs adapterAllColors; its items hold only a name and html, with no maker or number.
     */
    private ArrayList<ResultItem> allColorsList;
    ImageButton imgBtn, imgBtnAllList;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragm_search_color,
                container, false);




        allColorsList = new ArrayList<>();



        adapterAllColors = new SearchColorAdapter(getActivity(), R.layout.row_all_colors, allColorsList);


        final ListView listView = myFragmentView.findViewById(R.id.List);
        final AutoCompleteTextView textView = myFragmentView.findViewById(R.id.autocompleteNumberColor);


        // Spinner labels come from a string array; only positions 0 and 1 have behavior below.
        String[] dataName = getResources().getStringArray(R.array.sort_color_list_items);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dataName);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner s = myFragmentView.findViewById(R.id.spinner);
        s.setAdapter(adapter);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View itemSelected, int selectedItemPosition, long selectedId) {
                // Position 0 sorts by name. Position 1 reverses the current order, so from name
                // order it gives descending names. Any other position only refreshes.
                switch (selectedItemPosition) {
                    case 0:
                        Collections.sort(allColorsList, new Comparator<ResultItem>() {
                            @Override
                            public int compare(ResultItem lhs, ResultItem rhs) {
                                return lhs.getColorName().compareTo(rhs.getColorName());
                            }
                        });
                        break;
                    case 1:
                        Collections.reverse(allColorsList);
                        break;
                }
                // The adapter was given allColorsList, so notifying it redraws after the in-place
                // change.
                adapterAllColors.notifyDataSetChanged();

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });



        // Enable touch focus on touch; returning false lets the text view still handle the touch
        // normally.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                textView.setFocusableInTouchMode(true);
                return false;
            }
        });


        final ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(getActivity());
        SQLiteDatabase sampleDB = dbHelper.getWritableDatabase();
        Log.d("myLogsDB", "sampleDB=" + sampleDB.getPath());
        // Only the name and colorhtml columns are needed here, for every row.
        Cursor cursor = sampleDB.rawQuery("SELECT " + getString(R.string.db_color_column_name) + ", colorhtml FROM " + TABLE_NAME, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String columnValue = cursor.getString(cursor.getColumnIndex(getString(R.string.db_color_column_name)));
                String colorHTML = cursor.getString(cursor.getColumnIndex("colorhtml"));
                ResultItem item = new ResultItem();
                item.setColorHTML(colorHTML);
                item.setColorName(columnValue);

                allColorsList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();



        // Initial order is by name, matching spinner position 0.
        Collections.sort(allColorsList, new Comparator<ResultItem>() {
            @Override
            public int compare(ResultItem lhs, ResultItem rhs) {
                return lhs.getColorName().compareTo(rhs.getColorName());
            }
        });
        listView.setAdapter(adapterAllColors);

        dbHelper.close();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Mirror the tapped name in the text box before opening the table.
                textView.setText(allColorsList.get(position).getColorName());
                searchStr = allColorsList.get(position).getColorName();


                Intent intent = new Intent(getActivity(), ListColorTableWithFabActivity.class);
                intent.putExtra("selected_color", searchStr);
                startActivity(intent);

            }
        });

        // kept open for the autocomplete list, closed in onDestroyView
        sqlliteNumberColor = new ExternalDbOpenHelper(getActivity());
        sqlliteNumberColor.openDataBase();

        // The autocomplete offers every value of the color-name column, read through the helper
        // kept open above.
        String[] colorName = sqlliteNumberColor.getAllColumn(getString(R.string.db_color_column_name));

        adapterAutoComplete = new CustomArrayAdapter<>(getActivity(), R.layout.list_item, colorName);
        textView.setAdapter(adapterAutoComplete);
        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {


                // Clear focus so the suggestion list closes before leaving.
                textView.clearFocus();
                searchStr = textView.getText().toString();

                Intent intent = new Intent(getActivity(), ListColorTableWithFabActivity.class);
                intent.putExtra("selected_color", searchStr);
                startActivity(intent);
            }
        });



        textView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter launches, so one press opens one activity; the key-up
                // and other keys return false and reach the text view.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    searchStr = textView.getText().toString();

                    Intent intent = new Intent(getActivity(), ListColorTableWithFabActivity.class);
                    intent.putExtra("selected_color", searchStr);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });


        imgBtn = myFragmentView.findViewById(R.id.imgBtn);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Clears the query text; the list below is unaffected.
                textView.setText("");

            }
        });


        imgBtnAllList = myFragmentView.findViewById(R.id.imgBtnAllList);
        imgBtnAllList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Reattaches the adapter without reloading or re-sorting.
                listView.setAdapter(adapterAllColors);

            }
        });


        return myFragmentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the openDataBase call in onCreateView.
        sqlliteNumberColor.close();
    }
}
