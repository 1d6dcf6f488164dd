/*
 * Shows a video list in a RecyclerView with three row kinds taken from one list: video rows, date
 * header rows and native ad rows. getItemViewType classifies each entry, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. A video row's options button opens a
 * popup handled by VideoOptionsClickListener, whose delete path later removes the entry from
 * videos. Tapping the row runs an interstitial, appends every real video to selectedVideos and
 * opens VideoPlayerActivity.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaItem;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.bumptech.glide.Priority;

import com.welnenix.Activity.VideoPlayerActivity;
import com.welnenix.Common.TemplateView;
import com.welnenix.R;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so it outlives this adapter. Each row tap appends the current videos in list order.
     */
    public static ArrayList<MediaItem> selectedVideos = new ArrayList<>();

    /**
     * View type ids; all three must differ for getItemViewType and onCreateViewHolder to agree.
     */
    public int videoViewType = 0;
    public Activity activity;
    public int dateViewType = 1;
    public int adViewType = 2;
    /**
     * Backing list used as passed. DeleteConfirmListener removes from it directly and notifies
     * this adapter.
     */
    public ArrayList<MediaItem> videos;

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    // A null entry is an ad slot; an entry without a path is a date header.
    @Override
    public int getItemViewType(int position) {
        if (this.videos.get(position) == null) {
            return this.adViewType;
        }
        // Checked after the null test, so an ad slot never reaches the path read.
        if (this.videos.get(position).path == null) {
            return this.dateViewType;
        }
        return this.videoViewType;
    }

    public VideoListAdapter(Activity activity, ArrayList<MediaItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == this.videoViewType) {
            return new VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false));
        }
        if (viewType == this.dateViewType) {
            return new DateHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date, viewGroup, false));
        }
        if (viewType == this.adViewType) {
            return new VideoAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_advertisement, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        // Fetched for every row kind. It is null for ad rows, which only use the holder, and a
        // header item for date rows.
        final MediaItem video = (MediaItem) this.videos.get(position);
        if (itemViewType == this.videoViewType) {
            final VideoHolder videoHolder = (VideoHolder) holder;
            AppUtils.loadThumbnail(this.activity, video.path, Priority.IMMEDIATE, R.color.colorPrimary, videoHolder.thumbnailView);
            videoHolder.nameText.setText(video.name);
            videoHolder.durationText.setText(video.duration);
            videoHolder.sizeText.setText(video.size);
            videoHolder.pathText.setText(video.path);
            // The bind-time position is stored too, but deletion does not use it and finds the
            // item in videos by object instead.
            videoHolder.optionButton.setOnClickListener(new VideoOptionsClickListener(this, videoHolder, video, position));
            videoHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdManager.showInterstitial(activity, new AdManager.AdListener() {
                        @Override
                        public void onFinished() {
                            // Skips ad slots (null) and date headers (null path). For example,
                            // [header, v1, null, v2] appends v1 then v2.
                            for (int i = 0; i < videos.size(); i++) {
                                if (videos.get(i) == null || ((MediaItem) videos.get(i)).path == null) {
                                } else {
                                    VideoListAdapter.selectedVideos.add(videos.get(i));
                                }
                            }
                            Intent intent = new Intent(VideoListAdapter.this.activity, VideoPlayerActivity.class);
                            // Only the tapped item travels in the Intent. The full playable list
                            // stays in the static selectedVideos.
                            intent.putExtra("videoDetails", video);
                            VideoListAdapter.this.activity.startActivity(intent);
                        }
                    });
                }
            });
        } else if (itemViewType == this.dateViewType) {
            TextView textView = ((DateHolder) holder).dateText;
            // Date rows show the header item's date field.
            textView.setText(video.date);
        } else if (itemViewType == this.adViewType) {
            AdManager.loadNativeTemplate(activity, ((VideoAdHolder) holder).templateView);
        }
    }

    /**
     * Holder for a video row. optionButton also serves as the popup anchor in
     * VideoOptionsClickListener.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public ImageView optionButton;
        public TextView pathText;
        public TextView durationText;
        public TextView sizeText;
        public TextView nameText;
        public ImageView thumbnailView;

        public VideoHolder(View itemView) {
            super(itemView);
            this.mainLayout = (LinearLayout) itemView.findViewById(R.id.llMain);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            this.nameText = (TextView) itemView.findViewById(R.id.tvName);
            this.durationText = (TextView) itemView.findViewById(R.id.tvDuration);
            this.sizeText = (TextView) itemView.findViewById(R.id.tvSize);
            this.pathText = (TextView) itemView.findViewById(R.id.tvPath);
            this.optionButton = (ImageView) itemView.findViewById(R.id.imgOption);
        }
    }

    public class VideoAdHolder extends RecyclerView.ViewHolder {
        public TemplateView templateView;

        public VideoAdHolder(View view) {
            super(view);
            this.templateView = (TemplateView) view.findViewById(R.id.mTemplateView);
        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public DateHolder(View view) {
            super(view);
            this.dateText = (TextView) view.findViewById(R.id.tvDate);
        }
    }
}
