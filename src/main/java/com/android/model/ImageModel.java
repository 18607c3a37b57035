/*
 * Records one image file path with two position ints and a selection flag, all public and
 * reachable through getters and setters.
 */
package com.android.model;

public class ImageModel {
    public static int imageVersion=79;
    public String filePath;
    /**
     * Neither position is range-checked; both start at 0 until set.
     */
    public int imagePos;
    public int folderPos;
    /**
     * Starts unselected; setSelected overwrites it directly.
     */
    public boolean isSelected=false;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getImagePos() {
        return imagePos;
    }

    public void setImagePos(int imagePos) {
        this.imagePos = imagePos;
    }

    public int getFolderPos() {
        return folderPos;
    }

    public void setFolderPos(int folderPos) {
        this.folderPos = folderPos;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }




}
