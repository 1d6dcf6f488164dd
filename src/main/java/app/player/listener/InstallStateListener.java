package app.player.listener;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.welnenix.Activity.DashboardActivity;

/**
 * Install-state listener of the dashboard's in-app update: once the update has been downloaded it
 * is completed through the activity's update manager.
 */
public class InstallStateListener implements InstallStateUpdatedListener {
    public final DashboardActivity activity;

    public InstallStateListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.appUpdateManager.completeUpdate();
        }
    }
}
