/*
 * Binds a list of RoomItem entries to two row kinds: a room row, whose tap runs AdManager's
 * interstitial step before opening the call screen, and an ad row, which
 * AdManager.loadNativeTemplate fills. getItemViewType picks the kind from the entry.
 * onCreateViewHolder builds the holder from that kind, and onBindViewHolder takes its branch from
 * it, so all three must agree on the same two codes.
 */
package app.player.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.AdManager;
import app.model.RoomItem;

import com.welnenix.Activity.VideoCallActivity;
import com.welnenix.Common.TemplateView;
import com.welnenix.R;

import java.util.ArrayList;

/**
 * Chat room list with null entries acting as ad slots. Tapping a room runs the interstitial step,
 * then opens VideoCallActivity under the room's title.
 */
public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view-type codes. getItemViewType returns one of them and onCreateViewHolder matches
     * on it, so the two values must stay distinct.
     */
    public int roomViewType = 0;
    public int adViewType = 1;
    public Activity activity;
    public ArrayList<RoomItem> rooms;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public RoomAdapter(Activity activity, ArrayList<RoomItem> rooms) {
        this.activity = activity;
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        return this.rooms.size();
    }

    // A null entry is an ad slot.
    @Override
    public int getItemViewType(int position) {
        if (this.rooms.get(position) == null) {
            return this.adViewType;
        }
        return this.roomViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == this.roomViewType) {
            return new RoomHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_room, viewGroup, false));
        }
        if (viewType == this.adViewType) {
            return new RoomAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_advertisement, viewGroup, false));
        }
        // Reached only for a view type other than the two above, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the entry's type, so a holder is cast to RoomHolder only for a
        // non-null room.
        if (getItemViewType(position) == this.roomViewType) {
            RoomHolder roomHolder = (RoomHolder) holder;
            // Final so the click listener below captures the room bound at this moment. A reused
            // holder gets a new listener on its next bind.
            final RoomItem room = this.rooms.get(position);
            roomHolder.titleText.setText(room.title);
            roomHolder.onlineText.setText(room.subtitle);
            roomHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The call screen opens only from onFinished, once the interstitial step is
                    // over. The room's title travels as the "name" extra.
                    AdManager.showInterstitial(activity, new AdManager.AdListener() {
                        @Override
                        public void onFinished() {
                            Intent intent = new Intent(RoomAdapter.this.activity, VideoCallActivity.class);
                            intent.putExtra("name", room.title);
                            RoomAdapter.this.activity.startActivity(intent);
                        }
                    });
                }
            });
        } else if (getItemViewType(position) == this.adViewType) {
            // Each bind of an ad row asks AdManager for a native ad for the row's TemplateView,
            // which stays hidden until an ad is set.
            AdManager.loadNativeTemplate(activity, ((RoomAdHolder) holder).templateView);
        }
    }

    public class RoomAdHolder extends RecyclerView.ViewHolder {
        public TemplateView templateView;

        public RoomAdHolder(View itemView) {
            super(itemView);
            this.templateView = itemView.findViewById(R.id.mTemplateView);
        }
    }

    public class RoomHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public TextView titleText;
        public TextView onlineText;

        public RoomHolder(View itemView) {
            super(itemView);
            this.mainLayout = itemView.findViewById(R.id.llMain);
            this.titleText = itemView.findViewById(R.id.tvTitle);
            this.onlineText = itemView.findViewById(R.id.tvDescription);
        }
    }
}
