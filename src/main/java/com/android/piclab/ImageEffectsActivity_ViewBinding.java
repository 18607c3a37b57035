/*
 * Binds ImageEffectsActivity's views into the activity's fields and routes taps from fourteen
 * views to three handlers on the activity. onViewClicked handles the bottom-menu entries, the
 * toolbar's back and action views, and the watermark logo. onEditorViewClicked handles the close
 * and done icons of the text, watermark and sticker panels, and onStickersClicked handles the two
 * sticker-pager icons. The constructor looks each view up by id under source and casts it to the
 * field's type. The clickable ones are also kept here so that unbind can remove their listeners
 * after it nulls the activity's fields. unbind may run only once, and a second call throws.
 */
package com.android.piclab;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.stickerView.StickerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.picslab.neon.drips.bgchanger.R;

/**
 * Holds one activity's bindings. Its lifetime runs from the constructor until unbind succeeds.
 */
public class ImageEffectsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null exactly while the bindings are live. unbind uses it as its only state check.
     */
    public ImageEffectsActivity activity;
    /**
     * Kept as plain View references, apart from the typed activity fields, so listeners can still
     * be cleared once those fields are null.
     */
    public View backView;
    /**
     * Despite its name, textView holds the mLLText LinearLayout rather than a TextView. There are
     * fourteen holders in all, one per clickable view, and each is released in unbind.
     */
    public View actionView, filterView, textView, stickersView, waterMarkView,
            textBackView, textDoneView, waterMarkCloseView, waterMarkDoneView, stickerCloseView, stickerDoneView,
            stickerPanelCloseView, stickerPanelDoneView, waterMarkLogoView;

    /**
     * Every id below must exist under source with a compatible view class. Otherwise ButterKnife's
     * Utils throws during this constructor, before any later field is set, which leaves the
     * activity half bound.
     */
    public ImageEffectsActivity_ViewBinding(final ImageEffectsActivity target, View source) {
        this.activity = target;
        // A clickable view is looked up once as View and then cast. The same instance goes into
        // the activity field, the holder and the listener.
        View backClick = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(backClick, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        this.backView = backClick;
        // Debounced: a tap arriving before the reset queued by the previous debounced tap has run
        // is dropped. This spans all such listeners, not just this view.
        backClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The back and action views share onViewClicked with the bottom-menu entries, so
                // the handler must branch on v.
                target.onViewClicked(v);
            }
        }));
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
        // Field and id spellings differ in several places here, for example ivImage and iv_image,
        // so match bindings by the id argument.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.ivColorPicker = Utils.findRequiredViewAsType(source, R.id.iv_colorPicker, "field 'ivColorPicker'", ImageView.class);
        // mStickerView is the custom StickerView. It is bound like any other view and gets no
        // listener here.
        target.mStickerView = Utils.findRequiredViewAsType(source, R.id.mStickerView, "field 'mStickerView'", StickerView.class);
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.mConstraintLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
        target.mIvFilter = Utils.findRequiredViewAsType(source, R.id.mIvFilter, "field 'mIvFilter'", ImageView.class);
        target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.mTvFilter, "field 'mTvFilter'", TextView.class);

        // The filter, text, stickers and watermark layouts each have an icon and a label bound
        // without listeners. Only the enclosing LinearLayout takes the tap.
        View filterClick = Utils.findRequiredView(source, R.id.mLLFilter, "field 'mLLFilter' and method 'onViewClicked'");
        target.mLLFilter = Utils.castView(filterClick, R.id.mLLFilter, "field 'mLLFilter'", LinearLayout.class);
        this.filterView = filterClick;
        filterClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }));

        target.mIvText = Utils.findRequiredViewAsType(source, R.id.mIvText, "field 'mIvText'", ImageView.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.mTvText, "field 'mTvText'", TextView.class);

        View textClick = Utils.findRequiredView(source, R.id.mLLText, "field 'mLLText' and method 'onViewClicked'");
        target.mLLText = Utils.castView(textClick, R.id.mLLText, "field 'mLLText'", LinearLayout.class);
        this.textView = textClick;
        textClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }));

        target.mIvStickers = Utils.findRequiredViewAsType(source, R.id.mIvStickers, "field 'mIvStickers'", ImageView.class);
        target.mTvStickers = Utils.findRequiredViewAsType(source, R.id.mTvStickers, "field 'mTvStickers'", TextView.class);

        View stickersClick = Utils.findRequiredView(source, R.id.mLLStickers, "field 'mLLStickers' and method 'onViewClicked'");
        target.mLLStickers = Utils.castView(stickersClick, R.id.mLLStickers, "field 'mLLStickers'", LinearLayout.class);
        this.stickersView = stickersClick;
        stickersClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }));

        target.mIvWaterMark = Utils.findRequiredViewAsType(source, R.id.mIvWaterMark, "field 'mIvWaterMark'", ImageView.class);
        target.mTvWaterMark = Utils.findRequiredViewAsType(source, R.id.mTvWaterMark, "field 'mTvWaterMark'", TextView.class);

        View waterMarkClick = Utils.findRequiredView(source, R.id.mLLWaterMark, "field 'mLLWaterMark' and method 'onViewClicked'");
        target.mLLWaterMark = Utils.castView(waterMarkClick, R.id.mLLWaterMark, "field 'mLLWaterMark'", LinearLayout.class);
        this.waterMarkView = waterMarkClick;
        waterMarkClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }));

        // mLLBottomView is bound between the menu entries and the editor panels. It has no
        // listener.
        target.mLLBottomView = Utils.findRequiredViewAsType(source, R.id.mLLBottomView, "field 'mLLBottomView'", LinearLayout.class);

        // The field is mIVTextBack but the id is mIvTextBack, which differ only in case. From here
        // on taps go to onEditorViewClicked instead of onViewClicked.
        View textBackClick = Utils.findRequiredView(source, R.id.mIvTextBack, "field 'mIVTextBack' and method 'onEditorViewClicked'");
        target.mIVTextBack = Utils.castView(textBackClick, R.id.mIvTextBack, "field 'mIVTextBack'", ImageView.class);
        this.textBackView = textBackClick;
        textBackClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six editor-panel icons, back and done for text, watermark and sticker, share
                // this handler, which must therefore distinguish them by v.
                target.onEditorViewClicked(v);
            }
        }));

        View textDoneClick = Utils.findRequiredView(source, R.id.mIvTextDone, "field 'mIVTextDone' and method 'onEditorViewClicked'");
        target.mIVTextDone = Utils.castView(textDoneClick, R.id.mIvTextDone, "field 'mIVTextDone'", ImageView.class);
        this.textDoneView = textDoneClick;
        textDoneClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditorViewClicked(v);
            }
        }));

        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
        // The EditText field is mETView while its id is mEdtView.
        target.mETView = Utils.findRequiredViewAsType(source, R.id.mEdtView, "field 'mETView'", EditText.class);
        target.mLLTextView = Utils.findRequiredViewAsType(source, R.id.mLLTextView, "field 'mLLTextView'", LinearLayout.class);
        // recyclerWM is bound before the watermark close and done icons but gets no listener or
        // adapter here; the activity must set those up.
        target.recyclerWM = Utils.findRequiredViewAsType(source, R.id.recyclerWM, "field 'recyclerWM'", RecyclerView.class);

        View waterMarkCloseClick = Utils.findRequiredView(source, R.id.mIvWMClose, "field 'mIvWMClose' and method 'onEditorViewClicked'");
        target.mIvWMClose = Utils.castView(waterMarkCloseClick, R.id.mIvWMClose, "field 'mIvWMClose'", ImageView.class);
        this.waterMarkCloseView = waterMarkCloseClick;
        waterMarkCloseClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditorViewClicked(v);
            }
        }));

        View waterMarkDoneClick = Utils.findRequiredView(source, R.id.mIvWMDone, "field 'mIvWMDone' and method 'onEditorViewClicked'");
        target.mIvWMDone = Utils.castView(waterMarkDoneClick, R.id.mIvWMDone, "field 'mIvWMDone'", ImageView.class);
        this.waterMarkDoneView = waterMarkDoneClick;
        waterMarkDoneClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditorViewClicked(v);
            }
        }));

        // mTabLayout and mFLSticker are read-only bindings between the watermark and sticker
        // controls.
        target.mLLWaterMarkList = Utils.findRequiredViewAsType(source, R.id.mLLWaterMarkList, "field 'mLLWaterMarkList'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mFLSticker = Utils.findRequiredViewAsType(source, R.id.mFLSticker, "field 'mFLSticker'", FrameLayout.class);

        // The sticker close and done icons use onEditorViewClicked. The mImgS close and done icons
        // further down use onStickersClicked.
        View stickerCloseClick = Utils.findRequiredView(source, R.id.mIVStickerClose, "field 'mIVStickerClose' and method 'onEditorViewClicked'");
        target.mIVStickerClose = Utils.castView(stickerCloseClick, R.id.mIVStickerClose, "field 'mIVStickerClose'", ImageView.class);
        this.stickerCloseView = stickerCloseClick;
        stickerCloseClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditorViewClicked(v);
            }
        }));

        View stickerDoneClick = Utils.findRequiredView(source, R.id.mIVStickerDone, "field 'mIVStickerDone' and method 'onEditorViewClicked'");
        target.mIVStickerDone = Utils.castView(stickerDoneClick, R.id.mIVStickerDone, "field 'mIVStickerDone'", ImageView.class);
        this.stickerDoneView = stickerDoneClick;
        stickerDoneClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditorViewClicked(v);
            }
        }));

        // mLLTextOption is bound without a listener, like the other containers.
        target.mLLTextOption = Utils.findRequiredViewAsType(source, R.id.mLLTextOption, "field 'mLLTextOption'", LinearLayout.class);
        // The field rl_fragment is bound to id rootMain, a name mismatch to keep in mind when
        // editing the layout.
        target.rl_fragment = Utils.findRequiredViewAsType(source, R.id.rootMain, "field 'rl_fragment'", RelativeLayout.class);

        // First of the two views routed to onStickersClicked, a third handler kept apart from the
        // editor and menu handlers.
        View stickerPanelCloseClick = Utils.findRequiredView(source, R.id.mImgSClose, "field 'mImgSClose' and method 'onStickersClicked'");
        target.mImgSClose = Utils.castView(stickerPanelCloseClick, R.id.mImgSClose, "field 'mImgSClose'", ImageView.class);
        this.stickerPanelCloseView = stickerPanelCloseClick;
        stickerPanelCloseClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onStickersClicked receives only the close and done icons, mImgSClose and
                // mImgSDone, and must branch between them.
                target.onStickersClicked(v);
            }
        }));

        // llPagerDots is bound without a listener. It sits between the two onStickersClicked
        // views.
        target.llPagerDots = Utils.findRequiredViewAsType(source, R.id.llPagerDots, "field 'llPagerDots'", LinearLayout.class);

        View stickerPanelDoneClick = Utils.findRequiredView(source, R.id.mImgSDone, "field 'mImgSDone' and method 'onStickersClicked'");
        target.mImgSDone = Utils.castView(stickerPanelDoneClick, R.id.mImgSDone, "field 'mImgSDone'", ImageView.class);
        this.stickerPanelDoneView = stickerPanelDoneClick;
        stickerPanelDoneClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStickersClicked(v);
            }
        }));

        // This is the older androidx ViewPager, not ViewPager2, so the activity's field must be
        // declared with that type or the cast fails here.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mRelSticker = Utils.findRequiredViewAsType(source, R.id.mRelSticker, "field 'mRelSticker'", RelativeLayout.class);

        // The watermark logo goes back to onViewClicked rather than the editor handler, so that
        // method must also recognise this view.
        View waterMarkLogoClick = Utils.findRequiredView(source, R.id.mIvWaterMarkLogo, "field 'mIvWaterMarkLogo' and method 'onViewClicked'");
        target.mIvWaterMarkLogo = Utils.castView(waterMarkLogoClick, R.id.mIvWaterMarkLogo, "field 'mIvWaterMarkLogo'", ImageView.class);
        this.waterMarkLogoView = waterMarkLogoClick;
        waterMarkLogoClick.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }));

        // mIvWaterMarkAppLogo sits next to the clickable logo but has no listener.
        target.mIvWaterMarkAppLogo = Utils.findRequiredViewAsType(source, R.id.mIvWaterMarkAppLogo, "field 'mIvWaterMarkAppLogo'", ImageView.class);
        target.mLnrWM = Utils.findRequiredViewAsType(source, R.id.mLnrWM, "field 'mLnrWM'", LinearLayout.class);
        target.mLLAds = Utils.findRequiredViewAsType(source, R.id.mLLAds, "field 'mLLAds'", LinearLayout.class);
        // mLnrMain is the last lookup; once it is stored, every field the constructor sets is
        // non-null.
        target.mLnrMain = Utils.findRequiredViewAsType(source, R.id.mLnrMain, "field 'mLnrMain'", LinearLayout.class);
    }

    /**
     * Nulls every field the constructor set on the activity, detaches all fourteen listeners and
     * marks the binding as released.
     */
    @Override
    public void unbind() {
        ImageEffectsActivity target = this.activity;
        // A null activity means unbind already ran, so the call fails instead of touching cleared
        // holders.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before any other work, so a repeat call hits the throw above.
            this.activity = null;

            // Only the activity's fields are cleared; the views themselves are left as they are.
            target.mIvBack = null;
            target.mTxtName = null;
            target.mTxtAction = null;
            target.mToolBar = null;

            target.ivImage = null;
            target.ivColorPicker = null;

            target.mStickerView = null;
            target.mConstraintLayout = null;

            target.mIvFilter = null;
            target.mTvFilter = null;
            target.mLLFilter = null;

            target.mIvText = null;
            target.mTvText = null;
            target.mLLText = null;

            target.mIvStickers = null;
            target.mTvStickers = null;

            target.mLLStickers = null;

            target.mIvWaterMark = null;
            target.mTvWaterMark = null;
            target.mLLWaterMark = null;
            target.mLLBottomView = null;
            target.mIVTextBack = null;
            target.mIVTextDone = null;

            target.mTvHint = null;
            target.mETView = null;
            target.mLLTextView = null;

            target.recyclerWM = null;
            target.mIvWMClose = null;
            target.mIvWMDone = null;


            target.mLLWaterMarkList = null;

            target.mTabLayout = null;
            target.mFLSticker = null;
            target.mIVStickerClose = null;
            target.mIVStickerDone = null;

            target.mLLTextOption = null;

            target.rl_fragment = null;
            target.mImgSClose = null;

            target.llPagerDots = null;
            target.mImgSDone = null;

            target.mViewPager = null;
            target.mRelSticker = null;
            target.mIvWaterMarkLogo = null;
            target.mIvWaterMarkAppLogo = null;
            target.mLnrWM = null;
            target.mLLAds = null;
            target.mLnrMain = null;

            // The holders survive the field clearing above, so each listener can be detached from
            // the exact view it was set on.
            this.backView.setOnClickListener(null);
            this.backView = null;

            this.actionView.setOnClickListener(null);
            this.actionView = null;

            this.filterView.setOnClickListener(null);
            this.filterView = null;

            // textView is the mLLText layout holder, not the text editor.
            this.textView.setOnClickListener(null);
            this.textView = null;

            this.stickersView.setOnClickListener(null);
            this.stickersView = null;

            this.waterMarkView.setOnClickListener(null);
            this.waterMarkView = null;

            this.textBackView.setOnClickListener(null);
            this.textBackView = null;

            this.textDoneView.setOnClickListener(null);
            this.textDoneView = null;

            this.waterMarkCloseView.setOnClickListener(null);
            this.waterMarkCloseView = null;

            this.waterMarkDoneView.setOnClickListener(null);
            this.waterMarkDoneView = null;

            this.stickerCloseView.setOnClickListener(null);
            this.stickerCloseView = null;

            this.stickerDoneView.setOnClickListener(null);
            this.stickerDoneView = null;

            // The two holders for the onStickersClicked icons are released last but one.
            this.stickerPanelCloseView.setOnClickListener(null);
            this.stickerPanelCloseView = null;

            this.stickerPanelDoneView.setOnClickListener(null);
            this.stickerPanelDoneView = null;

            // The last holder released. After this, no reference from this binding to a view
            // remains.
            this.waterMarkLogoView.setOnClickListener(null);
            this.waterMarkLogoView = null;
        }
    }
}
