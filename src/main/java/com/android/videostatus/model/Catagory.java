package com.android.videostatus.model;

import java.util.ArrayList;

/**
 * Root of the video status catalogue: {"VideoStatus":[...]}.
 */
public class Catagory {
    public ArrayList<Videostatus> VideoStatus;

    public ArrayList<Videostatus> getVideoStatus() {
        return VideoStatus;
    }
}
