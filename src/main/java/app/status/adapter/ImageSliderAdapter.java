package app.status.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnenix.R;

import java.io.File;
import java.util.List;

/**
 * Same page scheme as ImagePagerAdapter, but each path is a local file that is loaded through a
 * file URI.
 */
public class ImageSliderAdapter extends b.y.a.a_2 {

    public List<String> paths;
    public LayoutInflater inflater;

    public ImageSliderAdapter(Context context, List<String> paths) {
        this.paths = paths;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int a() {
        return paths.size();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_image_slider, container, false);

        ImageView photo = itemView.findViewById(R.id.imageview);
        String path = paths.get(position);

        // The view is added to container before the load starts, and it is returned as its own
        // key.
        container.addView(itemView);
        // The context is taken from the item view, because this adapter keeps no activity.
        c.c.a.b_2.b(itemView.getContext())
                .a(Uri.fromFile(new File(path)))
                .a(photo);

        return itemView;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Assumes the item_image_slider root is a LinearLayout, matching the key returned above.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean a(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
