/*
 * Shows a grid of status videos given as file paths, one cell per path with a thumbnail, a share
 * button and a save button. Binding checks whether a saved copy already exists, which decides the
 * save button's icon. It then attaches click listeners built from the path and the adapter; the
 * save listener also gets the target file and the holder. copyFile copies one file to another with
 * FileChannel, creating folders as needed.
 */
package app.status.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Priority;

import app.ads.ui.AppUtils;


import com.welnenix.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class StatusVideoAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero and nothing is bound.
     */
    public ArrayList<String> videoPaths;
    public Activity activity;

    /**
     * The list is kept as passed, not copied, so the caller's later changes show after a notify
     * call.
     */
    public StatusVideoAdapter(Activity activity, ArrayList videoPaths, boolean flag) {
        this.activity = activity;
        this.videoPaths = videoPaths;
    }

    @Override
    public int getItemCount() {
        ArrayList<String> paths = this.videoPaths;
        if (paths != null) {
            return paths.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater.from(viewGroup.getContext());
        return new StatusVideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_status_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StatusVideoHolder nativeViewHolder = (StatusVideoHolder) holder;
        final String videoPath = (String) this.videoPaths.get(position);
        AppUtils.loadThumbnail(this.activity, Uri.fromFile(new File(videoPath)), Priority.NORMAL, R.mipmap.ic_launcher, nativeViewHolder.thumbnailView);
        // The file a saved copy would have: the app folder path joined
        // with the source file's name. Its existence picks the icon: delete when already saved,
        // save otherwise.
        File savedFile = new File(AppUtils.createAppFolder("Whatsapp Video") + AppUtils.getFileName(videoPath));
        if (savedFile.exists()) {
            nativeViewHolder.saveButton.setImageResource(R.drawable.ic_xml_delete_svg);
        } else {
            nativeViewHolder.saveButton.setImageResource(R.drawable.ic_xml_save_svg);
        }
        nativeViewHolder.thumbnailView.setOnClickListener(new StatusVideoClickListener(this, videoPath));
        nativeViewHolder.shareButton.setOnClickListener(new ShareVideoClickListener(this, videoPath));
        // Listeners are rebuilt on every bind, so a recycled holder always acts on the path it
        // currently shows.
        nativeViewHolder.saveButton.setOnClickListener(new SaveVideoClickListener(this, savedFile, nativeViewHolder, videoPath));
    }

    public static class StatusVideoHolder extends RecyclerView.ViewHolder {
        public ImageView saveButton;
        public ImageView shareButton;
        public ImageView thumbnailView;
        public LinearLayout mainLayout;

        public StatusVideoHolder(View itemView) {
            super(itemView);
            this.mainLayout = (LinearLayout) itemView.findViewById(R.id.llMain);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            this.shareButton = (ImageView) itemView.findViewById(R.id.imgShare);
            this.saveButton = (ImageView) itemView.findViewById(R.id.imgSave);
            // Each cell is sized from the screen pixels, not from the parent, so the grid fills
            // roughly half the width and a third of the height per cell.
            int widthPixels = itemView.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = itemView.getResources().getDisplayMetrics().heightPixels;
            // Integer division happens before the cast to double, so fractions are dropped. For
            // example, on a 1080x2160 screen where dpToPx(10) gives 30, width is (1080-30)/2 = 525
            // and height is (2160-30)/3 = 710.
            double itemWidth = (double) ((widthPixels - AppUtils.dpToPx(10)) / 2);
            double itemHeight = (double) ((heightPixels - AppUtils.dpToPx(10)) / 3);
            this.mainLayout.getLayoutParams().width = (int) itemWidth;
            this.mainLayout.getLayoutParams().height = (int) itemHeight;
        }
    }

    /**
     * Creates missing parent folders and the destination file, then copies sourceFile.size() bytes
     * from position 0. Opening the FileOutputStream truncates any existing content first, so an
     * older copy is replaced.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel sourceChannel = null;
        FileChannel destChannel = null;
        try {
            sourceChannel = new FileInputStream(sourceFile).getChannel();
            destChannel = new FileOutputStream(destFile).getChannel();
            destChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
        } finally {
            if (sourceChannel != null) {
                sourceChannel.close();
            }
            if (destChannel != null) {
                destChannel.close();
            }
        }
    }
}
