package com.android.videostatus.model;

import java.util.ArrayList;

/**
 * One category tab of the catalogue with its templates.
 */
public class Videostatus {
    public String cat_name;
    public ArrayList<CatagotyData> data;

    public String getCatName() {
        return cat_name;
    }

    public ArrayList<CatagotyData> getData() {
        return data;
    }
}
