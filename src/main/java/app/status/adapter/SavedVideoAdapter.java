/*
 * Shows saved video files as a two-column grid, with every position reporting the single code in
 * viewType. Each cell's thumbnail is loaded from the path's file Uri. Tapping a cell waits for the
 * interstitial and then starts StatusPlayerActivity with that one path under "videoPath". This
 * matches what StatusVideoClickListener does for unsaved statuses.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Priority;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.welnenix.Activity.StatusPlayerActivity;
import com.welnenix.R;

import java.io.File;
import java.util.ArrayList;

public class SavedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int viewType = 0;
    public Activity activity;
    public ArrayList<String> paths;

    public SavedVideoAdapter(Activity activity, ArrayList<String> items) {
        this.activity = activity;
        this.paths = items;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_saved_video, parent, false);
            return new SavedVideoHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final int viewType = getItemViewType(position);
        // path is final so the click listener below can capture this row's path at bind time.
        final String path = paths.get(position);

        if (viewType == this.viewType) {
            final SavedVideoHolder holder = (SavedVideoHolder) holder1;
            // The request is built from the file URI of path and fully configured, including its thumbnail,
            // before it is applied to the thumbnail.
            AppUtils.loadThumbnail(activity, Uri.fromFile(new File(path)), Priority.NORMAL, R.mipmap.ic_launcher, holder.thumbnail);

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdManager.showInterstitial(activity, new AdManager.AdListener() {
                        @Override
                        public void onFinished() {
                            Intent frontImage = new Intent(activity, StatusPlayerActivity.class);
                            // Only the tapped path is sent, unlike SavedImageAdapter, which passes
                            // the whole list and an index.
                            frontImage.putExtra("videoPath", path);
                            frontImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(frontImage);
                        }
                    });
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public class SavedVideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout container;

        public SavedVideoHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llMain);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            // Same cell sizing as SavedImageAdapter. For a 720 x 1280 px screen with dpToPx(10) =
            // 20, cells come to (720 - 20) / 2 = 350 by (1280 - 20) / 3 = 420 px.
            double imageWidth = (width - AppUtils.dpToPx(10)) / (double) 2;
            double imageHeight = (height - AppUtils.dpToPx(10)) / (double) 3;
            container.getLayoutParams().width = (int) imageWidth;
            container.getLayoutParams().height = (int) imageHeight;
        }
    }
}
