package app.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnenix.R;

import java.util.ArrayList;

/**
 * Builds one page view per entry in paths, loading each path into the page's imgPhoto.
 */
public class ImagePagerAdapter extends b.y.a.a_2 {

    public Activity activity;
    public ArrayList<String> paths;
    public LayoutInflater inflater;

    public ImagePagerAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int a() {
        // The page count equals the number of paths.
        return paths.size();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_image_pager, container, false);

        ImageView photo = itemView.findViewById(R.id.imgPhoto);
        String path = paths.get(position);
        c.c.a.b_2.a(activity)
                .a(path)
                .a(new c.c.a.r.e_2()
                        .a(R.mipmap.ic_launcher))
                .a(photo);

        // The page is attached to container here and returned as its own key. The removal and
        // matching methods below rely on that.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The key is the view returned above, and the cast assumes the item_image_pager root is a
        // LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean a(View view, Object object) {
        // A page matches a key only when both are the same view instance.
        return view == ((LinearLayout) object);
    }
}
