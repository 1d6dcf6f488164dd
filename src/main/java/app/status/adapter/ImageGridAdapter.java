/*
 * Lays out FileItem entries as a grid of image cells broken up by date headers. An entry with a
 * null name is a header whose text is its path field, and any other entry is an image.
 * getItemViewType makes that choice, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Tapping an image shows an interstitial. It then rebuilds the static
 * imagePaths list from the non-header entries, finds the tapped image's index there and opens
 * ImagePagerActivity with the list and that index.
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
import com.bumptech.glide.Priority;

import app.model.FileItem;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.welnenix.Activity.ImagePagerActivity;
import com.welnenix.R;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * viewTypeImage and viewTypeDate are the two codes getItemViewType returns. They must stay
     * distinct, or header rows would be inflated and bound as image cells.
     */
    public int viewTypeImage = 0;
    public int viewTypeDate = 1;
    public Activity activity;
    public ArrayList<FileItem> items;
    /**
     * Shared by every instance, and cleared and refilled on each image tap, so it holds the names
     * from the most recent tap only.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();

    public ImageGridAdapter(Activity activity, ArrayList<FileItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeImage) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == viewTypeDate) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
            return new DateViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final int viewType = getItemViewType(position);
        final FileItem item = items.get(position);

        if (viewType == viewTypeImage) {
            final ImageViewHolder holder = (ImageViewHolder) holder1;
            // The request is fully configured, including its thumbnail, before it is applied to
            // holder.thumbnail in the last step.
            AppUtils.loadThumbnail(activity, item.name, Priority.NORMAL, R.mipmap.ic_launcher, holder.thumbnail);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdManager.showInterstitial(activity, new AdManager.AdListener() {
                        @Override
                        public void onFinished() {
                            // Store image paths
                            imagePaths.clear();
                            // Header entries are skipped, so indices in imagePaths differ from
                            // adapter positions. For items [header, a, b, header, c], the list
                            // becomes [a, b, c].
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).name != null)
                                    imagePaths.add(items.get(i).name);
                            }
                            // Find selected image position
                            int currentPos = -1;
                            // The loop does not stop at a match, so if a name appears twice the
                            // last index wins; tapping c in the example above gives currentPos 2.
                            // The tapped entry is an image, so its non-null name is in the list
                            // and a match is always found.
                            for (int i = 0; i < imagePaths.size(); i++) {
                                if (imagePaths.get(i).equals(item.name))
                                    currentPos = i;
                            }
                            Intent intent = new Intent(activity, ImagePagerActivity.class);
                            intent.putExtra("listImage", imagePaths);
                            intent.putExtra("selectedPosition", currentPos);
                            activity.startActivity(intent);
                        }
                    });
                }
            });

        } else if (viewType == viewTypeDate) {
            DateViewHolder holder = (DateViewHolder) holder1;
            // A header's name is null, so its row shows the entry's path field instead.
            holder.dateText.setText(item.path);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null name is the only marker for a header row; every other entry is treated as an
        // image.
        if (items.get(position).name == null)
            return viewTypeDate;
        else
            return viewTypeImage;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout container;

        public ImageViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.llMain);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            // Same square sizing as the folder grid: three columns across the screen width after 6
            // dp are removed.
            int size = (width - AppUtils.dpToPx(6)) / 3;
            container.getLayoutParams().width = size;
            container.getLayoutParams().height = size;
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.tvDate);
        }
    }
}
