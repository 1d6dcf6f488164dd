/*
 * Gathers .mp4 files from the two status folders in StatusSaverFragment into the static savedPaths
 * list and shows them two per row through StatusVideoAdapter. The list is created and filled in
 * onCreateView. On swipe-to-refresh it is rebuilt in place and given a fresh adapter, and onResume
 * only redraws it. When this page becomes the visible one, setMenuVisibility sets the shared
 * StatusSaverFragment.needsRefresh flag, which the image page clears again.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnenix.R;

import app.status.adapter.StatusVideoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StatusVideoFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public StatusVideoAdapter adapter;
    public LinearLayout emptyView;
    public boolean hasLoaded = false;
    /**
     * Static and separate from the image page's list of the same name. Each onCreateView assigns a
     * new list, while older adapters keep the one they were given.
     */
    public static ArrayList<String> savedPaths;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onResume() {
        super.onResume();
        // Needs the adapter from onCreateView. This only redraws, so videos added after the last
        // scan or swipe refresh stay hidden until the next refresh.
        adapter.notifyDataSetChanged();
        if(savedPaths.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        if(isMenuVisible() != isVisibleToUser) {
            super.setMenuVisibility(isVisibleToUser);
        }

        // The pager adapter passes true when this page becomes current, so the flag is set on
        // every switch to the video tab.
        if (isVisibleToUser) {
            StatusSaverFragment.needsRefresh = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_status_video, container, false);
        emptyView = rootView.findViewById(R.id.llNoData);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.swiperefreshlayout);
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The list must exist before collectVideos runs, because the scan appends to it rather
        // than creating it.
        savedPaths = new ArrayList<>();
        collectVideos(StatusSaverFragment.statusDir);
        // hasLoaded starts false and this class never changes it, so the adapter always gets
        // false.
        adapter = new StatusVideoAdapter(getActivity(), savedPaths, hasLoaded);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared in place, so the scan below refills the same object that the new adapter
                // is then given.
                savedPaths.clear();
                Collections.shuffle(savedPaths, new Random(System.currentTimeMillis()));
                layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                collectVideos(StatusSaverFragment.statusDir);
                adapter = new StatusVideoAdapter(getActivity(), savedPaths, hasLoaded);
                recyclerView.setAdapter(adapter);
                // The scan runs synchronously in this callback, so the spinner stops only once the
                // list is complete.
                refreshLayout.setRefreshing(false);
                if(savedPaths.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

        // Sets the no-data view from the first scan. The refresh callback and onResume repeat the
        // same check later.
        if(savedPaths.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
        return rootView;
    }

    // Called with statusDir, scans both status folders, replacing the argument on each pass; a
    // subfolder, from the recursive call, is scanned alone.
    public void collectVideos(File directory) {
        ArrayList<File> listFile = new ArrayList<>();
        // Reference comparison: only the static statusDir object starts the two-folder pass. The
        // recursive calls on subfolders therefore never rescan the business folder.
        boolean bothFolders = directory == StatusSaverFragment.statusDir;
        for (int i=0;i<(bothFolders ? 2 : 1);i++){
            if (bothFolders && i==0){
                directory = StatusSaverFragment.statusDir;
            }else if (i==1){
                directory = StatusSaverFragment.businessStatusDir;
            }
            // Gives null for a missing or unreadable folder, which is then skipped. An empty
            // folder adds nothing.
            File[] files = directory.listFiles();
            if (files != null) {
                if (files.length > 0){
                    for (int j = 0; j < files.length; j++) {
                        // Recursion appends a subfolder's videos at the point where it is met.
                        // With x.mp4, sub/y.mp4 and z.mp4 listed in that order, savedPaths gets x,
                        // y, z before any files from the business folder.
                        if (files[j].isDirectory()) {
                            listFile.add(files[j]);
                            collectVideos(files[j]);
                        } else {
                            // The test is case-sensitive, so .MP4 names and other video types are
                            // not collected.
                            if (files[j].getName().endsWith(".mp4")) {
                                listFile.add(files[j]);
                                savedPaths.add(String.valueOf(files[j]));
                            }
                        }
                    }
                }
            }
        }
    }
}
