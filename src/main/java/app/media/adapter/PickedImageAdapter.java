/*
 * Shows thumbnails for a list of image file paths. Each bind decodes the file itself at reduced
 * size and hands the resulting Bitmap to Glide, so Glide receives a bitmap rather than a path. The
 * static selectedPosition is shared by every instance and by any class that reads it.
 */
package app.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;

import com.bumptech.glide.Glide;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

public class PickedImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> paths;
    /**
     * Holds -1 until something assigns a position.
     */
    public static int selectedPosition = -1;

    public PickedImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PickedImageAdapter.PickedImageViewHolder viewHolder = (PickedImageAdapter.PickedImageViewHolder) holder;

        // Decode at half resolution for the thumbnail.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills options.outWidth and options.outHeight without allocating
        // any pixels.
        BitmapFactory.decodeFile(paths.get(position), options);
        // inSampleSize 2 halves each side: a 4000 x 3000 photo decodes to 2000 x 1500, a quarter
        // of the pixels.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        // decodeFile returns null when the file is missing or cannot be decoded as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position), options);

        Glide.with(context)
                .asBitmap()
                .load(bitmap)
                .placeholder(R.drawable.ic_def)
                .into(viewHolder.imageView);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickedImageAdapter.PickedImageViewHolder(
                StringHelper.inflateView(parent, R.layout.row_pick_image, parent, false));
    }


    public class PickedImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView;
        public RelativeLayout itemLayout;


        public PickedImageViewHolder(View view) {
            super(view);
            rootView = view;
            imageView = view.findViewById(R.id.mPickedImg);
            itemLayout = rootView.findViewById(R.id.mRelImgItem);


        }
    }
}
