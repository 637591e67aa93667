/*
 * Lets the user pick one thread maker, lists every color that maker has a number for, and on
 * tapping a color shows its swatch and a label. onCreateView builds the views, loads the list for
 * the first maker (Anchor) sorted by name, and wires the listeners. The spinner listener reloads
 * the list for whichever maker is chosen and sorts it by the option saved under "sortList" in the
 * "Options" preferences. The two sort buttons write that option and re-sort in place, so the
 * choice carries over to later maker changes. Each query opens its own database helper and closes
 * it before the handler returns.
 */
package com.dralanix.muline.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralanix.muline.R;
import com.dralanix.muline.adapters.SearchNumberAdapter;
import com.dralanix.muline.db.ExternalDbOpenHelper;
import com.dralanix.muline.models.ResultItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CompareColorFragment extends Fragment {


    /**
     * Table read by all three queries: one row per color, with a column per maker holding that
     * maker's number, plus the color-name column named by R.string.db_color_column_name and a
     * colorhtml column.
     */
    private static final String TABLE_NAME = "mulinecolors";
    /**
     * Name of the last tapped color, passed as the LIKE parameter.
     */
    private String searchStr;
    /**
     * Display names of the makers with a non-empty number for the last tapped color, rebuilt on
     * each tap.
     */
    private ArrayList<String> resultCompany;
    /**
     * Filled on each tap with one item per maker for the tapped color's name; its first item
     * supplies the swatch color.
     */
    private ArrayList<ResultItem> resultList;
    SearchNumberAdapter adapter;


    TextView tvCompareData;
    SearchNumberAdapter filteredadapterAllColors;
    /**
     * allColorsList holds every row for the selected maker, including rows with an empty number.
     * filteredallColorsList holds only rows with a number and is the list the visible adapter
     * shows, so sorting it in place reorders the rows.
     */
    private ArrayList<ResultItem> allColorsList;
    private ArrayList<ResultItem> filteredallColorsList;
    public View viewColor;
    ImageButton imgBtnSort, imgBtnAllList,imgBtnSortText;
    /**
     * Last value read from "sortList": "text", "number", or anything else, which falls back to
     * name order.
     */
    String sortOption;
    LinearLayout LinearLayoutView;

    /**
     * Parallel arrays: columnName[i] is the database column for the maker whose display name is
     * dataName[i]; for example, index 5 maps column dmc to "DMC". Spinner positions index both
     * arrays, so both must keep the same order and length (13).
     */
    String[] columnName = new String[]{"anchor", "ariadna", "belka", "bestex", "dimensions", "dmc","dome", "gamma","jandp","kirova", "madeira", "mayflower", "orlis" };
    String[] dataName = new String[]{"Anchor", "Ariadna", "Belka", "Bestex", "Dimensions", "DMC", "Dome","Gamma","J&P","Kirova", "Madeira", "Mayflower", "Orlis" };
    /**
     * Starts at the first column, anchor, so the initial load lists Anchor numbers.
     */
    String selectedCompany = columnName[0];


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragm_compare_color,
                container, false);

        tvCompareData = myFragmentView.findViewById(R.id.tvCompareData);

        final ListView listView = myFragmentView.findViewById(R.id.List);
        LinearLayoutView = myFragmentView.findViewById(R.id.LinearLayoutView);
        // The detail panel stays hidden until a color is tapped.
        LinearLayoutView.setVisibility(View.GONE);
        viewColor = myFragmentView.findViewById(R.id.viewColor);

        SharedPreferences prefSort = getActivity().getSharedPreferences("Options", Context.MODE_PRIVATE);
        sortOption = prefSort.getString("sortList", "");

        // The spinner shows display names in the same order as columnName, so its position maps
        // straight into columnName.
        ArrayAdapter<String> adapterColumnName = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dataName);
        adapterColumnName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner s = myFragmentView.findViewById(R.id.spinner);
        s.setAdapter(adapterColumnName);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View itemSelected, int selectedItemPosition, long selectedId) {
                // Re-read the saved option because the sort buttons may have changed it since the
                // view was built.
                SharedPreferences prefSort = getActivity().getSharedPreferences("Options", Context.MODE_PRIVATE);
                sortOption = prefSort.getString("sortList", "");
                selectedCompany = columnName[selectedItemPosition];

                // Drop the previous maker's rows before reloading.
                filteredadapterAllColors.clear();
                allColorsList.clear();
                ExternalDbOpenHelper sqlliteNumberColor;
                sqlliteNumberColor = new ExternalDbOpenHelper(getActivity());
                SQLiteDatabase sampleDB = sqlliteNumberColor.getWritableDatabase();
                // Selects the chosen maker's number column, together with name and colorhtml, for
                // every row of the table.
                Cursor cursor = sampleDB.rawQuery("SELECT " + selectedCompany + ", " + getString(R.string.db_color_column_name) + ", colorhtml FROM " + TABLE_NAME, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String colorNumber = cursor.getString(cursor.getColumnIndex(selectedCompany));
                        String colorName = cursor.getString(cursor.getColumnIndex(getString(R.string.db_color_column_name)));
                        String colorHTML = cursor.getString(cursor.getColumnIndex("colorhtml"));
                        ResultItem item = new ResultItem();
                        item.setColorHTML(colorHTML);
                        item.setColorName(colorName);
                        item.setColorNumber(colorNumber);
                        // Items here carry the display name, not the column name.
                        item.setCompany(dataName[selectedItemPosition]);
                        allColorsList.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // keep only colors the selected maker has a number for
                for (int i = 0; i < allColorsList.size(); i++){
                    if (!allColorsList.get(i).getColorNumber().isEmpty()){
                        filteredallColorsList.add(allColorsList.get(i));
                    }
                }

                // Apply the saved sort: "text" and any unknown or missing value both sort by name,
                // and "number" sorts by number.
                if (sortOption.equals("text")){

                    Collections.sort(filteredallColorsList, new Comparator<ResultItem>() {
                        @Override
                        public int compare(ResultItem lhs, ResultItem rhs) {
                            return lhs.getColorName().compareTo(rhs.getColorName());
                        }
                    });


                } else if (sortOption.equals("number")) {

                    // Numbers compare as strings, so "10" sorts before "9", and codes containing
                    // letters sort by character code.
                    Collections.sort(filteredallColorsList, new Comparator<ResultItem>() {
                        @Override
                        public int compare(ResultItem lhs, ResultItem rhs) {
                            return lhs.getColorNumber().compareTo(rhs.getColorNumber());
                        }
                    });


                } else {

                    Collections.sort(filteredallColorsList, new Comparator<ResultItem>() {
                        @Override
                        public int compare(ResultItem lhs, ResultItem rhs) {
                            return lhs.getColorName().compareTo(rhs.getColorName());
                        }
                    });

                }




                // Setting the adapter again makes the ListView redraw from the re-sorted list.
                listView.setAdapter(filteredadapterAllColors);
                sqlliteNumberColor.close();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        // These are created after the spinner listener is registered; the listener only touches
        // them when a selection event arrives, after onCreateView has run.
        allColorsList = new ArrayList<>();
        filteredallColorsList = new ArrayList<>();
        resultList = new ArrayList<>();
        resultCompany = new ArrayList<>();

        // Visible adapter, given filteredallColorsList and the compare row layout.
        filteredadapterAllColors = new SearchNumberAdapter(getActivity(), R.layout.row_compare_color, filteredallColorsList);


        // Adapter over resultList whose rows all report disabled, so they ignore taps.
        adapter = new SearchNumberAdapter(getActivity(), R.layout.row, resultList) {
            @Override
            public boolean isEnabled(int position) {
                return false;
            }

        };


        // Initial load, mirroring the spinner listener for selectedCompany but always sorted by
        // name.
        final ExternalDbOpenHelper sqlliteNumberColor = new ExternalDbOpenHelper(getActivity());
        final SQLiteDatabase sampleDB = sqlliteNumberColor.getWritableDatabase();

        Cursor cursor = sampleDB.rawQuery("SELECT " + selectedCompany + ", " + getString(R.string.db_color_column_name) + ", colorhtml FROM " + TABLE_NAME, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String colorNumber = cursor.getString(cursor.getColumnIndex(selectedCompany));
                String colorName = cursor.getString(cursor.getColumnIndex(getString(R.string.db_color_column_name)));
                String colorHTML = cursor.getString(cursor.getColumnIndex("colorhtml"));

                ResultItem item = new ResultItem();
                item.setColorHTML(colorHTML);
                item.setColorName(colorName);
                item.setColorNumber(colorNumber);
                // Stores the column name (for example anchor) as the company, whereas the spinner
                // listener stores the display name; the tap handler shows this value in
                // tvCompareData.
                item.setCompany(selectedCompany);
                allColorsList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Same filter as in the listener: rows with an empty number for this maker are left out.
        for (int i = 0; i < allColorsList.size(); i++){
            if (!allColorsList.get(i).getColorNumber().isEmpty()){
                filteredallColorsList.add(allColorsList.get(i));
            }
        }


        Collections.sort(filteredallColorsList, new Comparator<ResultItem>() {
            @Override
            public int compare(ResultItem lhs, ResultItem rhs) {
                return lhs.getColorName().compareTo(rhs.getColorName());
            }
        });

        listView.setAdapter(filteredadapterAllColors);

        sqlliteNumberColor.close();



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reveal the detail panel on the first tap; it stays visible afterwards.
                LinearLayoutView.setVisibility(View.VISIBLE);

                // The tapped row's color name is the key for looking up every maker's number.
                searchStr = filteredallColorsList.get(position).getColorName();
                resultList.clear();

                ExternalDbOpenHelper sqlliteNumberColor = new ExternalDbOpenHelper(getActivity());
                SQLiteDatabase sampleDB = sqlliteNumberColor.getWritableDatabase();
                // LIKE with the name as a bound parameter and no wildcards matches names equal to
                // it, ignoring ASCII letter case, so one tap can match several rows.
                String query = "SELECT anchor, ariadna, belka, bestex, dimensions, dmc, dome, gamma, jandp, kirova, madeira, mayflower, orlis, " + getString(R.string.db_color_column_name) + ", colorhtml FROM " + TABLE_NAME + " WHERE " + getString(R.string.db_color_column_name) + " like ?";
                Cursor cursor = sampleDB.rawQuery(query, new String[]{searchStr});

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String colorName = cursor.getString(cursor.getColumnIndex(getString(R.string.db_color_column_name)));
                        String colorHTML = cursor.getString(cursor.getColumnIndex("colorhtml"));
                        // Each matching row expands to one item per maker, 13 in all, even where
                        // that maker's number is empty.
                        for (int i = 0; i < columnName.length; i++) {
                            String colorNumber = cursor.getString(cursor.getColumnIndex(columnName[i]));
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
                // Sort the per-maker items by display name, e.g. Anchor, Ariadna, and so on
                // through Orlis.
                Collections.sort(resultList, new Comparator<ResultItem>() {
                    @Override
                    public int compare(ResultItem lhs, ResultItem rhs) {
                        return lhs.getCompany().compareTo(rhs.getCompany());
                    }
                });
                // A placeholder keeps resultList non-empty so the get(0) calls below always have
                // an item; its white #ffffff parses cleanly.
                if (resultList.isEmpty()) {
                    ResultItem item = new ResultItem();
                    item.setCompany("N/A");
                    item.setColorNumber("N/A");
                    item.setColorName("N/A");
                    item.setColorHTML("#ffffff");

                    resultList.add(item);
                }

                sqlliteNumberColor.close();

                // Collect makers that actually have a number for this color; if two rows matched,
                // a maker can appear twice.
                int count = 0;
                resultCompany.clear();
                while (count < resultList.size()) {
                    if (!resultList.get(count).getColorNumber().isEmpty()) {
                        resultCompany.add(resultList.get(count).getCompany());
                    }
                    count = count + 1;
                }

                // Publish the tapped color to the "SearchItem" preferences: the
                // R.string.word_color label as the column name, an empty search string, and the
                // html and name of the first sorted item.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("SearchItem", Context.MODE_PRIVATE).edit();
                editor.putString("searchColumnName", getString(R.string.word_color));
                editor.putString("searchStr", "");
                editor.putString("searchHTML", resultList.get(0).getColorHTML());
                editor.putString("searchColor", resultList.get(0).getColorName());
                editor.apply();

                // Color.parseColor accepts forms such as #RRGGBB; the swatch takes the first
                // sorted item's colorhtml.
                viewColor.setBackgroundColor(Color.parseColor(resultList.get(0).getColorHTML()));
                // The label comes from the tapped list row, so it shows the selected maker's
                // number while the swatch comes from the lookup.
                tvCompareData.setText(filteredallColorsList.get(position).getCompany() + " " + filteredallColorsList.get(position).getColorNumber() + " " + filteredallColorsList.get(position).getColorName());



            }
        });


        imgBtnSort = myFragmentView.findViewById(R.id.imgBtnSort);
        imgBtnSort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                SharedPreferences.Editor editor;
                editor = getActivity().getSharedPreferences("Options", Context.MODE_PRIVATE).edit();
                // Persist the choice so the next maker change also sorts by number.
                editor.putString("sortList", "number");
                editor.apply();

                Collections.sort(filteredallColorsList, new Comparator<ResultItem>() {
                    @Override
                    public int compare(ResultItem lhs, ResultItem rhs) {
                        return lhs.getColorNumber().compareTo(rhs.getColorNumber());
                    }
                });

                listView.setAdapter(filteredadapterAllColors);

            }
        });


        imgBtnSortText = myFragmentView.findViewById(R.id.imgBtnSortText);
        imgBtnSortText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor;
                editor = getActivity().getSharedPreferences("Options", Context.MODE_PRIVATE).edit();
                // Persist "text"; the spinner listener sorts by name for this value.
                editor.putString("sortList", "text");
                editor.apply();
                Collections.sort(filteredallColorsList, new Comparator<ResultItem>() {
                    @Override
                    public int compare(ResultItem lhs, ResultItem rhs) {
                        return lhs.getColorName().compareTo(rhs.getColorName());
                    }
                });

                listView.setAdapter(filteredadapterAllColors);

            }
        });


        imgBtnAllList = myFragmentView.findViewById(R.id.imgBtnAllList);
        imgBtnAllList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Reattaches the adapter without reloading or re-sorting.
                listView.setAdapter(filteredadapterAllColors);

            }
        });


        return myFragmentView;
    }




}
