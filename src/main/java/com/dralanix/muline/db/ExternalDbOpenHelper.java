package com.dralanix.muline.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Opens the colour database mulinecolors.db. When it is first created, it is filled from the SQL
 * file in assets, which holds one statement per line: the table mulinecolors and its colours.
 */
public class ExternalDbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mulinecolors.db";
    private static final String DATA_FILE = "mulinecolors.sql";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "mulinecolors";

    private final Context context;

    public ExternalDbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(DATA_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            throw new SQLException("Cannot read " + DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Opens the database, creating and filling it on first use.
     */
    public void openDataBase() {
        getReadableDatabase();
    }

    /**
     * Returns each distinct non-empty value of the column, for the autocomplete lists. The column
     * name is spliced into the SQL, so callers pass only known column names.
     */
    public String[] getAllColumn(String column) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT " + column + " FROM "
                + TABLE_NAME + " WHERE " + column + " <> ''", null);
        String[] values = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            values[i] = cursor.getString(0);
        }
        cursor.close();
        return values;
    }
}
