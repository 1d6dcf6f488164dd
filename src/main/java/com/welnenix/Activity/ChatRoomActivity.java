/*
 * Builds a list of 100 chat rooms with random online counts, interleaves null placeholder entries,
 * and hands the result to a RoomAdapter on a vertical RecyclerView. Back navigation is deferred
 * until an interstitial listener's onFinished callback runs.
 */
package com.welnenix.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.adapter.RoomAdapter;
import app.model.RoomItem;
import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.welnenix.R;

import java.util.ArrayList;
import java.util.Random;

public class ChatRoomActivity extends AppCompatActivity {

    public Activity activity;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RoomAdapter adapter;
    public ArrayList<RoomItem> rooms = new ArrayList<>();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chat_room);
        activity = this;
        AdManager.showBanner(this);
        AppUtils.setupToolbar(activity, "Random Video Call");
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        int i = 0;
        while (i < 100) {
            // nextInt(901) yields 0 to 900, so the count shown ranges from 100 to 1000 inclusive;
            // for example, a draw of 0 gives "100 Online".
            int nextInt = new Random().nextInt(901) + 100;
            this.rooms.add(new RoomItem("Chat Room " + (i + 1), nextInt + " Online"));
            i++;
        }
        try {
            // insert a null placeholder before every fifth room
            ArrayList<RoomItem> arrayList = new ArrayList<>();
            arrayList.clear();
            i = 0;
            for (int i2 = 0; i2 < this.rooms.size(); i2++) {
                // i runs in step with i2, so nulls land before rooms 1, 6, 11 and so on, and the
                // 100 rooms become 120 entries.
                if (i % 5 == 0) {
                    arrayList.add(null);
                }
                arrayList.add(this.rooms.get(i2));
                i++;
            }
            this.rooms = arrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter gets the expanded list, so its positions count the null slots as well as the
        // rooms.
        this.adapter = new RoomAdapter(this.activity, this.rooms);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void onBackPressed() {
        AdManager.showInterstitial(activity, new AdManager.AdListener() {
            public void onFinished() {
                // Calling the superclass method here means the activity only closes once the ad
                // listener reports it has finished.
                ChatRoomActivity.super.onBackPressed();
            }
        });
    }
}
