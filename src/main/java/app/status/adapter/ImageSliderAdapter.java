/*
 * Pages through local file paths in a ViewPager. Each page inflates item_image_slider, is added to
 * the container and then has Glide load its image from a file Uri built from the path. As in
 * ImagePagerAdapter, the page view doubles as the key object that destroyItem removes and
 * isViewFromObject compares.
 */
package app.status.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import com.welnenix.R;

import java.io.File;
import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {

    public List<String> paths;
    public LayoutInflater inflater;

    public ImageSliderAdapter(Context context, List<String> paths) {
        this.paths = paths;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_image_slider, container, false);

        ImageView photo = itemView.findViewById(R.id.imageview);
        String path = paths.get(position);

        container.addView(itemView);
        Glide.with(itemView.getContext())
                .load(Uri.fromFile(new File(path)))
                .into(photo);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check holds because instantiateItem returned the view itself; the cast
        // needs a LinearLayout root.
        return view == ((LinearLayout) object);
    }
}
