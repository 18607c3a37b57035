/*
 * Shows one folder's stickers as a grid of images loaded from their path strings. Each bound item
 * sets its image from the path parsed as a URI. It also gets a StickerItemClickListener carrying
 * this adapter and the position, so a tap can report the folder index and the sticker index
 * together.
 */
package app.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;

import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {

    public OnStickerSelectedListener listener;
    public ArrayList<String> stickerPaths = new ArrayList<>();
    /**
     * Index of this folder within the pager's sticker lists, passed on with every tap.
     */
    public int folderIndex;

    public interface OnStickerSelectedListener {
    }

    /**
     * The caller's list is kept rather than copied, so later changes to it show up on the next
     * rebind.
     */
    public StickerAdapter(ArrayList<String> stickerPaths, int folderIndex, OnStickerSelectedListener listener) {
        this.stickerPaths = stickerPaths;
        this.folderIndex = folderIndex;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stickerPaths.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView stickerImage;

        public StickerViewHolder(View view) {
            super(view);
            this.stickerImage = view.findViewById(R.id.iv1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerHolder = (StickerViewHolder) holder;
        try {
            // Errors from a bad path are caught, so one item cannot stop the bind.
            stickerHolder.stickerImage.setImageURI(Uri.parse(stickerPaths.get(position)));
            stickerHolder.stickerImage.setOnClickListener(new StickerItemClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StringHelper.inflateView(parent, R.layout.item_sticker, parent, false);
        return new StickerViewHolder(view);
    }
}
