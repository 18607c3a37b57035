/*
 * Fills CutOutBackGroundFragment's tab layout and view pager from the root view by id, failing if
 * either is missing or of the wrong type, and nulls both on unbind. A second unbind throws,
 * because the stored target is cleared first.
 */
package com.android.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.picslab.neon.drips.bgchanger.R;

public class CutOutBackGroundFragment_ViewBinding implements Unbinder {
    public CutOutBackGroundFragment target;

    public CutOutBackGroundFragment_ViewBinding(CutOutBackGroundFragment target, View source) {
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout,
                "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager,
                "field 'mViewPager'", ViewPager2.class);
    }


    @Override
    public void unbind() {
        CutOutBackGroundFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
