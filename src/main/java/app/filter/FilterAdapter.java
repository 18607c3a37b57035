/*
 * Shows a preview of each filter item. The constructor decodes the image once into a thumbnail
 * bounded by 256 pixels. Each bind renders that thumbnail through the shared ImageRenderer with
 * the row's filter type. Tapping another row moves the single highlight, refreshes both rows and
 * passes the filter to the listener, cast to a FilterFragment.
 */
package app.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.picslab.neon.drips.bgchanger.R;

import app.ads2.AppUtils;
import app.editor.filter.engine.model.FilterTypes;
import app.editor.filter.engine.render.ImageRenderer;
import app.editor.filter.engine.render.ImageRenderPipeline;
import b.v.t;

public class FilterAdapter extends ListAdapter<FilterItem> {

	public Activity activity2;
	public String imagePath;
	public Bitmap thumbnail;
	public ImageRenderer processor;
	/**
	 * Index of the highlighted row. It starts at 0, so the first item shows as selected before any
	 * tap.
	 */
	public int selectedPosition = 0;
	public FilterSelectListener listener;

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout container;

        public FilterViewHolder(View itemView) {
            super(itemView);

			this.imageView = itemView.findViewById(R.id.iv_filter_View);
			this.container = itemView.findViewById(R.id.item);
        }
    }

    public interface FilterSelectListener {
    }

    public FilterAdapter(Activity activity, String imagePath, Context context) {

        super(activity);
        this.imagePath = imagePath;
        this.activity2 = activity;

		processor = new ImageRenderer(context, FilterTypes.FilterType.Normal);
        // decodeFile returns null when the file can't be decoded; thumbnail then stays null and
        // every row shows no image.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        this.thumbnail = bitmap;
        if (bitmap != null) {
            // Scale the preview thumbnail down to fit within 256x256
            float scale = Math.min(256.0f / this.thumbnail.getWidth(), 256.0f / this.thumbnail.getHeight());

            this.thumbnail = Bitmap.createScaledBitmap(this.thumbnail, Math.round(this.thumbnail.getWidth() * scale), Math.round(scale * this.thumbnail.getHeight()), false);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        final FilterItem item = items.get(position);
        Bitmap bitmap = null;

        // The background is set in both branches because recycled holders keep the previous row's
        // background.
        if (position == this.selectedPosition) {
            holder.container.setBackground(activity2.getResources().getDrawable(R.drawable.rect_selected_filter));
        }else {
            holder.container.setBackground(null);
        }

        final ImageView imageView = holder.imageView;
        final FilterTypes.FilterType filterType = item.filterType;
        try {
            if (this.thumbnail != null) {

                bitmap = t.prepareForFilters(this.thumbnail);
                ImageRenderPipeline imageRenderPipeline = new ImageRenderPipeline(bitmap.getWidth(), bitmap.getHeight());
                imageRenderPipeline.setRenderer(this.processor);
                // The filter type and input are set before render(), and reset() afterwards
                // readies the shared renderer for the next row.
                this.processor.filterType = filterType;
                this.processor.setInputBitmap(bitmap);
                imageRenderPipeline.render();
                bitmap = imageRenderPipeline.getOutputBitmap();
                imageRenderPipeline.release();
                this.processor.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bitmap is null when there is no thumbnail or preparing it threw. A later failure leaves
        // whichever bitmap was last assigned.
        imageView.setImageBitmap(bitmap);

        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                try {
                    // position is the bind-time index captured here, so a tap on the row already
                    // selected does nothing.
                    if (position == FilterAdapter.this.selectedPosition) {
                        return;
                    }
                    int previousPosition = FilterAdapter.this.selectedPosition;
                    FilterAdapter.this.selectedPosition = position;
                    // Both rows are refreshed so the highlight moves. For example, a move from 2
                    // to 5 rebinds rows 2 and 5, which also renders their previews again.
                    FilterAdapter.this.notifyItemChanged(previousPosition);

                    FilterAdapter.this.notifyItemChanged(position);
                    if (FilterAdapter.this.listener != null) {
                        // A failing applyFilter is only printed by the inner catch; a failed cast
                        // falls to the outer one.
                        FilterFragment fragment = (FilterFragment) FilterAdapter.this.listener;
                        try {
                            fragment.applyFilter(item.filterType);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
