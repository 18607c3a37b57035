/*
 * Plain mutable holder for one template image slot: its id, pixel width and height, and file name.
 * The fields are public, so the getters and setters and direct field access all read and write the
 * same values.
 */
package com.android.videostatus.model;

/**
 * A replaceable image asset of a template: its Lottie id, size and file name.
 */
public class AssertHW {
    public String id;
    /**
     * Width and height are stored exactly as given, with no range check, so zero or negative
     * values pass through unchanged.
     */
    public int width;
    public int height;
    public String imageName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
