package app.filter;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public List<T> items;
	public Activity activity;
	public LayoutInflater inflater;


	public ListAdapter(Activity activity) {
		this.activity = activity;
		this.items = new ArrayList<>();
        // The inflater is taken once from the activity passed in.
        inflater = activity.getLayoutInflater();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}


	/**
	 * The item goes last, so the last row is notified, also for an item equal to an earlier one.
	 */
	public void addItem(T item) {
		synchronized (this) {
			items.add(item);
			synchronized (this) {
				int position = items.size() - 1;
				notifyItemInserted(position);
			}
		}
	}

}
