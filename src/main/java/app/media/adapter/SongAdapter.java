/*
 * Lists songs, each row showing a title and a length, and expands the selected row into a trim
 * panel with an add button and a range seek bar. A tap on a row goes to AudioPreviewClickListener,
 * which sets selectedPosition and starts playback; a tap on add goes to AudioDoneClickListener.
 * The seek bar is sized from the file's own duration metadata, its gap is fixed by maxSeconds, and
 * its labels follow the thumbs during a drag. When a drag ends, the chosen range is formatted and
 * passed to the host's playSong, so the host must be a SelectAudioActivity.
 */
package app.media.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.videostatus.animvideo.SelectAudioActivity;
import com.android.videostatus.model.SongModel;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.picslab.neon.drips.bgchanger.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public SongAdapterHost host;
    /**
     * Clip length in seconds; setupRangeSeekbar turns it into a gap in milliseconds, so 30 gives
     * 30000.
     */
    public int maxSeconds;
    /**
     * The value -1 matches no row, so every row starts collapsed until a preview tap sets it.
     */
    public int selectedPosition = -1;
    public List<SongModel> songs;

    public interface SongAdapterHost {
    }

    /**
     * Each row's views are looked up once, when the row is inflated.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView addButton;
        public CrystalRangeSeekbar rangeSeekbar;
        public TextView durationText;
        public TextView endTimeText;
        public RelativeLayout musicCell;
        public RelativeLayout seekBarLayout;
        public TextView startTimeText;
        public TextView titleText;
        public View itemView;

        public SongViewHolder(View view) {
            super(view);
            itemView = view;
            titleText = (TextView) itemView.findViewById(R.id.mTxtSongName);
            addButton = (TextView) itemView.findViewById(R.id.mImgAdd);
            rangeSeekbar = (CrystalRangeSeekbar) itemView.findViewById(R.id.mSeekBar);
            endTimeText = (TextView) itemView.findViewById(R.id.mEndTime);
            startTimeText = (TextView) itemView.findViewById(R.id.mStartTime);
            musicCell = (RelativeLayout) itemView.findViewById(R.id.mRelCellMusic);
            seekBarLayout = (RelativeLayout) itemView.findViewById(R.id.mRelSeekBar);
            durationText = (TextView) itemView.findViewById(R.id.mTxtSongDuration);
        }
    }

    /**
     * The song list is kept by reference, so later changes to it show only after a notify call.
     */
    public SongAdapter(Context context, ArrayList<SongModel> songs, SongAdapterHost host, int maxSeconds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.songs = songs;
        this.host = host;
        this.maxSeconds = maxSeconds;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        try {
            view = this.inflater.inflate(R.layout.row_music, viewGroup, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongViewHolder songViewHolder, int position) {
        try {
            // Only the row at selectedPosition shows the add button and the seek bar. INVISIBLE
            // still reserves the button's space, while GONE removes the seek bar area entirely.
            if (position == this.selectedPosition) {
                songViewHolder.titleText.setSelected(true);
                songViewHolder.addButton.setVisibility(View.VISIBLE);
                songViewHolder.seekBarLayout.setVisibility(View.VISIBLE);
            } else {
                songViewHolder.titleText.setSelected(false);
                songViewHolder.addButton.setVisibility(View.INVISIBLE);
                songViewHolder.seekBarLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            songViewHolder.titleText.setText(this.songs.get(position).getTitle());
            // getTotDuration is read as milliseconds and truncated to whole seconds. For example,
            // 245000 gives 245 s, which is 0 hours, 4 minutes and 5 seconds, shown as "04:05".
            // 3725000 gives "01:02:05", because hours appear only when they are non-zero.
            long totalSeconds = Long.parseLong(String.valueOf(this.songs.get(position).getTotDuration())) / 1000;
            long hours = totalSeconds / 3600;
            long remainder = totalSeconds - (hours * 3600);
            long minutes = remainder / 60;
            long seconds = remainder - (minutes * 60);
            try {
                final String duration = hours == 0 ? String.format(Locale.getDefault(), "%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds)) : String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds));
                try {
                    songViewHolder.durationText.setText(duration);
                    // Both listeners are rebuilt on each bind so that each one captures this row's
                    // current position.
                    songViewHolder.musicCell.setOnClickListener(new AudioPreviewClickListener(this, position));
                    songViewHolder.addButton.setOnClickListener(new AudioDoneClickListener(this));
                    // This runs for every row, selected or not, so each bind opens the file to
                    // read its metadata.
                    setupRangeSeekbar(songViewHolder, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the row's seek bar to the file's duration as read by MediaMetadataRetriever, not to
     * the model's total, and attaches the drag and release callbacks. The gap between the thumbs
     * is maxSeconds * 1000 ms. If the path cannot be opened or has no duration, control jumps to
     * the final catch, and the seek bar keeps whatever range and listeners it had before.
     */
    public final void setupRangeSeekbar(final SongViewHolder songViewHolder, final int position) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            long durationMillis;
            try {
                mediaMetadataRetriever.setDataSource(this.songs.get(position).getPath());
                // The duration comes back as a string of milliseconds. If it is missing, parseLong
                // throws NumberFormatException, which the outer catch handles as an
                // IllegalArgumentException.
                durationMillis = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                // the retriever holds the file and native memory until released
                mediaMetadataRetriever.release();
            }
            CrystalRangeSeekbar seekbar = songViewHolder.rangeSeekbar;
            seekbar.setMinValue(0.0f);
            seekbar.setMinStartValue(0.0f);
            // The max thumb starts at the full length, so the initial upper bound is the end of
            // the track.
            seekbar.setMaxValue(durationMillis).setMaxStartValue(durationMillis);
            seekbar.setFixGap(this.maxSeconds * 1000);
            // The values set above take effect on apply.
            seekbar.apply();
            songViewHolder.rangeSeekbar.setOnRangeSeekbarChangeListener(new com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener() {
                public void valueChanged(Number minValue, Number maxValue) {
                    try {
                        // Values arrive in milliseconds and are truncated to seconds. For example,
                        // 65432 gives 65 s, shown as "01:05", and a value of one hour or more adds
                        // an hours field. These labels only follow the thumbs; playback is
                        // untouched until the drag ends.
                        long endTotal = Long.parseLong(String.valueOf(maxValue)) / 1000;
                        long endHours = endTotal / 3600;
                        long endRemainder = endTotal - (endHours * 3600);
                        long endMinutes = endRemainder / 60;
                        long endSeconds = endRemainder - (endMinutes * 60);
                        long startTotal = Long.parseLong(String.valueOf(minValue)) / 1000;
                        long startHours = startTotal / 3600;
                        long startRemainder = startTotal - (startHours * 3600);
                        long startMinutes = startRemainder / 60;
                        long startSeconds = startRemainder - (startMinutes * 60);
                        String startText = startHours == 0 ? String.format(Locale.getDefault(), "%02d:%02d", Long.valueOf(startMinutes), Long.valueOf(startSeconds)) : String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(startHours), Long.valueOf(startMinutes), Long.valueOf(startSeconds));
                        String endText;
                        if (endHours == 0) {
                            endText = String.format(Locale.getDefault(), "%02d:%02d", Long.valueOf(endMinutes), Long.valueOf(endSeconds));
                        } else {
                            endText = String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(endHours), Long.valueOf(endMinutes), Long.valueOf(endSeconds));
                        }
                        songViewHolder.startTimeText.setText(startText);
                        songViewHolder.endTimeText.setText(endText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
            songViewHolder.rangeSeekbar.setOnRangeSeekbarFinalValueListener(new com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener() {
                public void finalValue(Number minValue, Number maxValue) {
                    try {
                        // Unlike the drag labels, both texts here always include hours, so 65432
                        // ms gives "00:01:05", the same hh:mm:ss form that
                        // AudioPreviewClickListener writes.
                        long endMillis = Long.parseLong(String.valueOf(maxValue));
                        long endTotal = endMillis / 1000;
                        long endHours = endTotal / 3600;
                        long endRemainder = endTotal - (endHours * 3600);
                        long endMinutes = endRemainder / 60;
                        long endSeconds = endRemainder - (endMinutes * 60);
                        try {
                            long startMillis = Long.parseLong(String.valueOf(minValue));
                            long startTotal = startMillis / 1000;
                            long startHours = startTotal / 3600;
                            long startRemainder = startTotal - (startHours * 3600);
                            long startMinutes = startRemainder / 60;
                            String startText = String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(startHours), Long.valueOf(startMinutes), Long.valueOf(startRemainder - (startMinutes * 60)));
                            String endText = String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(endHours), Long.valueOf(endMinutes), Long.valueOf(endSeconds));
                            SongAdapterHost songAdapterHost = host;
                            SongModel songModel = songs.get(position);
                            // The start goes to playSong twice: truncated to an int here, and as
                            // the exact millisecond long alongside the end.
                            int intValue = minValue.intValue();
                            ((SelectAudioActivity) songAdapterHost).playSong(songModel, startText, endText, intValue, startMillis, endMillis);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }
}
