/*
 * Connects a SavedActivity to its inflated layout. The constructor finds 14 views by id and
 * assigns each to the activity's matching field. Seven of them (back, save, the four share icons
 * and the watermark area) get a debounced listener that calls the activity's onViewClicked. Those
 * seven views are also kept on this binding, so unbind can remove their listeners after clearing
 * the activity's fields. unbind may run only once; a second call throws.
 */
package com.android.piclab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.picslab.neon.drips.bgchanger.R;

public class SavedActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses the resulting null as its
     * already-cleared marker.
     */
    public SavedActivity target;
    public View viewMBtnSaveHD;
    public View viewMIvInsta;
    public View viewMIvFb;
    public View viewMIvWA;
    public View viewMIvMore;
    public View viewMRlWM;
    public View viewMIvBack;

    /**
     * An id missing from the layout, or bound to a view of another class, makes the required-view
     * helpers throw with the quoted field description. Fields after that point stay unassigned.
     */
    public SavedActivity_ViewBinding(SavedActivity savedActivity, View view) {
        this.target = savedActivity;
        View mIvBackView = Utils.findRequiredView(view, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        savedActivity.mIvBack = Utils.castView(mIvBackView, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        this.viewMIvBack = mIvBackView;
        // Each listener captures savedActivity, so the view keeps the activity reachable until
        // unbind clears it. Debouncing ignores further clicks until the main thread has handled
        // the first.
        mIvBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                savedActivity.onViewClicked(view);
            }
        });
        savedActivity.mTxtName = Utils.findRequiredViewAsType(view, R.id.mTxtName, "field 'mTxtName'", TextView.class);
        // mTxtAction is bound as a plain field with no listener, matching its absence from the
        // activity's click list.
        savedActivity.mTxtAction = Utils.findRequiredViewAsType(view, R.id.mTxtAction, "field 'mTxtAction'", TextView.class);
        savedActivity.mToolBar = Utils.findRequiredViewAsType(view, R.id.mToolBar, "field 'mToolBar'", MaterialToolbar.class);
        savedActivity.ivImage = Utils.findRequiredViewAsType(view, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
        savedActivity.rlDisplayImg = Utils.findRequiredViewAsType(view, R.id.rl_display_img, "field 'rlDisplayImg'", RelativeLayout.class);
        // The save button and the watermark area get separate listeners, but both reach the same
        // onViewClicked case, which opens one dialog.
        View mBtnSaveHDView = Utils.findRequiredView(view, R.id.mBtnSaveHD, "field 'mBtnSaveHD' and method 'onViewClicked'");
        savedActivity.mBtnSaveHD = Utils.castView(mBtnSaveHDView, R.id.mBtnSaveHD, "field 'mBtnSaveHD'", MaterialButton.class);
        this.viewMBtnSaveHD = mBtnSaveHDView;
        mBtnSaveHDView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                savedActivity.onViewClicked(view);
            }
        });
        View mIvInstaView = Utils.findRequiredView(view, R.id.mIvInsta, "field 'mIvInsta' and method 'onViewClicked'");
        savedActivity.mIvInsta = Utils.castView(mIvInstaView, R.id.mIvInsta, "field 'mIvInsta'", ImageView.class);
        this.viewMIvInsta = mIvInstaView;
        mIvInstaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                savedActivity.onViewClicked(view);
            }
        });
        View mIvFbView = Utils.findRequiredView(view, R.id.mIvFb, "field 'mIvFb' and method 'onViewClicked'");
        savedActivity.mIvFb = Utils.castView(mIvFbView, R.id.mIvFb, "field 'mIvFb'", ImageView.class);
        this.viewMIvFb = mIvFbView;
        mIvFbView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                savedActivity.onViewClicked(view);
            }
        });
        View mIvWAView = Utils.findRequiredView(view, R.id.mIvWA, "field 'mIvWA' and method 'onViewClicked'");
        savedActivity.mIvWA = Utils.castView(mIvWAView, R.id.mIvWA, "field 'mIvWA'", ImageView.class);
        this.viewMIvWA = mIvWAView;
        mIvWAView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                savedActivity.onViewClicked(view);
            }
        });
        View mIvMoreView = Utils.findRequiredView(view, R.id.mIvMore, "field 'mIvMore' and method 'onViewClicked'");
        savedActivity.mIvMore = Utils.castView(mIvMoreView, R.id.mIvMore, "field 'mIvMore'", ImageView.class);
        this.viewMIvMore = mIvMoreView;
        mIvMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                savedActivity.onViewClicked(view);
            }
        });
        View mRlWMView = Utils.findRequiredView(view, R.id.mRlWM, "field 'mRlWM' and method 'onViewClicked'");
        savedActivity.mRlWM = Utils.castView(mRlWMView, R.id.mRlWM, "field 'mRlWM'", RelativeLayout.class);
        this.viewMRlWM = mRlWMView;
        mRlWMView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                savedActivity.onViewClicked(view);
            }
        });
        savedActivity.mIvWaterMarkLogo = Utils.findRequiredViewAsType(view, R.id.mIvWaterMarkLogo, "field 'mIvWaterMarkLogo'", ImageView.class);
        // This LinearLayout is the container that initUi passes to the banner loader.
        savedActivity.flAdplaceholder = Utils.findRequiredViewAsType(view, R.id.fl_adplaceholder, "field 'flAdplaceholder'", LinearLayout.class);
    }

    /**
     * Nulls all 14 activity fields, then detaches and drops the seven listeners. target is cleared
     * first, so the method cannot do its work twice.
     */
    @Override
    public void unbind() {
        SavedActivity savedActivity = this.target;
        if (savedActivity != null) {
            this.target = null;
            savedActivity.mIvBack = null;
            savedActivity.mTxtName = null;
            savedActivity.mTxtAction = null;
            savedActivity.mToolBar = null;
            savedActivity.ivImage = null;
            savedActivity.rlDisplayImg = null;
            savedActivity.mBtnSaveHD = null;
            savedActivity.mIvInsta = null;
            savedActivity.mIvFb = null;
            savedActivity.mIvWA = null;
            savedActivity.mIvMore = null;
            savedActivity.mRlWM = null;
            savedActivity.mIvWaterMarkLogo = null;
            savedActivity.flAdplaceholder = null;
            // The stored views are needed here because the activity's own references to them were
            // nulled just above.
            this.viewMBtnSaveHD.setOnClickListener(null);
            this.viewMBtnSaveHD = null;
            this.viewMIvInsta.setOnClickListener(null);
            this.viewMIvInsta = null;
            this.viewMIvFb.setOnClickListener(null);
            this.viewMIvFb = null;
            this.viewMIvWA.setOnClickListener(null);
            this.viewMIvWA = null;
            this.viewMIvMore.setOnClickListener(null);
            this.viewMIvMore = null;
            this.viewMRlWM.setOnClickListener(null);
            this.viewMRlWM = null;
            this.viewMIvBack.setOnClickListener(null);
            this.viewMIvBack = null;
            return;
        }
        // Thrown on a repeated call, once target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
