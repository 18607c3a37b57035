/*
 * Holds one category as read from JSON, with Gson's @SerializedName keys naming each field's
 * source, and keeps the category's items as a list of Data. The JSON fields and the two ints
 * mIndex and mViewType are public and are also exposed through plain getters and setters, so
 * either path reads the same value.
 */
package com.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Categories {

    @SerializedName("cat_id")
    public String cat_id;

    @SerializedName("cat_name")
    public String cat_name;

    /**
     * Kept as a String, so comparing two orders as text puts "10" before "9"; a numeric order
     * needs a parse first.
     */
    @SerializedName("index_order")
    public String index_order;

    @SerializedName("effect_name")
    public String effect_name;

    @SerializedName("data")
    public ArrayList<Data> data;

    /**
     * Not annotated; both start at 0 until set through their setters.
     */
    public int mIndex = 0;
    public int mViewType = 0;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getIndex_order() {
        return index_order;
    }

    public void setIndex_order(String index_order) {
        this.index_order = index_order;
    }

    public String getEffect_name() {
        return effect_name;
    }

    public void setEffect_name(String effect_name) {
        this.effect_name = effect_name;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getmViewType() {
        return mViewType;
    }

    public void setmViewType(int mViewType) {
        this.mViewType = mViewType;
    }
}
