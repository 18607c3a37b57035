/*
 * Handles a tap on a colour swatch: it reports the tapped index and colour to the adapter's
 * listener, then stores that index as the selection and rebinds every item so the marker moves.
 */
package app.adapter;

import android.view.View;

    public class ColorItemClickListener implements View.OnClickListener {
        public final ColorPickerAdapter adapter;

        public ColorItemClickListener(ColorPickerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            try {
                // Relies on the adapter's recyclerView having been set in
                // onAttachedToRecyclerView. A detached view gives -1, which makes colors.get
                // throw, and the catch below swallows that.
                int position = adapter.recyclerView.getChildAdapterPosition(view);
                adapter.recyclerView.findViewHolderForLayoutPosition(adapter.selectedPosition);

                adapter.listener.onColorSelected(position, adapter.colors.get(position));
                adapter.selectedPosition = position;
                adapter.selectedView = view;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
