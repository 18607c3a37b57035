package app.callbacks;

import android.view.View;

import app.ads2.AppUtils;

import com.android.piclab.SelectImageActivity;

/**
 * Opens the folder at the bound adapter position; rapid repeat clicks are dropped by
 * AppUtils.isFastClick.
 */
public class SelectImageItemClickListener implements View.OnClickListener {

    public final SelectImageActivity.DirectoryAdapter holder;
    public final int position;

    public SelectImageItemClickListener(SelectImageActivity.DirectoryAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        SelectImageActivity.openFolder((SelectImageActivity) holder.context, position);
    }
}
