/*
 * Lists every entry of a saved-videos app folder in a two-column grid and shows a no-data view
 * when the folder is empty. loadSavedVideos does all the work. It is called from onCreateView and
 * again on every onResume, so the folder is read twice on first display and re-read whenever the
 * user comes back to this screen.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnenix.R;

import app.ads.ui.AppUtils;
import app.status.adapter.SavedVideoAdapter;

import java.io.File;
import java.util.ArrayList;

public class SavedVideoFragment extends Fragment {
    public Activity activity;
    public ArrayList<String> paths = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public SavedVideoAdapter adapter;
    public GridLayoutManager layoutManager;

    public SavedVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_status_saved_video, container, false);
        activity=getActivity();

        emptyView = view.findViewById(R.id.llNoData);
        recyclerView = view.findViewById(R.id.recyclerView);

        loadSavedVideos();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSavedVideos();
    }

    /**
     * Rebuilds the grid from scratch on each call, with a new layout manager and a new adapter.
     * The paths list object is reused after being cleared.
     */
    public void loadSavedVideos(){
        layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);

        paths.clear();
        String path = AppUtils.createAppFolder("Whatsapp Video");
        // A missing or unreadable folder gives null here, so nothing is added and the no-data view
        // appears. No extension filter is applied, so any file or subfolder in the folder becomes
        // an entry, in the order the file system returns them.
        File listFile[] = new File(path).listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                paths.add(listFile[i].getAbsolutePath());
            }
        }

        adapter = new SavedVideoAdapter(activity, paths);
        recyclerView.setAdapter(adapter);
        // Based on the list just filled, so the empty view and the new adapter always agree.
        if(paths.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }
}
