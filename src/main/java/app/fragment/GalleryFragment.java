/*
 * Shows AppUtils.imageFolders in a three-column grid through FolderAdapter. The view is built once
 * in onCreateView, and this class has no refresh path of its own.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnenix.R;

import app.ads.ui.AppUtils;
import app.status.adapter.FolderAdapter;

public class GalleryFragment extends Fragment {
    public Activity activity;
    public FolderAdapter adapter;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;

    public GalleryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_gallery, container, false);
        activity=getActivity();

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);

        // The shared list is passed as is, with no copy or padding, so the adapter shows whatever
        // that list holds each time it binds.
        adapter = new FolderAdapter(activity, AppUtils.imageFolders);
        recyclerView.setAdapter(adapter);
        return view;
    }

}
