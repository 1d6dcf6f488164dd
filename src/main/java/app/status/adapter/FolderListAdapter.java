/*
 * Shows video folders in a RecyclerView, mixing folder rows with native ad rows wherever the list
 * holds null. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout
 * and onBindViewHolder fills it. Tapping a folder first runs AdManager.showInterstitial. Once its
 * listener's onFinished fires, it opens VideoActivity with the folder's name and item list.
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

import app.model.Album;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.bumptech.glide.Priority;

import com.welnenix.Activity.VideoActivity;
import com.welnenix.Common.TemplateView;
import com.welnenix.R;

import java.util.ArrayList;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids compared in both getItemViewType and onCreateViewHolder, so the two values
     * must differ.
     */
    public int videoViewType = 0;
    public Activity activity;
    public int adViewType = 1;
    /**
     * Backing list used as passed, with adapter positions mapping directly onto it. Null entries
     * mark ad slots.
     */
    public ArrayList<Album> folders;

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    public FolderListAdapter(Activity activity, ArrayList<Album> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == this.videoViewType) {
            return new FolderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_folder, viewGroup, false));
        }
        if (viewType == this.adViewType) {
            return new FolderAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_advertisement, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == this.videoViewType) {
            FolderHolder folderHolder = (FolderHolder) holder;
            final Album folder = (Album) this.folders.get(position);
            // The first item's path supplies the folder thumbnail, so every non-null folder needs
            // at least one item by bind time.
            AppUtils.loadThumbnail(this.activity, folder.items.get(0).path, Priority.IMMEDIATE, R.color.colorPrimary, folderHolder.thumbnailView);
            folderHolder.nameText.setText(folder.subtitle);
            folderHolder.videoCountText.setText(folder.items.size() + " Videos");
            folderHolder.pathText.setText(folder.thumbnail);
            folderHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation waits until the interstitial flow reports onFinished. The folder
                    // captured at bind time is the one opened.
                    AdManager.showInterstitial(activity, new AdManager.AdListener() {
                        @Override
                        public void onFinished() {
                            Intent intent = new Intent(FolderListAdapter.this.activity, VideoActivity.class);
                            intent.putExtra("folderName", folder.subtitle);
                            // The ArrayList goes in as a Serializable extra, so its elements must
                            // be serializable when the Intent is sent.
                            intent.putExtra("listVideo", folder.items);
                            FolderListAdapter.this.activity.startActivity(intent);
                        }
                    });
                }
            });
        } else if (getItemViewType(position) == this.adViewType) {
            // Ad rows are bound by handing the template view to AdManager, which is called again
            // on every bind of that row.
            AdManager.loadNativeTemplate(activity, ((FolderAdHolder) holder).templateView);
        }
    }

    // A null entry is an ad slot.
    @Override
    public int getItemViewType(int position) {
        if (this.folders.get(position) == null) {
            return this.adViewType;
        }
        return this.videoViewType;
    }

    /**
     * Holder for an ad row. It keeps only the TemplateView from item_advertisement.
     */
    public class FolderAdHolder extends RecyclerView.ViewHolder {
        public TemplateView templateView;

        public FolderAdHolder(View itemView) {
            super(itemView);
            this.templateView = (TemplateView) itemView.findViewById(R.id.mTemplateView);
        }
    }

    /**
     * Holder for a folder row. It looks its views up once at creation, so later binds reuse them.
     */
    public class FolderHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public TextView pathText;
        public TextView nameText;
        public ImageView thumbnailView;
        public TextView videoCountText;

        public FolderHolder(View itemView) {
            super(itemView);
            this.mainLayout = (LinearLayout) itemView.findViewById(R.id.llMain);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            this.nameText = (TextView) itemView.findViewById(R.id.tvName);
            this.videoCountText = (TextView) itemView.findViewById(R.id.tvVideos);
            this.pathText = (TextView) itemView.findViewById(R.id.tvPath);
        }
    }
}
