/*
 * Resolves a tapped color view to its adapter position and passes it to the adapter's listener
 * before recording it as selectedPosition and selectedView. It then rebinds all items so that only
 * the new position shows a check mark.
 */
package app.adapter;

import android.view.View;

import com.android.fragment.StickerFragment;

@SuppressWarnings("FieldCanBeLocal")
public class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;

    public ColorClickListener(ColorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            int pos = adapter.recyclerView.getChildAdapterPosition(v);
            adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
            adapter.listener.onColorSelected(pos);
            adapter.selectedPosition = pos;
            adapter.selectedView = v;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
