/*
 * Looks up TemplateSelectionActivity's views by id in the given root and assigns them to the
 * activity's fields. Clicks on the back icon and the pick-image button go to the activity's
 * onViewClicked. unbind() nulls the same fields and detaches both listeners. A second call throws,
 * because target is already null.
 */
package com.android.piclab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.utils.CustomHorizontalProgresNoNum;
import com.google.android.material.button.MaterialButton;
import com.picslab.neon.drips.bgchanger.R;
import com.rd.PageIndicatorView;

public class TemplateSelectionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind(). A null value marks the bindings as already released.
   */
  public TemplateSelectionActivity target;

  public View mIvBackView;

  public View mBtnPickImageView;

  public TemplateSelectionActivity_ViewBinding(final TemplateSelectionActivity target,
      View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast into the field and its listener
    // setup.
    View view;
    view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back icon and the pick-image button both call the same onViewClicked, which switches
        // on the view's id.
        target.onViewClicked(v);
      }
    });
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.mTxtName, "field 'mTxtName'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.mTvSize, "field 'mTvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtnPickImage, "field 'mBtnPickImage' and method 'onViewClicked'");
    target.mBtnPickImage = Utils.castView(view, R.id.mBtnPickImage, "field 'mBtnPickImage'", MaterialButton.class);
    // The clickable view is kept here too, so unbind() can still detach its listener.
    mBtnPickImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtAction = Utils.findRequiredViewAsType(source, R.id.mTxtAction, "field 'mTxtAction'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CustomHorizontalProgresNoNum.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can be nulled after this.target is cleared.
    TemplateSelectionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvBack = null;
    target.mTxtName = null;
    target.mTvSize = null;
    target.mBtnPickImage = null;
    target.mTxtAction = null;
    target.viewpager = null;
    target.pageIndicatorView = null;
    target.progress = null;

    // Listeners are detached through the saved views, since the activity's fields are already
    // null.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mBtnPickImageView.setOnClickListener(null);
    mBtnPickImageView = null;
  }
}
