/*
 * Opens the options popup for one video row, anchored to that row's option button. It holds the
 * adapter, holder, video and bind-time position. It passes itself to OptionsMenuItemListener,
 * which reads the video and adapter from it when an item is picked.
 */
package app.status.adapter;

import android.view.View;
import android.widget.PopupMenu;

import app.model.MediaItem;

import com.welnenix.R;

public class VideoOptionsClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final MediaItem video;
    public final VideoListAdapter.VideoHolder holder;
    public final int position;

    public VideoOptionsClickListener(VideoListAdapter adapter, VideoListAdapter.VideoHolder videoHolder, MediaItem video, int position) {
        this.adapter = adapter;
        this.holder = videoHolder;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.adapter.activity, this.holder.optionButton);
        popupMenu.inflate(R.menu.menu_option);
        // A new menu listener is made on each click, so every popup acts on the video captured at
        // bind time.
        popupMenu.setOnMenuItemClickListener(new OptionsMenuItemListener(this));
        popupMenu.show();
    }
}
