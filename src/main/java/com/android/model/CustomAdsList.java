/*
 * Wraps a list of CustomAds together with a sort_type label; getCustomAdsList and setCustomAdsList
 * read and replace the field named list by reference, without copying it.
 */
package com.android.model;

import java.util.ArrayList;

public class CustomAdsList {
    public static int adsListVersion=85;
    public ArrayList<CustomAds> list;
    public String sort_type;

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public ArrayList<CustomAds> getCustomAdsList() {
        return list;
    }

    public void setCustomAdsList(ArrayList<CustomAds> AdsList) {
        this.list = AdsList;
    }
}
