/*
 * Binds ShareCreationActivity's toolbar, title, image and container views, and routes clicks on
 * the back, delete and share icons to the same onViewClicked, which tells them apart by view id.
 * Each listener is a debouncing one. The three clickable views are kept in fields so that unbind
 * can detach their listeners, and unbind works only once.
 */
package com.android.piclab;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.picslab.neon.drips.bgchanger.R;

public class ShareCreationActivity_ViewBinding implements Unbinder {
    public ShareCreationActivity target;
    public View backView;
    public View deleteView;
    public View shareView;

    public ShareCreationActivity_ViewBinding(final ShareCreationActivity target, View source) {
        this.target = target;
        // The description string names the field and its click method in the error raised when no
        // view with that id is in the layout.
        View mIvBackView = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(mIvBackView, R.id.mIvBack, "field 'mIvBack'",ImageView.class);
        this.backView = mIvBackView;
        // All three listeners pass the clicked view on unchanged, so the switch on getId in
        // onViewClicked decides the action.
        mIvBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.mTxtName, "field 'mTxtName'",TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'",MaterialToolbar.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'",ImageView.class);
        target.rlDisplayImg = Utils.findRequiredViewAsType(source, R.id.rl_display_img, "field 'rlDisplayImg'",RelativeLayout.class);
        View mIvDeleteView = Utils.findRequiredView(source, R.id.mIvDelete, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = Utils.castView(mIvDeleteView, R.id.mIvDelete, "field 'mIvDelete'",ImageView.class);
        this.deleteView = mIvDeleteView;
        mIvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View mIvShareView = Utils.findRequiredView(source, R.id.mIvShare, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = Utils.castView(mIvShareView, R.id.mIvShare, "field 'mIvShare'",ImageView.class);
        this.shareView = mIvShareView;
        mIvShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulls every bound field and detaches all three click listeners.
        ShareCreationActivity target = this.target;
        if (target != null) {
            // target is nulled first, so a second call finds it null and throws instead of
            // touching the fields again.
            this.target = null;
            target.mIvBack = null;
            target.mTxtName = null;
            target.mToolBar = null;
            target.ivImage = null;
            target.rlDisplayImg = null;
            target.mIvDelete = null;
            target.mIvShare = null;
            // Detaching drops each listener's captured reference to the activity.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
