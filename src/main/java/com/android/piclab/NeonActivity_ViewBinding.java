/*
 * Connects a NeonActivity to its inflated layout. The constructor looks up each view by resource
 * id and stores it in the matching field of the activity. Five of those views also get a click
 * listener that forwards to the activity's single onViewClicked handler. References to the five
 * clickable views are kept on this object, so that unbind can detach their listeners after the
 * activity's fields have been cleared. The constructor must run once the layout exists, and unbind
 * may run at most once, since a second call throws.
 */
package com.android.piclab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.utils.CustomHorizontalProgresNoNum;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.picslab.neon.drips.bgchanger.R;

public class NeonActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The first unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    public NeonActivity target;
    /**
     * Each view* field holds one clickable view that got a listener in the constructor. It is kept
     * here because unbind nulls the activity's own field for that view before clearing the
     * listener.
     */
    public View viewMIvBack;
    public View viewMTxtAction;
    public View viewMLLNeon;
    public View viewMLLBg;
    public View viewMLLColor;

    /**
     * Every lookup goes through the ButterKnife required-view helpers, which throw if the id is
     * absent from the view tree or the view is not of the requested class. The quoted description
     * names the field in that error, and any fields after the failing one stay unassigned.
     */
    public NeonActivity_ViewBinding(NeonActivity neonActivity, View view) {
        this.target = neonActivity;
        // Clickable views are fetched as a plain View first, so the same reference can be cast
        // into the activity's typed field and also kept in this binding for later listener
        // removal.
        View mIvBackView = Utils.findRequiredView(view, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        neonActivity.mIvBack = Utils.castView(mIvBackView, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        this.viewMIvBack = mIvBackView;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a fast double tap calls onViewClicked once. The anonymous class captures
        // neonActivity, so this view keeps the activity reachable until unbind clears the
        // listener.
        mIvBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                neonActivity.onViewClicked(view);
            }
        });
        // Display-only views such as the title use the combined find-and-cast helper and get no
        // listener.
        neonActivity.mTxtName = Utils.findRequiredViewAsType(view, R.id.mTxtName, "field 'mTxtName'", TextView.class);
        // The action text is clickable here and shares onViewClicked with the back icon, so the
        // handler must tell the two apart by view id.
        View mTxtActionView = Utils.findRequiredView(view, R.id.mTxtAction, "field 'mTxtAction' and method 'onViewClicked'");
        neonActivity.mTxtAction = Utils.castView(mTxtActionView, R.id.mTxtAction, "field 'mTxtAction'", TextView.class);
        this.viewMTxtAction = mTxtActionView;
        mTxtActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                neonActivity.onViewClicked(view);
            }
        });
        neonActivity.mToolBar = Utils.findRequiredViewAsType(view, R.id.mToolBar, "field 'mToolBar'", MaterialToolbar.class);
        neonActivity.ivTopview = Utils.findRequiredViewAsType(view, R.id.iv_topview, "field 'ivTopview'", ImageView.class);
        neonActivity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
        neonActivity.progressbar = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        neonActivity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        neonActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.mViewPager, "field 'mViewPager'", ViewPager2.class);
        neonActivity.mLLEffects = Utils.findRequiredViewAsType(view, R.id.mLLEffects, "field 'mLLEffects'", LinearLayout.class);
        neonActivity.mIvNeon = Utils.findRequiredViewAsType(view, R.id.mIvNeon, "field 'mIvNeon'", ImageView.class);
        neonActivity.mTvNeon = Utils.findRequiredViewAsType(view, R.id.mTvNeon, "field 'mTvNeon'", TextView.class);
        // The neon, background and color rows are the clickable containers, while their icon and
        // label children are bound only as fields. A click on a row therefore reaches
        // onViewClicked with the row's id, not a child's.
        View mLLNeonView = Utils.findRequiredView(view, R.id.mLLNeon, "field 'mLLNeon' and method 'onViewClicked'");
        neonActivity.mLLNeon = Utils.castView(mLLNeonView, R.id.mLLNeon, "field 'mLLNeon'", LinearLayout.class);
        this.viewMLLNeon = mLLNeonView;
        mLLNeonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                neonActivity.onViewClicked(view);
            }
        });
        neonActivity.mIvBg = Utils.findRequiredViewAsType(view, R.id.mIvBg, "field 'mIvBg'", ImageView.class);
        neonActivity.mTvBg = Utils.findRequiredViewAsType(view, R.id.mTvBg, "field 'mTvBg'", TextView.class);
        View mLLBgView = Utils.findRequiredView(view, R.id.mLLBg, "field 'mLLBg' and method 'onViewClicked'");
        neonActivity.mLLBg = Utils.castView(mLLBgView, R.id.mLLBg, "field 'mLLBg'", LinearLayout.class);
        this.viewMLLBg = mLLBgView;
        mLLBgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                neonActivity.onViewClicked(view);
            }
        });
        neonActivity.mIvColor = Utils.findRequiredViewAsType(view, R.id.mIvColor, "field 'mIvColor'", ImageView.class);
        neonActivity.mTvColor = Utils.findRequiredViewAsType(view, R.id.mTvColor, "field 'mTvColor'", TextView.class);
        View mLLColorView = Utils.findRequiredView(view, R.id.mLLColor, "field 'mLLColor' and method 'onViewClicked'");
        neonActivity.mLLColor = Utils.castView(mLLColorView, R.id.mLLColor, "field 'mLLColor'", LinearLayout.class);
        this.viewMLLColor = mLLColorView;
        mLLColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                neonActivity.onViewClicked(view);
            }
        });
        neonActivity.mLLBottomMenu = Utils.findRequiredViewAsType(view, R.id.mLLBottomMenu, "field 'mLLBottomMenu'", LinearLayout.class);
        neonActivity.mLLBottomView = Utils.findRequiredViewAsType(view, R.id.mLLBottomView, "field 'mLLBottomView'", LinearLayout.class);
        // This is a custom horizontal progress view, separate from the platform ProgressBar bound
        // as progressbar above.
        neonActivity.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", CustomHorizontalProgresNoNum.class);
        neonActivity.mRlMain = Utils.findRequiredViewAsType(view, R.id.mRlMain, "field 'mRlMain'", RelativeLayout.class);
        neonActivity.mRVColor = Utils.findRequiredViewAsType(view, R.id.mRVColor, "field 'mRVColor'", RecyclerView.class);
    }

    /**
     * Clears all 24 activity fields, then removes the five stored listeners. target is nulled
     * first, so a second call finds it null and throws instead of touching the views again.
     */
    @Override
    public void unbind() {
        NeonActivity neonActivity = this.target;
        if (neonActivity != null) {
            this.target = null;
            neonActivity.mIvBack = null;
            neonActivity.mTxtName = null;
            neonActivity.mTxtAction = null;
            neonActivity.mToolBar = null;
            neonActivity.ivTopview = null;
            neonActivity.mFrameLayout = null;
            neonActivity.progressbar = null;
            neonActivity.mTabLayout = null;
            neonActivity.mViewPager = null;
            neonActivity.mLLEffects = null;
            neonActivity.mIvNeon = null;
            neonActivity.mTvNeon = null;
            neonActivity.mLLNeon = null;
            neonActivity.mIvBg = null;
            neonActivity.mTvBg = null;
            neonActivity.mLLBg = null;
            neonActivity.mIvColor = null;
            neonActivity.mTvColor = null;
            neonActivity.mLLColor = null;
            neonActivity.mLLBottomMenu = null;
            neonActivity.mLLBottomView = null;
            neonActivity.progress = null;
            neonActivity.mRlMain = null;
            neonActivity.mRVColor = null;
            // Removing each listener releases the captured activity from that view, and nulling
            // the stored reference releases the view from this binding. The order among these five
            // pairs does not matter.
            this.viewMLLNeon.setOnClickListener(null);
            this.viewMLLNeon = null;
            this.viewMLLBg.setOnClickListener(null);
            this.viewMLLBg = null;
            this.viewMLLColor.setOnClickListener(null);
            this.viewMLLColor = null;
            this.viewMIvBack.setOnClickListener(null);
            this.viewMIvBack = null;
            this.viewMTxtAction.setOnClickListener(null);
            this.viewMTxtAction = null;
            return;
        }
        // Reached only when target is already null, meaning unbind has run before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
