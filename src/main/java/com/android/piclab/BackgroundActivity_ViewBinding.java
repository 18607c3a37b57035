/*
 * Connects BackgroundActivity to its layout. The constructor looks up nine views in source by id,
 * casts them into the activity's fields, and gives four of them a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners. It may run once only, because a second call finds target cleared and throws
 * IllegalStateException.
 */
package com.android.piclab;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.utils.CustomViewPager;
import com.picslab.neon.drips.bgchanger.R;

public class BackgroundActivity_ViewBinding implements Unbinder {
  public BackgroundActivity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  public View mIvBackView;

  public View mTxtActionView;

  public View mBtnBgView;

  public View mBtnGalleryView;

  public BackgroundActivity_ViewBinding(final BackgroundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails during construction when an id is missing from source, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTxtName has no listener, so it is looked up and cast in one call.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.mTxtName, "field 'mTxtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTxtAction, "field 'mTxtAction' and method 'onViewClicked'");
    target.mTxtAction = Utils.castView(view, R.id.mTxtAction, "field 'mTxtAction'", TextView.class);
    mTxtActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnBg, "field 'mBtnBg' and method 'onViewClicked'");
    target.mBtnBg = Utils.castView(view, R.id.mBtnBg, "field 'mBtnBg'", Button.class);
    mBtnBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnGallery, "field 'mBtnGallery' and method 'onViewClicked'");
    target.mBtnGallery = Utils.castView(view, R.id.mBtnGallery, "field 'mBtnGallery'", Button.class);
    mBtnGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", CustomViewPager.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CustomHorizontalProgresNoNum.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.mRlMain, "field 'mRlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BackgroundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTxtName = null;
    target.mTxtAction = null;
    target.mBtnBg = null;
    target.mBtnGallery = null;
    target.mViewPager = null;
    target.progress = null;
    target.mFrameLayout = null;
    target.mRlMain = null;

    // Removing the listeners stops the kept views from calling into the released activity.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTxtActionView.setOnClickListener(null);
    mTxtActionView = null;
    mBtnBgView.setOnClickListener(null);
    mBtnBgView = null;
    mBtnGalleryView.setOnClickListener(null);
    mBtnGalleryView = null;
  }
}
