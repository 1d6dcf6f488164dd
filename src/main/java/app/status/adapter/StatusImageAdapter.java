/*
 * Lists status images as a two-column grid. Each cell has a thumbnail, a share button and a save
 * button that toggles between save and delete. Binding checks whether a file with the same name
 * already exists in the image save folder and picks the button icon from that. It then wires
 * StatusImageClickListener, StatusShareClickListener and SaveImageClickListener, which gets that
 * same destination File and calls back into copyFile. The listeners read the activity and paths
 * fields directly.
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

public class StatusImageAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<String> paths;

    public StatusImageAdapter(Activity activity, ArrayList items, boolean b) {
        this.activity = activity;
        this.paths = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing rather than throwing.
        if (paths != null) {
            return paths.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext());
        return new StatusImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final StatusImageHolder holder = (StatusImageHolder) holder1;
        final String path = paths.get(position);
        AppUtils.loadThumbnail(activity, Uri.fromFile(new File(path)), Priority.NORMAL, R.mipmap.ic_launcher, holder.thumbnail);


        // The destination is the folder string plus the source's file name. So a status named
        // a.jpg shows as saved whenever a.jpg exists in that folder, whatever its contents.
        File file = new File(AppUtils.createAppFolder("Whatsapp Image") + AppUtils.getFileName(path));
        if (file.exists()) {
            holder.saveButton.setImageResource(R.drawable.ic_xml_delete_svg);
        } else {
            holder.saveButton.setImageResource(R.drawable.ic_xml_save_svg);
        }

        // New listeners are made on each bind, so a recycled holder always carries this row's
        // position, path and destination.
        holder.thumbnail.setOnClickListener(new StatusImageClickListener(this, position));
        holder.shareButton.setOnClickListener(new StatusShareClickListener(this, path));
        holder.saveButton.setOnClickListener(new SaveImageClickListener(this, file, holder, path));
    }

    /**
     * Copies src into dest, creating missing parent folders and the empty target first. Opening a
     * stream can throw and the transfer itself can throw an IOException. Either one propagates to
     * the caller, after any opened channel is closed.
     */
    public void copyFile(File src, File dest) throws IOException {
        if (!dest.getParentFile().exists())
            dest.getParentFile().mkdirs();

        if (!dest.exists())
            dest.createNewFile();

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            // The whole source size is requested in one transferFrom call, starting at offset 0 of
            // the destination.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    public static class StatusImageHolder extends RecyclerView.ViewHolder {
        public ImageView saveButton;
        public ImageView shareButton;
        public LinearLayout container;
        public ImageView thumbnail;

        public StatusImageHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.llMain);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);
            shareButton = itemView.findViewById(R.id.imgShare);
            saveButton = itemView.findViewById(R.id.imgSave);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            // Same cell sizing as the saved-item grids: half the width by a third of the height,
            // each after 10 dp are removed.
            double imageWidth = (width - AppUtils.dpToPx(10)) / (double) 2;
            double imageHeight = (height - AppUtils.dpToPx(10)) / (double) 3;
            container.getLayoutParams().width = (int) imageWidth;
            container.getLayoutParams().height = (int) imageHeight;
        }
    }
}
