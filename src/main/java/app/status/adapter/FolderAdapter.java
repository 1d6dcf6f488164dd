/*
 * Shows image folders as a grid of square cells, each with the first file's thumbnail, the
 * folder's name and its file count. Every position reports the single code held in viewType, so
 * onCreateViewHolder and onBindViewHolder always take their one branch. Tapping a cell runs an
 * interstitial through AdManager. When it finishes, the folder's files are put in the static
 * folderImages list and ImageActivity is started. The intent carries only the folder name, so the
 * file list travels through that shared static field.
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
import app.model.Folder;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.welnenix.Activity.ImageActivity;
import com.welnenix.R;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type this adapter reports: getItemViewType returns it for every position, and
     * onCreateViewHolder and onBindViewHolder test against it.
     */
    public int viewType = 0;
    public Activity activity;
    public ArrayList<Folder> folders;
    /**
     * Shared by every instance and overwritten on each folder tap. It is assigned the tapped
     * Folder's own files list, so it refers to that list object rather than a copy.
     */
    public static ArrayList<FileItem> folderImages = new ArrayList<>();

    public FolderAdapter(Activity activity, ArrayList<Folder> items) {
        this.activity = activity;
        this.folders = items;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_folder, parent, false);
            return new FolderViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final int viewType = getItemViewType(position);
        final Folder folder = folders.get(position);

        if (viewType == this.viewType) {
            final FolderViewHolder holder = (FolderViewHolder) holder1;
            // The first file's name is the thumbnail source, so each Folder must hold at least one
            // file; an empty files list makes get(0) throw.
            AppUtils.loadThumbnail(activity, folder.files.get(0).name, Priority.IMMEDIATE, R.color.colorPrimary, holder.thumbnail);

            holder.name.setText(folder.name);
            // The count is files.size() followed by a fixed word, so a folder with 12 files shows
            // "12 Images".
            holder.imageCount.setText(folder.files.size() + " Images");

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdManager.showInterstitial(activity, new AdManager.AdListener() {
                        @Override
                        public void onFinished() {
                            // Store folder images
                            folderImages = folder.files;

                            Intent intent = new Intent(activity, ImageActivity.class);
                            intent.putExtra("folderName", folder.name);
                            activity.startActivity(intent);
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

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name, imageCount;
        public LinearLayout container;

        public FolderViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.llMain);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);
            name = itemView.findViewById(R.id.tvName);
            imageCount = itemView.findViewById(R.id.tvImages);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            // The square side is a third of the screen width after 6 dp are taken off. If
            // dpToPx(6) is 18, a 1080 px screen gives (1080 - 18) / 3 = 354 px, and integer
            // division drops any remainder.
            int size = (width - AppUtils.dpToPx(6)) / 3;
            container.getLayoutParams().width = size;
            container.getLayoutParams().height = size;
        }
    }
}
