/*
 * Lists saved creations from file paths as thumbnails. Tapping one hands the path to a
 * NextClickListener, which runs the ad flow and then calls shareImage to open
 * ShareCreationActivity on that file.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.piclab.ShareCreationActivity;
import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.util.StringHelper;

public class CreationAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> paths;

    public CreationAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = StringHelper.inflateView(viewGroup, R.layout.item_template, viewGroup, false);
        return new CreationHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CreationHolder holder = (CreationHolder) viewHolder;
        try {
            String path = this.paths.get(position);
            // A null or empty path skips both the image and the click listener.
            if (!AppUtils.isNullOrEmpty(path)) {
                // Each bind decodes the whole file at full size; decodeFile returns null for a
                // file it cannot decode, and that leaves the view without an image.
                Bitmap b = BitmapFactory.decodeFile(path);
                holder.thumbView.setImageBitmap(b);
                holder.thumbView.setOnClickListener(new NextClickListener(this, path));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class CreationHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;

        public CreationHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.mIvThumb);
        }
    }

    /**
     * Starts the share screen with the path under the extra key mImgPath, then clears
     * NativeAdDialog.dialogShown.
     */
    public void shareImage(String imgPath) {
        Intent intent = new Intent(context, ShareCreationActivity.class);
        intent.putExtra("mImgPath", imgPath);
        context.startActivity(intent);
        NativeAdDialog.dialogShown = false;
    }
}
