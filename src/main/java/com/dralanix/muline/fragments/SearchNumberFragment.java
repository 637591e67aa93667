/*
 * Searches thread colours by one brand's number and shows what every brand calls the same colour.
 * The spinner picks the brand column and loads that column's numbers into the autocomplete field.
 * Picking a suggestion or pressing Enter queries the table by that column. Each matching row
 * becomes one ResultItem per brand, sorted by brand name and shown through the shared adapter. The
 * search column, text, and first result's colour and name are stored in the "SearchItem"
 * preferences, and onResume writes them again.
 */
package com.dralanix.muline.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dralanix.muline.R;
import com.dralanix.muline.adapters.CustomArrayAdapter;
import com.dralanix.muline.adapters.SearchNumberAdapter;
import com.dralanix.muline.db.ExternalDbOpenHelper;
import com.dralanix.muline.models.ResultItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// фрагмент для поиска по номеру мулине

public class SearchNumberFragment extends Fragment {
    final String LOG_TAG = "myLogs";

    /**
     * Created again for each query and closed when it ends, so no database stays open between
     * events.
     */
    private ExternalDbOpenHelper sqlliteNumberColor;
    /**
     * Stays null until the spinner reports a selection; the query handlers put it straight into
     * SQL as the WHERE column.
     */
    private String searchColumnName;
    String searchStr;

    SearchNumberAdapter adapter;
    ImageButton imgBtn;

    /**
     * The adapter wraps this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<ResultItem> resultList;

    /**
     * Holds the database column names, index-aligned with dataName. The queries hard-code indexes
     * 0 to 12, so adding a brand means changing both arrays and both SELECT strings.
     */
    String[] columnName = {"anchor", "ariadna", "belka",
            "bestex", "dimensions", "dmc",
            "dome", "gamma", "jandp",
            "kirova", "madeira", "mayflower",
            "orlis"};
    /**
     * Holds the display names shown in the spinner and stored as ResultItem company, matched to
     * columnName by index.
     */
    String[] dataName = {"Anchor", "Ariadna", "Belka",
            "Bestex", "Dimensions", "DMC",
            "Dome", "Gamma", "J&P",
            "Kirova", "Madeira", "Mayflower",
            "Orlis"};

