package com.android.videostatus.model;

/**
 * One template: its folder name, the absolute URL of its zip and of its thumbnail.
 */
public class CatagotyData {
    public String vname;
    public String zip;
    public String thumb;

    public String getVname() {
        return vname;
    }

    public String getZip() {
        return zip;
    }

    public String getThumb() {
        return thumb;
    }
}
