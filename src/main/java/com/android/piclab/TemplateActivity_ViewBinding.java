/*
 * Looks up TemplateActivity's views by id in the given root and stores them in the activity's
 * fields. Clicks on two of those views are routed to the activity's onViewClicked. The constructor
 * does all binding in one pass. unbind() then nulls the same fields and detaches both listeners. A
 * second unbind() throws, because target has already been cleared.
 */
package com.android.piclab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.utils.CustomHorizontalProgresNoNum;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.picslab.neon.drips.bgchanger.R;

/**
 * Binds TemplateActivity's views from a layout root and wires its click handlers. Each instance
 * can be unbound once, through unbind().
 */
public class TemplateActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind(). A null value here is how a repeated
     * unbind() is detected.
     */
    public TemplateActivity target;

    public View mIvBackView;

    public View mTxtActionView;

    public TemplateActivity_ViewBinding(final TemplateActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener. The untyped lookup
        // comes first, so the same View can be cast into the field and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        // The clickable view is kept here as well, so unbind() can detach its listener without going
        // through target.
        mIvBackView = view;
        // The DebouncingOnClickListener forwards the clicked View to target.onViewClicked. Both
        // listeners call that same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.mTxtName, "field 'mTxtName'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", MaterialToolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager2.class);
        view = Utils.findRequiredView(source, R.id.mTxtAction, "field 'mTxtAction' and method 'onViewClicked'");
        target.mTxtAction = Utils.castView(view, R.id.mTxtAction, "field 'mTxtAction'", TextView.class);
        mTxtActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CustomHorizontalProgresNoNum.class);
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.mRlMain, "field 'mRlMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the activity's fields below can
        // still be reached through it.
        TemplateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvBack = null;
        target.mTxtName = null;
        target.mToolBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTxtAction = null;
        target.mFrameLayout = null;
        target.progress = null;
        target.mRlMain = null;

        // Listeners are removed through the saved views, because the target's matching fields were
        // just set to null.
        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
        mTxtActionView.setOnClickListener(null);
        mTxtActionView = null;
    }
}
