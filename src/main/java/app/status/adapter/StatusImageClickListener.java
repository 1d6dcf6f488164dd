/*
 * Opens StatusImageSlideActivity once the interstitial finishes. It passes the adapter's paths
 * list under "itemList" and the bound position under "pos".
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import app.ads.ui.AdManager;

import com.welnenix.Activity.StatusImageSlideActivity;

public class StatusImageClickListener implements View.OnClickListener {
    /**
     * Position captured when the row was bound, while paths is read from the adapter only at click
     * time.
     */
    public final int position;
    public final StatusImageAdapter adapter;

    public StatusImageClickListener(StatusImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdManager.showInterstitial(adapter.activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                // Any exception from building or starting the intent is printed and dropped, so a
                // failed launch leaves the user on the grid.
                try {
                    Intent frontImage = new Intent(adapter.activity, StatusImageSlideActivity.class);
                    frontImage.putExtra("itemList", adapter.paths);
                    frontImage.putExtra("pos", position);
                    frontImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adapter.activity.startActivity(frontImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
