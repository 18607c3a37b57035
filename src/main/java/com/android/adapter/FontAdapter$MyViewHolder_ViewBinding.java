/*
 * Puts the font row's text view and container into a FontAdapter.MyViewHolder by looking each up
 * by id, and clears both fields on unbind. The binding keeps its holder so that a second unbind
 * can be detected and rejected.
 */
package com.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.picslab.neon.drips.bgchanger.R;

public class FontAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public FontAdapter.MyViewHolder holder;

    public FontAdapter$MyViewHolder_ViewBinding(FontAdapter.MyViewHolder holder, View view) {
        this.holder = holder;
        holder.mTVTypeface = Utils.findRequiredViewAsType(view, R.id.mTVTypeface, "field 'mTVTypeface'", TextView.class);
        holder.mLinerlayout = Utils.findRequiredViewAsType(view, R.id.mLinerlayout, "field 'mLinerlayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FontAdapter.MyViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the stored holder first makes any later unbind call throw.
            this.holder = null;
            holder.mTVTypeface = null;
            holder.mLinerlayout = null;
        }
    }
}
