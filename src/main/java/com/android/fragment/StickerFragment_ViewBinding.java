package com.android.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.picslab.neon.drips.bgchanger.R;

/**
 * Binds the six StickerFragment views from the inflated layout. It also clears them again when
 * unbind is called.
 */
public class StickerFragment_ViewBinding implements Unbinder {
    public StickerFragment target;

    public StickerFragment_ViewBinding(StickerFragment target2, View source) {
        this.target = target2;
        target2.mRVTypeFace = Utils.findRequiredViewAsType(source, R.id.mRVTypeFace, "field 'mRVTypeFace'", RecyclerView.class);
        target2.mRVColor = Utils.findRequiredViewAsType(source, R.id.mRVColor, "field 'mRVColor'", RecyclerView.class);
        target2.mSbOpacity = Utils.findRequiredViewAsType(source, R.id.mSbOpacity, "field 'mSbOpacity'", SeekBar.class);
        target2.mViewFliper = Utils.findRequiredViewAsType(source, R.id.mViewFliper, "field 'mViewFliper'", ViewFlipper.class);
        target2.mSbShadow = Utils.findRequiredViewAsType(source, R.id.mSbShadow, "field 'mSbShadow'", SeekBar.class);
        target2.mSbAngle = Utils.findRequiredViewAsType(source, R.id.mSbAngle, "field 'mSbAngle'", SeekBar.class);
    }

    @Override
    public void unbind() {
        StickerFragment target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.mRVTypeFace = null;
        target2.mRVColor = null;
        target2.mSbOpacity = null;
        target2.mViewFliper = null;
        target2.mSbShadow = null;
        target2.mSbAngle = null;
    }
}
