// Stand-in for Play Core, an app store with no update unless a run offers one.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    // The store's state, the same for every manager: runs and tests offer an update here.
    public static boolean updateAvailable;
    public static int installStatus = InstallStatus.UNKNOWN;
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        boolean offered = updateAvailable && installStatus == InstallStatus.UNKNOWN;
        return new Task<>(new AppUpdateInfo(offered ? UpdateAvailability.UPDATE_AVAILABLE
                : UpdateAvailability.UPDATE_NOT_AVAILABLE, installStatus));
    }

    // The download finishes at once and is reported in a post.
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(updateType)) {
            return false;
        }
        // activity and requestCode go unused here; Play Core shows its update dialog over the
        // activity.
        new Handler(Looper.getMainLooper()).post(() -> report(InstallStatus.DOWNLOADED));
        return true;
    }

    /**
     * Only reports INSTALLED here; in Play Core, completeUpdate installs the downloaded update and
     * restarts the app.
     */
    public void completeUpdate() {
        if (installStatus == InstallStatus.DOWNLOADED) {
            updateAvailable = false;
            report(InstallStatus.INSTALLED);
        }
    }

    private void report(int status) {
        installStatus = status;
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(status));
        }
    }
}
