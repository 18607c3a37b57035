/*
 * Copies DripActivity's layout views into the activity's own fields and sends taps on five of them
 * to the activity's onViewClicked, then undoes that wiring in unbind. The constructor looks each
 * view up by id under source, casts it to the field's declared type and writes it straight onto
 * the activity. The five clickable views are also kept in this object, so unbind can still reach
 * them to remove their listeners after the activity's fields are nulled. unbind works only once,
 * because it clears the activity reference it checks. The constructor needs a source whose
 * hierarchy already holds every id it asks for.
 */
package com.android.piclab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.utils.ImageViewTouch;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.picslab.neon.drips.bgchanger.R;

/**
 * Owns the link between one DripActivity and its views, from construction until unbind clears it.
 */
public class DripActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings are already
     * released.
     */
    public DripActivity activity;
    public View backView;
    /**
     * Hold the four other clickable views. Only this class keeps them, so their listeners can be
     * detached on unbind.
     */
    public View actionView, neonView, bgView, colorView;

    /**
     * Requires every id below under source. ButterKnife's Utils throws if a required id is absent
     * or the view is not of the expected class, so a layout change that drops or retypes one of
     * these views fails here.
     */
    public DripActivity_ViewBinding(final DripActivity target, View source) {
        this.activity = target;

        // Clickable views are fetched as plain View first, because both the typed field and the
        // listener holder need the same instance.
        View backClick = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(backClick, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        this.backView = backClick;
        // Each of the five clickable views gets its own debouncing listener. The listener ignores
        // a tap that lands before the reset queued by an earlier debounced tap has run, so a fast
        // double tap reaches onViewClicked only once.
        backClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five views share this handler, so onViewClicked must tell them apart with v,
                // for example by its id.
                target.onViewClicked(v);
            }
        }));

        // Views that are only read or changed, and never tapped through this binding, go straight
        // to the typed field with no listener.
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.mTxtName, "field 'mTxtName'", TextView.class);

        View actionClick = Utils.findRequiredView(source, R.id.mTxtAction, "field 'mTxtAction' and method 'onViewClicked'");
        target.mTxtAction = Utils.castView(actionClick, R.id.mTxtAction, "field 'mTxtAction'", TextView.class);
        this.actionView = actionClick;
        actionClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }));

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", MaterialToolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager2.class);
        target.mLLEffects = Utils.findRequiredViewAsType(source, R.id.mLLEffects, "field 'mLLEffects'", LinearLayout.class);
        target.mIvNeon = Utils.findRequiredViewAsType(source, R.id.mIvNeon, "field 'mIvNeon'", ImageView.class);
        target.mTvNeon = Utils.findRequiredViewAsType(source, R.id.mTvNeon, "field 'mTvNeon'", TextView.class);

        View neonClick = Utils.findRequiredView(source, R.id.mLLNeon, "field 'mLLNeon' and method 'onViewClicked'");
        target.mLLNeon = Utils.castView(neonClick, R.id.mLLNeon, "field 'mLLNeon'", LinearLayout.class);
        this.neonView = neonClick;
        neonClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }));

        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", ImageView.class);
        target.mTvBg = Utils.findRequiredViewAsType(source, R.id.mTvBg, "field 'mTvBg'", TextView.class);

        View bgClick = Utils.findRequiredView(source, R.id.mLLBg, "field 'mLLBg' and method 'onViewClicked'");
        target.mLLBg = Utils.castView(bgClick, R.id.mLLBg, "field 'mLLBg'", LinearLayout.class);
        this.bgView = bgClick;
        bgClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }));

        target.mIvColor = Utils.findRequiredViewAsType(source, R.id.mIvColor, "field 'mIvColor'", ImageView.class);
        target.mTvColor = Utils.findRequiredViewAsType(source, R.id.mTvColor, "field 'mTvColor'", TextView.class);

        View colorClick = Utils.findRequiredView(source, R.id.mLLColor, "field 'mLLColor' and method 'onViewClicked'");
        target.mLLColor = Utils.castView(colorClick, R.id.mLLColor, "field 'mLLColor'", LinearLayout.class);
        this.colorView = colorClick;
        colorClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }));

        target.mLLBottomMenu = Utils.findRequiredViewAsType(source, R.id.mLLBottomMenu, "field 'mLLBottomMenu'", LinearLayout.class);
        target.mLLBottomView = Utils.findRequiredViewAsType(source, R.id.mLLBottomView, "field 'mLLBottomView'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CustomHorizontalProgresNoNum.class);
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.mRlMain, "field 'mRlMain'", RelativeLayout.class);
        target.mRVColor = Utils.findRequiredViewAsType(source, R.id.mRVColor, "field 'mRVColor'", RecyclerView.class);
        target.imageViewCenter = Utils.findRequiredViewAsType(source, R.id.imageViewCenter, "field 'imageViewCenter'", ImageViewTouch.class);
        target.mainImagebg = Utils.findRequiredViewAsType(source, R.id.mainImagebg, "field 'mainImagebg'", AppCompatImageView.class);
        target.mainImage = Utils.findRequiredViewAsType(source, R.id.mainImage, "field 'mainImage'", AppCompatImageView.class);
        // frm_main is stored as frmMain. Field and id names differ here, so searching by one will
        // not find the other.
        target.frmMain = Utils.findRequiredViewAsType(source, R.id.frm_main, "field 'frmMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DripActivity target = this.activity;
        // Guards against a second unbind. The activity reference is the only marker that the
        // bindings are live.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so that any later unbind call takes the throwing branch.
            this.activity = null;
            target.mIvBack = null;
            target.mTxtName = null;
            target.mTxtAction = null;
            target.mToolBar = null;

            target.mTabLayout = null;
            target.mViewPager = null;
            target.mLLEffects = null;
            target.mIvNeon = null;
            target.mTvNeon = null;
            target.mLLNeon = null;

            target.mIvBg = null;
            target.mTvBg = null;
            target.mLLBg = null;

            target.mIvColor = null;
            target.mTvColor = null;
            target.mLLColor = null;

            target.mLLBottomMenu = null;
            target.mLLBottomView = null;
            target.progress = null;
            target.mRlMain = null;
            target.mRVColor = null;
            target.imageViewCenter = null;
            target.mainImagebg = null;
            target.mainImage = null;
            target.frmMain = null;

            // The listener holders are still set after the activity's fields are cleared, which is
            // why they exist. Each one's listener is removed before the reference is dropped.
            this.backView.setOnClickListener(null);
            this.backView = null;

            this.actionView.setOnClickListener(null);
            this.actionView = null;

            this.neonView.setOnClickListener(null);
            this.neonView = null;

            this.bgView.setOnClickListener(null);
            this.bgView = null;

            this.colorView.setOnClickListener(null);
            this.colorView = null;
        }
    }
}
