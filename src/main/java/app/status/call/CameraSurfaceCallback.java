/*
 * Starts the call screen's camera preview when its surface is created and stops it when the
 * surface goes away. It relies on activity.camera being open before the surface exists.
 */
package app.status.call;

import android.view.SurfaceHolder;

import com.welnenix.Activity.VideoCallActivity;

import java.io.IOException;

/**
 * Shows the call screen's open camera on its surface while the surface exists.
 */
public class CameraSurfaceCallback implements SurfaceHolder.Callback {

    public final VideoCallActivity activity;

    public CameraSurfaceCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A failure to attach the surface is only printed. startPreview below still runs.
            activity.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.camera.stopPreview();
    }
}
