/*
 * Holds one brand's entry for a colour: brand display name, that brand's number, HTML colour
 * string and colour name. The search fragment fills it through setters, sorts items by company and
 * stores the first item's colour and name.
 */
package com.dralanix.muline.models;

public class ResultItem {
    private String company;
    private String colorNumber;
    private String colorHTML;
    private String colorName;

    public ResultItem() {

    }

    /**
     * Sets all four fields at once, in the same order the getters and setters cover them.
     */
    public ResultItem(String company, String colorNumber, String colorHTML, String colorName) {
        this.company = company;
        this.colorNumber = colorNumber;
        this.colorHTML = colorHTML;
        this.colorName = colorName;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getColorNumber() {
        return this.colorNumber;
    }

    public void setColorNumber(String colorNumber) {
        this.colorNumber = colorNumber;
    }

    public String getColorHTML() {
        return this.colorHTML;
    }

    public void setColorHTML(String colorHTML) {
        this.colorHTML = colorHTML;
    }

    public String getColorName() {
        return this.colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
