package com.android.utils;

import android.content.Context;
import android.util.AttributeSet;

import app.ads2.DragView;

/**
 * The drip screen's centre image. It only supplies the fit-to-screen matrix that the drip layer
 * copies.
 */
public class ImageViewTouch extends DragView {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