    private static final String TABLE_NAME = "mulinecolors";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragm_search_number, container, false);

        resultList = new ArrayList<>();
        adapter = new SearchNumberAdapter(getActivity(), R.layout.row, resultList) {
            @Override
            public boolean isEnabled(int position) {
                // Every row is disabled, so result rows cannot be clicked or selected.
                return false;
            }
        };

        final ListView listView = view.findViewById(R.id.List);
        final AutoCompleteTextView textView = view.findViewById(R.id.autocompleteNumberColor);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lets the field take focus again on the next tap after a search has called
                // clearFocus. Returning false keeps normal touch handling.
                textView.setFocusableInTouchMode(true);
                return false;
            }
        });

        ArrayAdapter<String> adapterDropdown = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, dataName);
        adapterDropdown.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = view.findViewById(R.id.spinner);
        spinner.setAdapter(adapterDropdown);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // получаем название выбранной колонки
                searchColumnName = columnName[position];
                // A Spinner also reports its first selection when laid out, so this runs once at
                // start. That fills searchColumnName and the suggestions before any search.
                // Changing brand also empties the field and the results.
                textView.setText("");
                resultList.clear();
                adapter.notifyDataSetChanged();

                // формируем список всех номеров мулине из выбранной колонки
                sqlliteNumberColor = new ExternalDbOpenHelper(getActivity());
                sqlliteNumberColor.openDataBase();
                // Reads every number in the chosen brand's column. The database is closed on the
                // next line, so the suggestions only hold this list of strings.
                List<String> tempArray = Arrays.asList(sqlliteNumberColor.getAllColumn(columnName[position]));
                sqlliteNumberColor.close();

                // делаем адаптер для AutoComplete
                CustomArrayAdapter<String> autoCompleteAdapter = new CustomArrayAdapter<>(getActivity(), R.layout.list_item, tempArray);
                textView.setAdapter(autoCompleteAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Autocompleted Text Field
        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // получаем номер мулине
                searchStr = textView.getText().toString();

                // ищем похожие номера мулине
                resultList.clear();
                sqlliteNumberColor = new ExternalDbOpenHelper(getActivity());
                SQLiteDatabase db = sqlliteNumberColor.getWritableDatabase();
                // Selects all brand columns plus the colour name and HTML colour. Only rows whose
                // chosen-brand value matches the typed text are kept.
                String SQLquery = "SELECT " + columnName[0] + ", "
                        + columnName[1] + ", "
                        + columnName[2] + ", "
                        + columnName[3] + ", "
                        + columnName[4] + ", "
                        + columnName[5] + ", "
                        + columnName[6] + ", "
                        + columnName[7] + ", "
                        + columnName[8] + ", "
                        + columnName[9] + ", "
                        + columnName[10] + ", "
                        + columnName[11] + ", "
                        + columnName[12] + ", "
                        + getString(R.string.db_color_column_name) + ", "
                        + "colorhtml"
                        + " FROM " + TABLE_NAME
                        + " WHERE " + searchColumnName + " like ?";
                // The text is bound as the LIKE pattern with no wildcards added, so it must match
                // the whole value. SQLite's LIKE ignores ASCII case, so "blanc" also matches
                // "BLANC", and a typed "%" acts as a wildcard.
                Cursor c = db.rawQuery(SQLquery, new String[]{searchStr});

                String colorName, colorHTML;
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            colorName = c.getString(c.getColumnIndex(getString(R.string.db_color_column_name)));
                            colorHTML = c.getString(c.getColumnIndex("colorhtml"));
                            // Expands each matching row into one item per brand, all sharing that
                            // row's name and colour. One matching row gives 13 items and two give
                            // 26.
                            for (int j = 0; j < columnName.length; j++) {
                                String colorNumber = c.getString(c.getColumnIndex(columnName[j]));

                                ResultItem resultItem = new ResultItem();
                                resultItem.setCompany(dataName[j]);
                                resultItem.setColorNumber(colorNumber);
                                resultItem.setColorHTML(colorHTML);
                                resultItem.setColorName(colorName);
                                resultList.add(resultItem);
                            }
                        } while (c.moveToNext());
                    }
                    c.close();
                }

                //sort resultList
                Collections.sort(resultList, new Comparator<ResultItem>() {
                    @Override
                    public int compare(ResultItem o1, ResultItem o2) {
                        // String.compareTo is case-sensitive, so "DMC" sorts before "Dimensions"
                        // because 'M' (77) is less than 'i' (105). Collections.sort is stable, so
                        // items with the same brand keep their row order.
                        return o1.getCompany().compareTo(o2.getCompany());
                    }
                });

                //добавляем адаптер и убираем фокус с textView
                listView.setAdapter(adapter);
                // Clearing focus hides the suggestion dropdown. The touch listener above makes the
                // field focusable again.
                textView.clearFocus();
                sqlliteNumberColor.close();

                //добавляем в SharedPref
                SharedPreferences sharedPref = getActivity().getSharedPreferences("SearchItem", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sharedPref.edit();
                ed.putString("searchColumnName", searchColumnName);
                ed.putString("searchStr", searchStr);
                // Element 0 is the first brand after sorting, and all items from one row share its
                // colour and name.
                ed.putString("searchHTML", resultList.get(0).getColorHTML());
                ed.putString("searchColor", resultList.get(0).getColorName());
                ed.apply();

                // убираем клавиатуру
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
        });

        //по нажатию ENTER в textView добавляем все номера мулине всех компаний
        textView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search. Returning false for other keys and
                // for key-up lets the field handle them normally.
                if ((event.getAction() != KeyEvent.ACTION_DOWN) || (keyCode != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }

                // получаем номер мулине
                searchStr = textView.getText().toString();

                // ищем похожие номера мулине
                resultList.clear();
                sqlliteNumberColor = new ExternalDbOpenHelper(getActivity());
                SQLiteDatabase db = sqlliteNumberColor.getWritableDatabase();
                String SQLquery = "SELECT " + columnName[0] + ", "
                        + columnName[1] + ", "
                        + columnName[2] + ", "
                        + columnName[3] + ", "
                        + columnName[4] + ", "
                        + columnName[5] + ", "
                        + columnName[6] + ", "
                        + columnName[7] + ", "
                        + columnName[8] + ", "
                        + columnName[9] + ", "
                        + columnName[10] + ", "
                        + columnName[11] + ", "
                        + columnName[12] + ", "
                        + getString(R.string.db_color_column_name) + ", "
                        + "colorhtml"
                        + " FROM " + TABLE_NAME
                        + " WHERE " + searchColumnName + " like ?";
                Cursor c = db.rawQuery(SQLquery, new String[]{searchStr});

                String colorName, colorHTML;
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            colorName = c.getString(c.getColumnIndex(getString(R.string.db_color_column_name)));
                            colorHTML = c.getString(c.getColumnIndex("colorhtml"));
                            for (int i = 0; i < columnName.length; i++) {
                                String colorNumber = c.getString(c.getColumnIndex(columnName[i]));

                                ResultItem resultItem = new ResultItem();
                                resultItem.setCompany(dataName[i]);
                                resultItem.setColorNumber(colorNumber);
                                resultItem.setColorHTML(colorHTML);
                                resultItem.setColorName(colorName);
                                resultList.add(resultItem);
                            }
                        } while (c.moveToNext());
                    }
                    c.close();
                }

                //sort resultList
                Collections.sort(resultList, new Comparator<ResultItem>() {
                    @Override
                    public int compare(ResultItem o1, ResultItem o2) {
                        return o1.getCompany().compareTo(o2.getCompany());
                    }
                });

                // With no match, one white "N/A" item is added, so the list shows a row and the
                // preferences below can read element 0.
                if (resultList.isEmpty()) {
                    ResultItem resultItem = new ResultItem();
                    resultItem.setCompany("N/A");
                    resultItem.setColorNumber("N/A");
                    resultItem.setColorName("N/A");
                    resultItem.setColorHTML("#ffffff");
                    resultList.add(resultItem);
                }

                //добавляем адаптер
                listView.setAdapter(adapter);
                sqlliteNumberColor.close();

                //добавляем в SharedPref
                SharedPreferences sharedPref = getActivity().getSharedPreferences("SearchItem", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sharedPref.edit();
                ed.putString("searchColumnName", searchColumnName);
                ed.putString("searchStr", searchStr);
                ed.putString("searchHTML", resultList.get(0).getColorHTML());
                ed.putString("searchColor", resultList.get(0).getColorName());
                ed.apply();

                // убираем клавиатуру
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);

                // Returning true consumes Enter, so the field gets no newline or other Enter
                // handling.
                return true;
            }
        });

        //при нажатии на крестик очищаем textView
        imgBtn = view.findViewById(R.id.imgBtn);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; the results shown below stay until the next search or
                // brand change.
                textView.setText("");
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "SearchNumberFragment onResume");

        //добавляем в SharedPref данные последнего поиска
        if (!resultList.isEmpty()) {
            SharedPreferences sharedPref = getActivity().getSharedPreferences("SearchItem", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPref.edit();
            ed.putString("searchColumnName", searchColumnName);
            ed.putString("searchStr", searchStr);
            ed.putString("searchHTML", resultList.get(0).getColorHTML());
            ed.putString("searchColor", resultList.get(0).getColorName());
            ed.apply();
        }
    }
}
