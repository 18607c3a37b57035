/*
 * Opens the folder at the bound row position when a directory row is tapped, dropping rapid repeat
 * taps. The adapter's context must be the SelectImageActivity itself.
 */
package app.callbacks;

import android.view.View;

import app.ads2.AppUtils;

import com.android.piclab.SelectImageActivity;

public class SelectImageItemClickListener implements View.OnClickListener {

    public final SelectImageActivity.DirectoryAdapter adapter;
    public final int position;

    public SelectImageItemClickListener(SelectImageActivity.DirectoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The cast throws ClassCastException if the adapter was built with another context.
        SelectImageActivity.openFolder((SelectImageActivity) adapter.context, position);
    }
}
