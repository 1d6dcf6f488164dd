package app.player.listener;

import android.content.DialogInterface;

import com.welnenix.Activity.ImagePagerActivity;

/**
 * Cancel button of the image rename dialog: closes the dialog and changes nothing.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public final ImagePagerActivity activity;

    public CancelClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
