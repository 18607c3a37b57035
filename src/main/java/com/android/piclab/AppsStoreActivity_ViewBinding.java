/*
 * ButterKnife-style binder that looks up the store activity's views by id, assigns them to its
 * fields, and wires two clicks: the back icon finishes the activity, and the no-data text opens a
 * Play Store developer page. Each lookup is required, so a layout missing any of these ids fails
 * at construction. unbind clears the activity's fields and both listeners and may run only once.
 */
package com.android.piclab;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.picslab.neon.drips.bgchanger.R;

public class AppsStoreActivity_ViewBinding implements Unbinder {
    public AppsStoreActivity target;

    /**
     * Kept so unbind can detach the listeners after the activity's own fields are nulled.
     */
    public View ivBackView;
    public View noDataView;

    public AppsStoreActivity_ViewBinding(final AppsStoreActivity target, View view) {
        this.target = target;

        // The description string is used only in the error raised when the id is missing or has
        // the wrong type.
        View ivBack = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(ivBack, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = ivBack;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap finishes the activity once.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });

        // findRequiredViewAsType combines the lookup and the type check in one call for views that
        // need no listener.
        target.recyclerNewApps = Utils.findRequiredViewAsType(view, R.id.recycler_newApps, "field 'recyclerNewApps'", RecyclerView.class);
        target.recyclerPopularApps = Utils.findRequiredViewAsType(view, R.id.recycler_popularApps, "field 'recyclerPopularApps'", RecyclerView.class);
        target.card_newApps = Utils.findRequiredViewAsType(view, R.id.card_newApps, "field 'card_newApps'", CardView.class);
        target.card_popApps = Utils.findRequiredViewAsType(view, R.id.card_popApps, "field 'card_popApps'", CardView.class);
        target.lnrAppStore = Utils.findRequiredViewAsType(view, R.id.lnr_appStore, "field 'lnrAppStore'", LinearLayout.class);

        View tvNoData = Utils.findRequiredView(view, R.id.tv_noData, "field 'tvNoData' and method 'onNoDataViewClicked'");
        target.tvNoData = Utils.castView(tvNoData, R.id.tv_noData, "field 'tvNoData'", TextView.class);
        this.noDataView = tvNoData;
        tvNoData.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Opens the developer page in the Play Store
                try {
                    // The exception is caught so that a device with nothing to handle the VIEW
                    // intent does not crash on the tap.
                    target.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void unbind() {
        AppsStoreActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerNewApps = null;
        target.recyclerPopularApps = null;
        target.card_newApps = null;
        target.card_popApps = null;
        target.lnrAppStore = null;
        target.tvNoData = null;
        target.ivBack = null;

        // Removing the listeners drops the anonymous classes' references to the activity held by
        // these views.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;

        this.noDataView.setOnClickListener(null);
        this.noDataView = null;
    }
}
