package app.ads.listener;

import android.content.Context;
import android.util.Log;

import app.ads.ui.AppUtils;

import com.welnenix.Activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the call video downloaded at start into the app's files folder, under the name of
 * AppUtils.currentFile. Each start's download replaces the file; the call screen plays it. A failed
 * download shows the server-error dialog on the start screen.
 */
public class DownloadCallback implements Callback<ResponseBody> {

    public static final String TAG = "DownloadCallback";

    public final StartActivity activity;

    public DownloadCallback(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * The one file the call video is written to and played from.
     */
    public static File getCallVideoFile(Context context) {
        return new File(context.getFilesDir(), AppUtils.getFileName(AppUtils.currentFile));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            Log.e(TAG, "Call video download failed: HTTP " + response.code());
            showServerError();
            return;
        }
        // FileOutputStream truncates the file, so an earlier download is replaced.
        try (InputStream in = response.body().byteStream();
             FileOutputStream out = new FileOutputStream(getCallVideoFile(activity))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "Call video could not be saved", e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e(TAG, "Call video download failed", t);
        showServerError();
    }

    /**
     * On the UI thread: Retrofit calls back on the main thread on a device, on OkHttp's own thread
     * on the JVM.
     */
    private void showServerError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showServerError(activity);
            }
        });
    }
}
