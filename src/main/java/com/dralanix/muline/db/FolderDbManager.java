/*
 * Wraps the products table behind one shared instance that the dialogs use to list, count, add,
 * delete and update folder and color rows. Each public method opens the writable database, runs
 * one query, insert, delete or update, and closes it before returning, so callers do no opening or
 * closing of their own. Reads turn cursor rows into FolderDBItem objects by fixed column position,
 * and writes map the item's fields back to the same columns.
 */
package com.dralanix.muline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class FolderDbManager {

    private static FolderDbManager instance;

    /**
     * Created on the first call and reused after that; the Context passed on that first call is
     * the one the instance keeps.
     */
    public static FolderDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new FolderDbManager(context);
        }
        return instance;
    }

    /**
     * Set by open and closed by close; each method uses it only between those two calls.
     */
    private SQLiteDatabase db;

    private final Context context;
    private FolderDbHelper dbHelper;

    private String[] columns = new String[] {
            FolderDbHelper.PRODUCT_ID,
            FolderDbHelper.NAME,
            FolderDbHelper.PRICE,
            FolderDbHelper.PRICENEW,
            FolderDbHelper.ITEMID,
            FolderDbHelper.DESCRIPTION,
            FolderDbHelper.HTTPAttributeCategory,
            FolderDbHelper.NAMEAttributeArray
    };

    private static final String TAG = "myLogs";

    /**
     * Building the helper does not open the file; that happens in open.
     */
    public FolderDbManager(Context context) {
        this.context = context;
        // get the database from db helper
        dbHelper = new FolderDbHelper(this.context);
    }

    public void open() {
        db = dbHelper.getWritableDatabase();    //create or open db every time
    }

    public void close() {
        db.close();
    }

    /**
     * Returns every row, folders and saved colors alike, in whatever order SQLite yields since no
     * sort is given; an empty table gives an empty list.
     */
    public ArrayList<FolderDBItem> getProducts(){
        open();

        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;

        Cursor cursor = db.query(FolderDbHelper.TABLE_NAME, null, selection, selectionArgs, null, null, sortOrder);

        // These positions follow the CREATE TABLE order in FolderDbHelper, because a null column
        // list in the query returns all columns in table order.
        int columnIDX_ID = 0;
        int columnIDX_product_ID = 1;
        int columnIDX_name = 2;
        int columnIDX_price = 3;
        int columnIDX_priceNew = 4;
        int columnIDX_ITEMID = 5;
        int columnIDX_description = 6;
        int columnIDX_httpAttributeCategory = 7;
        int columnIDX_nameAttributeArray = 8;

        ArrayList<FolderDBItem> list = new ArrayList<>();

        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                FolderDBItem listProduct =  new FolderDBItem();
                listProduct.setID(cursor.getInt(columnIDX_ID));
                // productID is a TEXT column, but getInt reads the stored digits back as the int
                // folderID; itemID below is read the same way.
                listProduct.setFolderID(cursor.getInt(columnIDX_product_ID));
                listProduct.setName(cursor.getString(columnIDX_name));
                // The names cross over here: price holds searchColumnName, priceNew holds
                // searchStr, description holds searchHTML, httpAttributeCategory holds the color
                // name and nameAttributeArray holds the amount.
                listProduct.setSearchColumnName(cursor.getString(columnIDX_price));
                listProduct.setSearchStr(cursor.getString(columnIDX_priceNew));
                listProduct.setItemID(cursor.getInt(columnIDX_ITEMID));
                listProduct.setSearchHTML(cursor.getString(columnIDX_description));
                listProduct.setSearchColorName(cursor.getString(columnIDX_httpAttributeCategory));
                listProduct.setAmount(cursor.getString(columnIDX_nameAttributeArray));

                // The logging looks columns up by name rather than by position, so its output
                // stays right even if the positions above drift.
                int _id = cursor.getColumnIndex(FolderDbHelper._ID);
                Log.d(TAG, "_ID = " + cursor.getInt(_id));
                int name = cursor.getColumnIndex(FolderDbHelper.NAME);
                Log.d(TAG, "Folder Name = " + cursor.getString(name));
                int searchColumnName = cursor.getColumnIndex(FolderDbHelper.PRICE);
                Log.d(TAG, "Search Column Name = " + cursor.getString(searchColumnName));
                int searchStr = cursor.getColumnIndex(FolderDbHelper.PRICENEW);
                Log.d(TAG, "Search Str = " + cursor.getString(searchStr));
                Log.d(TAG, "------------------------------");

                list.add(listProduct);
            }while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Counts all rows, not distinct folders, by stepping through the cursor; an empty table
     * returns 0, and a folder holding two saved colors counts as three.
     */
    public int getCounterItems(){
        open();
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;

        Cursor cursor = db.query(FolderDbHelper.TABLE_NAME, null, selection, selectionArgs, null, null, sortOrder);

        int counterItems = 0;

        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                counterItems++;
            }while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return counterItems;
    }

    /**
     * Inserts one row from the item's fields and returns its new _ID, or -1 if the insert fails;
     * the long id is cast to int. For a folder row the search fields are null and go into the row
     * as NULL.
     */
    public int addProduct(FolderDBItem product){
        open();

        ContentValues cv = new ContentValues();
        
        cv.put(FolderDbHelper.PRODUCT_ID, product.getFolderID());
        cv.put(FolderDbHelper.NAME, product.getName());
        cv.put(FolderDbHelper.PRICE, product.getSearchColumnName());
        cv.put(FolderDbHelper.PRICENEW, product.getSearchStr());
        cv.put(FolderDbHelper.ITEMID, product.getItemID());
        cv.put(FolderDbHelper.DESCRIPTION, product.getSearchHTML());
        cv.put(FolderDbHelper.HTTPAttributeCategory, product.getSearchColorName());
        cv.put(FolderDbHelper.NAMEAttributeArray, product.getAmount());

        int id = (int) db.insert(FolderDbHelper.TABLE_NAME, null, cv);

        close();

        return id;
    }

    /**
     * Removes every row whose name matches, which deletes the folder row together with every color
     * saved under that name; nothing happens when no row matches.
     */
    public void deleteFolderUseName(String Name){
        open();
        db.delete(FolderDbHelper.TABLE_NAME, FolderDbHelper.NAME + " = ?" , new String[]{ Name });
        close();
     }

    public int deleteSavedColor( int searchName){
        open();
        // The id is formatted straight into the clause, so 7 gives "_id=7"; at most one row can
        // match since _ID is the primary key.
        String where = String.format("%s=%d", FolderDbHelper._ID, searchName);
        int result = db.delete(FolderDbHelper.TABLE_NAME, where, null);
        close();
        return result;
    }


    /**
     * Sets only the amount column of the row with this _ID; returns true when a row changed and
     * false when no row has that id.
     */
    public boolean updateAmount (long id, String amount){
        open();

        ContentValues cv = new ContentValues();
        cv.put(FolderDbHelper.NAMEAttributeArray, amount);

        int result = db.update(FolderDbHelper.TABLE_NAME, cv, FolderDbHelper._ID + "=" + id, null);
        close();
        return result > 0;
    }

}
