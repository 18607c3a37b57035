/*
 * Pairs an image URL with an app URL; the no-argument constructor leaves both null, and the
 * two-argument one fills both before the setters can change either.
 */
package com.android.model;

public class PopupAds {

    public static int popupAdsVersion=117;
    public String img_url,app_url;


    public String getApp_url() {
        return app_url;
    }

    public PopupAds() {
    }

    public PopupAds(String img_url,String app_url) {
        this.img_url=img_url;
        this.app_url = app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

}
