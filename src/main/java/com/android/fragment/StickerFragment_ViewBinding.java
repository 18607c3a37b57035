/*
 * Binds the views of StickerFragment's layout to its six public fields by id, and each lookup
 * requires the view to exist and to have the listed type. It must be constructed on the inflated
 * view before the fragment reads any of those fields; unbind later clears them.
 */
package com.android.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.picslab.neon.drips.bgchanger.R;

public class StickerFragment_ViewBinding implements Unbinder {
    public StickerFragment target;

    public StickerFragment_ViewBinding(StickerFragment target, View source) {
        this.target = target;
        target.mRVTypeFace = Utils.findRequiredViewAsType(source, R.id.mRVTypeFace, "field 'mRVTypeFace'", RecyclerView.class);
        target.mRVColor = Utils.findRequiredViewAsType(source, R.id.mRVColor, "field 'mRVColor'", RecyclerView.class);
        target.mSbOpacity = Utils.findRequiredViewAsType(source, R.id.mSbOpacity, "field 'mSbOpacity'", SeekBar.class);
        target.mViewFliper = Utils.findRequiredViewAsType(source, R.id.mViewFliper, "field 'mViewFliper'", ViewFlipper.class);
        target.mSbShadow = Utils.findRequiredViewAsType(source, R.id.mSbShadow, "field 'mSbShadow'", SeekBar.class);
        target.mSbAngle = Utils.findRequiredViewAsType(source, R.id.mSbAngle, "field 'mSbAngle'", SeekBar.class);
    }

    @Override
    public void unbind() {
        StickerFragment target = this.target;
        if (target == null) {
            // target is nulled below, so a second unbind fails here instead of clearing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRVTypeFace = null;
        target.mRVColor = null;
        target.mSbOpacity = null;
        target.mViewFliper = null;
        target.mSbShadow = null;
        target.mSbAngle = null;
    }
}
