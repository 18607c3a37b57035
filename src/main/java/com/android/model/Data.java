/*
 * Describes one item inside a category: five fields come from JSON keys named by @SerializedName,
 * and the rest hold a layer count, background, top and foreground URLs, a position, a size, a
 * type, an ad flag and a colour. Plain getters and setters expose each field. Thumbnail access has
 * two forms: getThumb_url joins ImageFiles.remoteUrl in front of the stored value, while
 * getThumb_urlReal returns the stored value alone.
 */
package com.android.model;

import app.ads2.ImageFiles;
import com.google.gson.annotations.SerializedName;

public class Data {

    public static int dataVersion=106;
    @SerializedName("id")
    public String id;

    @SerializedName("zip_url")
    public String zip_url;

    @SerializedName("cat_id")
    public String cat_id;

    @SerializedName("thumb_url")
    public String thumb_url;

    @SerializedName("size")
    public String size;

    public int total_layers;
    public String BgUrl;
    public String TopUrl;
    public String FgUrl;
    public int xPoint;
    public int yPoint;
    public int width = 0;
    public int height = 0;
    public String type;
    public String isAds;
    public String color;

    public String getTopUrl() {
        return TopUrl;
    }

    public void setTopUrl(String topUrl) {
        TopUrl = topUrl;
    }

    public int getxPoint() {
        return xPoint;
    }

    public void setxPoint(int xPoint) {
        this.xPoint = xPoint;
    }

    public int getyPoint() {
        return yPoint;
    }

    public void setyPoint(int yPoint) {
        this.yPoint = yPoint;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIsAds() {
        return isAds;
    }

    public void setIsAds(String isAds) {
        this.isAds = isAds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFgUrl() {
        return FgUrl;
    }

    public void setFgUrl(String fgUrl) {
        FgUrl = fgUrl;
    }



    public String getBgUrl() {
        return BgUrl;
    }

    public void setBgUrl(String bgUrl) {
        BgUrl = bgUrl;
    }

    public int getTotal_layers() {
        return total_layers;
    }

    public void setTotal_layers(int total_layers) {
        this.total_layers = total_layers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZip_url() {
        return zip_url;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    /**
     * Plain concatenation: with remoteUrl "base/" and thumb_url "a.png" it returns "base/a.png"; a
     * null thumb_url gives remoteUrl followed by "null", and no slash is added between the parts.
     */
    public String getThumb_url() {
        return ImageFiles.remoteUrl + thumb_url;
    }
    public String getThumb_urlReal() {
        return thumb_url;
    }

    /**
     * Stores the raw value, and getThumb_url adds the prefix again on each read, so passing an
     * already prefixed URL would repeat the prefix.
     */
    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
