/*
 * Feeds a ViewPager one page per path string. Each page inflates item_image_pager and has Glide
 * load the path into it, with the launcher icon as placeholder. instantiateItem adds the page to
 * the container and returns the page view itself as the key object. That is why destroyItem and
 * isViewFromObject can treat the object as the view.
 */
package app.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnenix.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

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
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_image_pager, container, false);

        ImageView photo = itemView.findViewById(R.id.imgPhoto);
        String path = paths.get(position);
        // The path goes to Glide as a plain string, whereas ImageSliderAdapter wraps it in a file
        // Uri first.
        Glide.with(activity)
                .load(path)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher))
                .into(photo);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_image_pager to be a LinearLayout, because the object
        // is the view that instantiateItem returned.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
