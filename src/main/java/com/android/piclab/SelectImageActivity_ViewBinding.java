/*
 * Binds SelectImageActivity's back icon, title text and recycler from the inflated layout, and
 * wires the back icon to onBackPressed through a debouncing click listener. unbind reverses this
 * once: it nulls the three fields and detaches the listener, and a second call throws.
 */
package com.android.piclab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.picslab.neon.drips.bgchanger.R;

public class SelectImageActivity_ViewBinding implements Unbinder {
    public SelectImageActivity target;
    public View backView;

    public SelectImageActivity_ViewBinding(final SelectImageActivity target, View source) {
        this.target = target;
        // The description string names the field in the error raised when no view with that id is
        // in the layout.
        View view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'",ImageView.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The back icon acts like the system back key, so it too goes from a folder's grid
                // back to the folder list before it finishes the screen.
                target.onBackPressed();
            }
        });
        target.mTvToolbar = Utils.findRequiredViewAsType(source, R.id.mTvToolbar, "field 'mTvToolbar'",TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'",RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectImageActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mIvBack = null;
            target.mTvToolbar = null;
            target.recycler = null;
            // Detaching the listener drops its captured reference to the activity.
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
