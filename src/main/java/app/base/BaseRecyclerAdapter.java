/*
 * An empty RecyclerView adapter base that adds nothing to the library class.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
