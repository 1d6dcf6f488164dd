/*
 * Toggles a saved copy of a status video in the app's video save folder after AdManager's
 * interstitial finishes. If the destination file exists, it is deleted and the save icon comes
 * back. Otherwise the video at path is copied there with the adapter's copyFile and the button
 * turns into a delete icon. The file field and the destination rebuilt in the else branch must
 * name the same file, as StatusVideoAdapter is expected to build them, or the toggle goes out of
 * step.
 */
package app.status.adapter;

import android.view.View;
import android.widget.Toast;

import app.ads.ui.AdManager;
import app.ads.ui.AppUtils;

import com.welnenix.R;

import java.io.File;
import java.io.IOException;

public class SaveVideoClickListener implements View.OnClickListener {
    public final File file;
    public final StatusVideoAdapter.StatusVideoHolder holder;
    public final String path;
    public final StatusVideoAdapter adapter;

    public SaveVideoClickListener(StatusVideoAdapter adapter, File file, StatusVideoAdapter.StatusVideoHolder holder, String path) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        AdManager.showInterstitial(adapter.activity, new AdManager.AdListener() {
            @Override
            public void onFinished() {
                // The check runs when the ad closes, so a copy made or removed elsewhere in the
                // meantime is respected.
                if (file.exists()) {
                    file.delete();
                    Toast.makeText(adapter.activity, "Video deleted successfully.", Toast.LENGTH_SHORT).show();
                    holder.saveButton.setImageResource(R.drawable.ic_xml_save_svg);

                } else {
                    File src = new File(path);
                    String dirPath = AppUtils.createAppFolder("Whatsapp Video");
                    // The folder string and file name are joined directly, so the folder string
                    // must carry a trailing separator.
                    File dest = new File(dirPath + AppUtils.getFileName(path));
                    try {
                        adapter.copyFile(src, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Not saved: the unfinished copy goes and the button keeps offering save.
                        dest.delete();
                        Toast.makeText(adapter.activity, "Video not saved.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(adapter.activity, "Video saved successfully.", Toast.LENGTH_SHORT).show();
                    holder.saveButton.setImageResource(R.drawable.ic_xml_delete_svg);
                }
            }
        });

    }
}
