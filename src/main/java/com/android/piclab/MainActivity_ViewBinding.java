/*
 * Binds MainActivity's layout views into the activity's fields and attaches click listeners to
 * three of them. The search-cancel text and the retry button forward taps to the activity's
 * onViewClicked. The floating action button instead calls AdManager.showAd directly. The three
 * clickable views are also held here so unbind can detach their listeners after the activity's
 * fields are nulled. unbind works once; a second call throws.
 */
package com.android.piclab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.picslab.neon.drips.bgchanger.R;

import app.ads.AdManager;
import app.callbacks.VideoSelectCallback;

/**
 * Links one MainActivity to its views until unbind releases them.
 */
public class MainActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null only while bound; unbind relies on it to detect a repeated call.
     */
    public MainActivity activity;
   /**
    * One holder per clickable view, each released in unbind after its listener is removed.
    */
   public   View cancelSearchView,retryView,fabVideoStatusView;

    /**
     * Every id below must be present under source with a compatible class, or ButterKnife's Utils
     * throws while the activity is only partly bound.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source)
    {
        this.activity = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // The field searchView is bound to id search.
        target.searchView =  Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);

        // Looked up as a plain View so the same instance can be cast into the field, stored as a
        // holder and given a listener.
        View cancelSearchClick = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onViewClicked'");
        target.tvCancelSearch = Utils.castView(cancelSearchClick, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
        this.cancelSearchView = cancelSearchClick;
        // The debouncing listener drops a tap that arrives before the reset queued by an earlier
        // debounced tap has run.
        cancelSearchClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.toolbarSearch =  Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbarSearch'", LinearLayout.class);
        target.mRvMyCreation = Utils.findRequiredViewAsType(source, R.id.mRvMyCreation, "field 'mRvMyCreation'", RecyclerView.class);
        target.mLLMyCreation = Utils.findRequiredViewAsType(source, R.id.mLLMyCreation, "field 'mLLMyCreation'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);

        // The retry button shares onViewClicked with the cancel-search text, so the handler must
        // branch on v.
        View retryClick = Utils.findRequiredView(source, R.id.mBtnRetry, "field 'mBtnRetry' and method 'onViewClicked'");
        target.mBtnRetry = Utils.castView(retryClick, R.id.mBtnRetry, "field 'mBtnRetry'", MaterialButton.class);
        this.retryView = retryClick;
        retryClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        target.mLLOffline = Utils.findRequiredViewAsType(source, R.id.mLLOffline, "field 'mLLOffline'", LinearLayout.class);
        target.mLLAds = Utils.findRequiredViewAsType(source, R.id.mLLAds, "field 'mLLAds'", LinearLayout.class);
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);

        target.bottomAppBar = Utils.findRequiredViewAsType(source, R.id.bottomAppBar, "field 'bottomAppBar'", BottomAppBar.class);

        // The lookup message names onViewClicked, but this view's listener below never calls that
        // method.
        View fabClick = Utils.findRequiredView(source, R.id.mFabVideoStatus, "field 'mFabVideoStatus' and method 'onViewClicked'");
        target.mFabVideoStatus = Utils.castView(fabClick, R.id.mFabVideoStatus, "field 'mFabVideoStatus'", FloatingActionButton.class);
        this.fabVideoStatusView = fabClick;
        fabClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A tap passes the activity, a new VideoSelectCallback built from it, and the
                // string "video" straight to AdManager.showAd, bypassing the activity's click
                // handler.
                AdManager.showAd(target, new VideoSelectCallback(target), "video");
            }
        });

        target.mFrameBottomMenu = Utils.findRequiredViewAsType(source, R.id.mFrameBottomMenu, "field 'mFrameBottomMenu'", FrameLayout.class);
    }

    /**
     * Nulls all sixteen activity fields, then detaches and drops the three listener holders.
     */
    @Override
    public void unbind()
    {
        MainActivity target = this.activity;
        if (target == null)
        {
            // Reached when unbind is called again after the activity reference was cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            // Cleared first, so a second unbind call reaches the throw above.
            this.activity = null;
            target.toolbar = null;
            target.recycler = null;
            target.viewpager = null;
            target.searchView = null;
            target.toolbarSearch = null;
            target.mRvMyCreation = null;
            target.mLLMyCreation = null;
            target.appBarLayout = null;
            target.mLLOffline = null;
            target.mLLAds = null;
            target.bottomNavigationView = null;
            target.bottomAppBar = null;
            target.tvCancelSearch = null;
            target.mBtnRetry = null;
            target.mFabVideoStatus = null;

            target.mFrameBottomMenu = null;
            // The holders are still set here, so each listener is removed from the view it was
            // attached to before the reference is dropped.
            this.cancelSearchView.setOnClickListener(null);
            this.cancelSearchView = null;
            this.retryView.setOnClickListener(null);
            this.retryView = null;
            this.fabVideoStatusView.setOnClickListener(null);
            this.fabVideoStatusView= null;
        }
    }
}
