/*
 * Shows the shared folder list AppUtils.videoFolders in a vertical RecyclerView, with null
 * placeholder rows mixed in, through FolderListAdapter. onCreateView builds the padded copy once
 * each time the view is created. setMenuVisibility later asks the same adapter to redraw when the
 * page becomes visible, but it does not rebuild the list.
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
import app.model.Album;
import app.status.adapter.FolderListAdapter;

import java.util.ArrayList;

public class FolderFragment extends Fragment {
    public Activity activity;
    public ArrayList<Album> items=new ArrayList<>();
    public RecyclerView recyclerView;
    public FolderListAdapter adapter;
    public LinearLayoutManager layoutManager;

    public FolderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_folder, container, false);
        activity=getActivity();

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // The padded list built below is a new list, so the shared list is left unchanged. If the
        // loop throws, items stays the shared list itself.
        items = AppUtils.videoFolders;

        // A null placeholder entry is put in front of every fourth folder.
        try {
            ArrayList<Album> temp2=new ArrayList<>();
            temp2.clear();
            int tmpIndex=0;
            // With six folders the result is null, f1, f2, f3, f4, null, f5, f6, because tmpIndex
            // is 0 and then 4 when the nulls are added. An empty list stays empty.
            for(int i=0;i<items.size();i++){
                if(tmpIndex%4==0){
                    temp2.add(null);
                }
                tmpIndex++;
                temp2.add(items.get(i));
            }
            // The assignment runs only after the whole loop, so an exception cannot leave a
            // half-padded list here.
            items=temp2;
        }catch (Exception e){
            e.printStackTrace();
        }

        adapter = new FolderListAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // Forwards to the superclass only when the value actually changes.
        if(isMenuVisible() != isVisibleToUser) {
            super.setMenuVisibility(isVisibleToUser);
        }

        // Refresh the list whenever the fragment becomes visible.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
