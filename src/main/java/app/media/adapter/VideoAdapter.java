/*
 * Lists video files by name, with a Glide thumbnail taken from each file. A tap goes to
 * VideoItemClickListener, which may show an ad first. Every route ends in openVideo, which starts
 * VideoViewerActivity with the full list and the tapped position so the viewer can page through
 * all the videos.
 */
package app.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdDialog;
import app.util.StringHelper;

import com.android.videostatus.animvideo.VideoViewerActivity;
import com.bumptech.glide.Glide;
import com.picslab.neon.drips.bgchanger.R;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> videoPaths;

    public VideoAdapter(Context context, ArrayList<String> videos) {
        this.context = context;
        this.videoPaths = videos;
    }


    /**
     * Static, so the listener and the ad callback can open the viewer with only the adapter and a
     * position.
     */
    public static void openVideo(VideoAdapter adapter, int position) {
        Intent videoViewer = new Intent(adapter.context, VideoViewerActivity.class);
        videoViewer.putStringArrayListExtra("videolist", adapter.videoPaths);
        // The viewer gets the whole path list under videolist and the index under videoposition;
        // tapping the third of five videos sends all five paths and 2.
        videoViewer.putExtra("videoposition", position);
        adapter.context.startActivity(videoViewer);
        // Runs after startActivity, so a true value that VideoViewerCallback.onLoaded sets just
        // before this call is cleared here.
        NativeAdDialog.dialogShown = false;
    }
    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) holder;

        String path = videoPaths.get(position);

        // "/storage/clips/clip.mp4" shows as "clip.mp4".
        String name = new File(path).getName();
        viewHolder.nameText.setText(name);
        Uri uri = Uri.fromFile(new File(path));
        // Glide draws a frame from the local video file as the thumbnail.
        Glide.with(context).load(uri).into(viewHolder.thumbnail);
        viewHolder.itemView.setOnClickListener(new VideoItemClickListener(this, position));



    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever the list order changes.
        return position;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View rootView = StringHelper.inflateView(viewGroup, R.layout.row_myvideos_item, viewGroup, false);
        return new VideoAdapter.VideoViewHolder(rootView);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView thumbnail;


        public VideoViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.mTxtFilename);
            thumbnail =view.findViewById(R.id.mIvThumb);
        }

    }
}
