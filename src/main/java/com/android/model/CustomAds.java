/*
 * Describes one promoted app: its identity, text, logo, rating, download and review counts,
 * colour, trend and several lists of image and animation URLs. Values arrive through the
 * eleven-argument constructor or through setters. Getters mostly return the stored field as is,
 * except getBg_color, which adds a leading # when it is missing, and getApp_ratingFloat, which
 * turns the rating text into a float. Several accessor names drop the trailing s of their field,
 * so getNative_url returns native_urls and getGif_url returns gif_urls.
 */
package com.android.model;

import java.util.ArrayList;

public class CustomAds {

    public String id,name,pkg,description,app_type,logo_url,app_rating,total_downloads;
    /**
     * Starts as a fixed string rather than null; the constructor never touches it, so only
     * setTotal_reviews replaces it.
     */
    public String total_reviews="3475";
    public String bg_color,trend;
    public ArrayList<String> native_urls,interestitial_urls,banner_urls,gif_urls,native_gif_urls,banner_gif_urls;

    /**
     * Leaves every field null except total_reviews, for filling through setters.
     */
    public CustomAds(){

    }

    /**
     * Sets the eleven given fields; bg_color, trend and the three gif lists stay null, and
     * total_reviews keeps its default.
     */
    public CustomAds(String id,String name,String pkg,String description,String app_type,
                     String logo_url,ArrayList<String> native_urls,ArrayList<String> interestitial_urls,ArrayList<String> banner_urls,
                     String app_rating,String total_downloads) {
        this.id = id;
        this.name = name;
        this.pkg = pkg;
        this.description = description;
        this.app_type = app_type;
        this.logo_url = logo_url;
        this.native_urls = native_urls;
        this.interestitial_urls = interestitial_urls;
        this.banner_urls = banner_urls;
        this.app_rating = app_rating;
        this.total_downloads = total_downloads;
    }

    public String getTotal_reviews() {
        return total_reviews;
    }
    /**
     * Adds a leading # only when the value is non-null, not blank after trimming and lacks one:
     * "FF5722" becomes "#FF5722", while null, "  " and "#FF5722" come back unchanged.
     */
    public String getBg_color() {
        if (bg_color!=null && !bg_color.trim().isEmpty() && !bg_color.startsWith("#")) return new StringBuilder("#").append(bg_color).toString();
        else return bg_color;
    }
    public String getTrend() {
        return trend;
    }
    public String getTotal_downloads() {
        return total_downloads;
    }
    public String getApp_rating() {
        return app_rating;
    }
    /**
     * Null or blank text yields 5.0f; otherwise "4.5" yields 4.5f, and text that isn't a number,
     * such as "4,5", makes Float.parseFloat throw NumberFormatException.
     */
    public float getApp_ratingFloat() {
        if (app_rating==null || app_rating.trim().isEmpty()) return 5.0f;
        else return Float.parseFloat(app_rating);
    }

    public ArrayList<String> getNative_gif_urls() {
        return native_gif_urls;
    }
    public ArrayList<String> getBanner_gif_urls() {
        return banner_gif_urls;
    }
    public ArrayList<String> getGif_url() {
        return gif_urls;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public String getDescription() {
        return description;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public ArrayList<String> getNative_url() {
        return native_urls;
    }

    public ArrayList<String> getInterestitial_url() {
        return interestitial_urls;
    }

    public ArrayList<String> getBanner_urls() {
        return banner_urls;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setNative_gif_urls(ArrayList<String> native_gif_urls) {
        this.native_gif_urls = native_gif_urls;
    }
    public void setGif_url(ArrayList<String> gif_urls) {
        this.gif_urls = gif_urls;
    }
    public void setBanner_gif_urls(ArrayList<String> banner_gif_urls) {
        this.banner_gif_urls = banner_gif_urls;
    }
    public void setNative_url(ArrayList<String> native_urls) {
        this.native_urls = native_urls;
    }

    public void setInterestitial_url(ArrayList<String> interestitial_urls) {
        this.interestitial_urls = interestitial_urls;
    }

    public void setBanner_urls(ArrayList<String> banner_urls) {
        this.banner_urls = banner_urls;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setApp_rating(String app_rating) {
        this.app_rating = app_rating;
    }

    public void setTotal_downloads(String total_downloads) {
        this.total_downloads = total_downloads;
    }

    public void setTotal_reviews(String total_reviews) {
        this.total_reviews = total_reviews;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
