/*
 * Creates and versions the SQLite file behind FolderDbManager. onCreate builds the single products
 * table the first time the database is opened, and onUpgrade rebuilds it when DB_VERSION grows.
 */
package com.dralanix.muline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class FolderDbHelper extends SQLiteOpenHelper implements BaseColumns {

    public static final String PRODUCT_ID = "productID";
    public static final String PRICE = "price";
    public static final String PRICENEW = "priceNew";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String ITEMID = "ITEMID";
    public static final String HTTPAttributeCategory = "httpAttributeCategory";
    public static final String NAMEAttributeArray = "nameAttributeArray";

    /**
     * Every FolderDbHelper opens this same file name, so all managers share one database.
     */
    public static final String DB_PRODUCTS = "climatcontrol.db";
    /**
     * Raising this runs onUpgrade on the next open, which drops the table with every saved folder
     * and color in it.
     */
    private static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "products";

    public FolderDbHelper(Context context) {

        super(context, DB_PRODUCTS, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getProducts reads by position, so _ID must stay at 0 and
        // nameAttributeArray at 8, and adding a column in between shifts every index there. Every
        // column but _ID is TEXT, so ints stored by addProduct are kept as text.
        String query = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PRODUCT_ID + " TEXT, " +
                NAME + " TEXT, " +
                PRICE + " TEXT, " +
                PRICENEW + " TEXT, " +
                ITEMID + " TEXT, " +
                DESCRIPTION + " TEXT, " +
                HTTPAttributeCategory + " TEXT, " +
                NAMEAttributeArray + " TEXT" +
                ");";

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: all rows are lost before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
