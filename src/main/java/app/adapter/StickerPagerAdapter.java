/*
 * Pages through sticker folders, one page per inner list of sticker paths. It builds on
 * RecyclingPagerAdapter, so page views are reused. Each page holds a six-column grid RecyclerView,
 * and binding a page gives that grid a fresh StickerAdapter for the folder at that position, with
 * the position as the folder index and the shared selection listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;

import com.picslab.neon.drips.bgchanger.R;

import java.util.ArrayList;

public class StickerPagerAdapter extends RecyclingPagerAdapter<StickerPagerAdapter.StickerPageViewHolder> {

    public Context context;
    public ArrayList<ArrayList<String>> stickerLists;
    public StickerAdapter.OnStickerSelectedListener listener;

    public StickerPagerAdapter(Context context, ArrayList<ArrayList<String>> stickerLists, StickerAdapter.OnStickerSelectedListener listener) {
        this.context = context;
        this.stickerLists = stickerLists;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return stickerLists.size();
    }

    public class StickerPageViewHolder extends RecyclingPagerAdapter.RecyclingHolder {
        public RecyclerView recyclerView;

        public StickerPageViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycleview);
            // Set once per holder; a recycled holder keeps its layout manager and only gets a new
            // adapter.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        }
    }

    @Override
    protected StickerPageViewHolder onCreateViewHolder(ViewGroup container) {
        View view = StringHelper.inflateView(container, R.layout.item_recycleview, container, false);
        return new StickerPageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(StickerPagerAdapter.StickerPageViewHolder holder, int position) {
        try {
            // Replacing the adapter drops the previous folder's items when a holder is reused.
            holder.recyclerView.setAdapter(new StickerAdapter(stickerLists.get(position), position, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
