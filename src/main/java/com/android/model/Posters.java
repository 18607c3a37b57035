/*
 * Holds one poster read from the JSON keys id, thumburl and clickurl. getThumburl always prefixes
 * ImageFiles.remoteUrl to the stored value; unlike Data there is no getter for the raw value, and
 * setThumburl stores text unprefixed.
 */
package com.android.model;

import app.ads2.ImageFiles;
import com.google.gson.annotations.SerializedName;

public class Posters {

    public static int postersVersion=110;
    @SerializedName("id")
    public String id;

    @SerializedName("thumburl")
    public String thumburl;

    @SerializedName("clickurl")
    public String clickurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumburl() {
        return ImageFiles.remoteUrl + thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getClickurl() {
        return clickurl;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }
}
