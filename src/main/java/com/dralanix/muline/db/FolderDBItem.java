/*
 * Holds one row of the products table as a plain mutable object that FolderDbManager fills from a
 * cursor in getProducts and reads back in addProduct. Most fields map to a column whose name
 * differs from the field's. The same shape serves two kinds of row: a folder, which has a name and
 * no search values, and a saved color, which repeats its folder's name and carries the search
 * column, string, HTML and color name. The dialogs group rows into folders by name alone.
 */
package com.dralanix.muline.db;

public class FolderDBItem {

    /**
     * Static, so one value is shared by every instance and every screen in the process.
     */
    public static FolderDBItem selectedItem;

    /**
     * Filled from the _ID column; deleteSavedColor and updateAmount use it to address a single
     * row.
     */
    private int ID;
    private int folderID;

    private String name;
    private String searchColumnName;
    private String searchStr;
    private int itemID;
    private String searchHTML;
    private String searchColorName;
    /**
     * Kept as text and stored in the nameAttributeArray column; updateAmount rewrites it for one
     * row.
     */
    private String amount;

    /**
     * Leaves ints at 0 and strings null; callers set only the fields their kind of row needs.
     */
    public FolderDBItem(){

    }

    public FolderDBItem(int ID,int folderID, String name, String searchColumnName, String searchStr, int itemID, String searchHTML, String searchColorName, String amount){
        this.ID = ID;
        this.folderID = folderID;
        this.name = name;
        this.searchColumnName = searchColumnName;
        this.searchStr = searchStr;
        this.itemID = itemID;
        this.searchHTML = searchHTML;
        this.searchColorName = searchColorName;
        this.amount = amount;

    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSearchHTML() {
        return searchHTML;
    }

    public void setSearchHTML(String searchHTML) {
        this.searchHTML = searchHTML;
    }

    public String getSearchColumnName() {
        return searchColumnName;
    }

    public void setSearchColumnName(String searchColumnName) {
        this.searchColumnName = searchColumnName;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public int getFolderID() {
        return folderID;
    }

    public void setFolderID(int folderID) {
        this.folderID = folderID;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSearchColorName() {
        return searchColorName;
    }

    public void setSearchColorName(String searchColorName) {
        this.searchColorName = searchColorName;
    }
}
