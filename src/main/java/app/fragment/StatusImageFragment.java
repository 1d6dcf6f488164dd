/*
 * Collects .jpg files from the two status folders defined in StatusSaverFragment into the static
 * savedPaths list and shows them in a two-column grid through StatusImageAdapter. onCreateView
 * creates a fresh list, scans the folders and binds the adapter. A swipe-to-refresh clears that
 * same list, rescans and binds a new adapter, while onResume only redraws what was already
 * collected. setMenuVisibility clears the shared StatusSaverFragment.needsRefresh flag when this
 * page becomes the current one.
 */
package app.fragment;

import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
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

import app.status.adapter.StatusImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StatusImageFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public StatusImageAdapter adapter;
    public LinearLayout emptyView;
    public boolean hasLoaded = false;
    /**
     * Static: each onCreateView assigns a new list here, while adapters created earlier keep the
     * list they were given.
     */
    public static ArrayList<String> savedPaths;
    public SwipeRefreshLayout refreshLayout;

    public StatusImageFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having set adapter and savedPaths. No rescan happens here, so
        // files that appear after the last scan or swipe refresh are not shown.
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

        // The enclosing pager adapter calls this with true on the page that becomes current, so
        // every switch to this tab clears the flag.
        if (isVisibleToUser) {
            StatusSaverFragment.needsRefresh = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_status_image, container, false);
        savedPaths = new ArrayList<>();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        emptyView = rootView.findViewById(R.id.llNoData);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.swiperefreshlayout);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        collectImages(StatusSaverFragment.statusDir);
        // hasLoaded is never changed in this class, so the adapter always receives false.
        adapter = new StatusImageAdapter(getActivity(), savedPaths, hasLoaded);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared in place rather than replaced, so the rescan below refills
                // the same object that the new adapter then receives.
                savedPaths.clear();
                Collections.shuffle(savedPaths, new Random(System.currentTimeMillis()));
                layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                collectImages(StatusSaverFragment.statusDir);
                adapter = new StatusImageAdapter(getActivity(), savedPaths, hasLoaded);
                recyclerView.setAdapter(adapter);
                // The scan runs synchronously inside this callback, so the spinner stops only once
                // the list is complete.
                refreshLayout.setRefreshing(false);
                if(savedPaths.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

        if(savedPaths.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
        return rootView;
    }

    // Called with statusDir, scans both status folders, replacing the argument on each pass; a
    // subfolder, from the recursive call, is scanned alone.
    public void collectImages(File directory) {
        ArrayList<File> listFile = new ArrayList<>();
        // Compares references, not paths. Only the static statusDir object itself starts the
        // two-folder scan, and any other File, even one for the same path, is scanned alone.
        boolean bothFolders = directory == StatusSaverFragment.statusDir;
        // For a subfolder the loop runs once with i equal to 0. Neither branch applies then, so
        // directory keeps the argument.
        for (int i=0;i<(bothFolders ? 2 : 1);i++){
            if (bothFolders && i==0){
                directory = StatusSaverFragment.statusDir;
            }else if (i==1){
                directory = StatusSaverFragment.businessStatusDir;
            }
            // A missing or unreadable folder returns null and is skipped, so a device with only
            // one of the two folders still yields that folder's files.
            File[] files = directory.listFiles();
            if (files != null) {
                if (files.length > 0){
                    for (int j = 0; j < files.length; j++) {
                        // Subfolders are scanned depth first, so their files enter savedPaths at
                        // the point where the subfolder is met. With a.jpg, sub/b.jpg and c.jpg
                        // listed in that order, the list is a, b, c, followed by the second
                        // folder's files.
                        if (files[j].isDirectory()) {
                            listFile.add(files[j]);
                            collectImages(files[j]);
                        } else {
                            // The suffix test is case-sensitive, so names ending in .JPG or .jpeg
                            // are left out.
                            if (files[j].getName().endsWith(".jpg")) {
                                listFile.add(files[j]);
                                savedPaths.add(String.valueOf(files[j]));
                                Log.d("FileName", String.valueOf(files[j]));
                            }
                        }
                    }
                }
            }
        }
    }
}
