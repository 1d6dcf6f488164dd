/*
 * Shows AppUtils.videos in a vertical list grouped under date headers, with null placeholder rows
 * mixed in, through VideoListAdapter. loadItems builds that list in two passes, headers first and
 * placeholders second. onCreateView runs loadItems once before creating the adapter.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnenix.R;

import app.ads.ui.AppUtils;
import app.model.MediaItem;
import app.status.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class VideoFragment extends Fragment {
    public Activity activity;
    public ArrayList<MediaItem> items=new ArrayList<>();
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public LinearLayoutManager layoutManager;

    public VideoFragment() {
    }

    /**
     * Each pass sits in its own try block, so a failure in the first pass still lets the second
     * pass pad whatever was built.
     */
    public void loadItems(){
        // Group the videos under header entries, one per distinct date.
        try {
            items.clear();
            String prev="";
            for(int i=0;i<AppUtils.videos.size();i++){
                // Only consecutive equal dates share a header, so a date that reappears after
                // another gets a second header. Null dates compare equal to each other, so
                // consecutive undated videos share one header.
                String mdate=AppUtils.videos.get(i).date;
                // Adds the first header and sets prev to the same date, so the check below does
                // not add a second header for index 0.
                if(i==0){
                    items.add(new MediaItem(null,null,mdate,null,null, false));
                    prev=mdate;
                }
                if(!Objects.equals(prev, mdate)){
                    items.add(new MediaItem(null,null,mdate,null,null, false));
                    prev=mdate;
                }
                items.add(AppUtils.videos.get(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A null placeholder entry is put in front of every fifth video; headers are not counted.
        try {
            ArrayList<MediaItem> temp2=new ArrayList<>();
            temp2.clear();
            int tmpIndex=0;
            for(int i=0;i<items.size();i++){
                // Entries with a null path pass through uncounted and keep their place in the
                // list.
                if(items.get(i).path==null){
                    temp2.add(items.get(i));
                    continue;
                }
                // With six videos dated D1 the result is header, null, v1 to v5, null, v6. With
                // dates D1, D1, D2 it is header D1, null, v1, v2, header D2, v3.
                if(tmpIndex%5==0){
                    temp2.add(null);
                }
                tmpIndex++;
                temp2.add(items.get(i));
            }
            // Assigned only after the loop completes, so an exception in this pass leaves the
            // headed list without placeholders.
            items=temp2;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // Only forwards changes of the value. No redraw happens when the page becomes visible.
        if(isMenuVisible() != isVisibleToUser) {
            super.setMenuVisibility(isVisibleToUser);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_video, container, false);
        activity=getActivity();

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        loadItems();

        // Created after loadItems because loadItems replaces the items reference, and an adapter
        // made earlier would keep the old list.
        adapter = new VideoListAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
