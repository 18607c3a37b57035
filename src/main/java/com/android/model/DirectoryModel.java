/*
 * Groups the ImageModel entries of one folder under that folder's name. The constructor takes
 * both, and getImageList and setImageList hand over the same list reference rather than a copy, so
 * edits to it show through every holder.
 */
package com.android.model;

import java.util.ArrayList;

public class DirectoryModel {
    public static int directoryVersion=107;
    public String folderName;
    public ArrayList<ImageModel> mImageModel;

    public DirectoryModel(String folderName, ArrayList<ImageModel> mImageModel) {
        this.folderName = folderName;
        this.mImageModel = mImageModel;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<ImageModel> getImageList() {
        return mImageModel;
    }

    public void setImageList(ArrayList<ImageModel> mImageModel) {
        this.mImageModel = mImageModel;
    }

}
