/*
 * Runs the home screen of the photo editor. Each of the four category buttons stores its category
 * in the static Type and, once the storage check passes, opens the gallery through an AdManager
 * interstitial. On create, when the network is up, the screen starts a flexible Play in-app update
 * and registers a listener that prompts the user to restart when the download finishes. A native
 * ad loads once in onResume while online. Back press shows an exit dialog with another native ad.
 * A storage denial sends the user to the app's system settings page.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.safedk.android.utils.Logger;

import app.ads.AdManager;

public class StartActivity extends AppCompatActivity {

    /**
     * Static, so the value outlives this activity instance and is shared process-wide; each
     * category tap overwrites it, so it holds the last category tapped.
     */
    public static String Type="men";
    public String permission = "";
    /**
     * Used both to request the storage permissions and to launch the settings page after a denial;
     * onRequestPermissionsResult matches on it.
     */
    public final int STORAGE_PERMISSION_REQUEST_CODE=100;
    private Dialog dialogf,ExitDialog;
    /**
     * Request code passed with the flexible update flow in UpdateApp.
     */
    private static final int RC_APP_UPDATE = 11;
    /**
     * Stays null unless UpdateApp ran, which happens only when the network was available in
     * onCreate; hence every use is null-checked.
     */
    private com.google.android.play.core.appupdate.AppUpdateManager mAppUpdateManager;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    private MaxNativeAdView nativeAdView;
    /**
     * Set only when a native ad load actually starts, so later resumes skip reloading while an
     * offline resume leaves it false and retries next time.
     */
    public boolean loadnative=false;
    /**
     * Registered in UpdateApp and unregistered here once the install finishes, or at onDestroy, so
     * it fires at most until INSTALLED. DOWNLOADED raises the restart prompt.
     */
    public InstallStateUpdatedListener installStateUpdatedListener  = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {

            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (mAppUpdateManager != null) {
                    mAppUpdateManager.unregisterListener(installStateUpdatedListener);
                }

            }

        }
    };

    /**
     * Builds a package URI for this app so the system opens its details page, where storage access
     * can be granted by hand after a denial.
     */
    private  void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResultSafely(this,intent,STORAGE_PERMISSION_REQUEST_CODE);
    }
    /**
     * Indefinite, so the prompt stays until Install is tapped; completeUpdate then lets Play
     * install the downloaded update and restart the app. Needs a view with id root in the current
     * layout to anchor the snackbar.
     */
    private void popupSnackbarForCompleteUpdate() {

        Snackbar snackbar =
                Snackbar.make(findViewById(R.id.root),
                        "New app is ready!", Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("Install", view -> {
            if (mAppUpdateManager != null){
                mAppUpdateManager.completeUpdate();
            }
        });


        snackbar.setBackgroundTint(getResources().getColor(R.color.black));
        snackbar.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();

    }

    @Override
    public void onBackPressed() {


        // A fresh dialog is built on every back press; the field keeps only the latest one, which
        // both buttons dismiss.
        ExitDialog = new Dialog(StartActivity.this,R.style.full_screen_dialog);
        ExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ExitDialog.setCancelable(true);
        ExitDialog.setContentView(R.layout.dialog_exit);
        FrameLayout nativelay = ExitDialog.findViewById(R.id.nativelay);

        // The ad is requested into the dialog's own frame before it is shown, so it can fill in
        // while the dialog is visible.
        AdManager.loadNativeAd(StartActivity.this,nativelay,"big");

        ExitDialog.show();

        TextView dialogCancel = ExitDialog.findViewById(R.id.cancel);
        TextView dialog_ok = ExitDialog.findViewById(R.id.exit);


        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExitDialog.dismiss();
                // finishAffinity closes this activity and the ones below it in the task, so exit
                // leaves the app rather than returning to an earlier screen.
                finishAffinity();

            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExitDialog.dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: first resume offline leaves loadnative false and loads nothing; a later resume
        // online loads the ad and sets it true; every resume after that skips.
        if(!loadnative){
            if(AdManager.isNetworkAvailable(StartActivity.this))
            {
                loadnative=true;
                FrameLayout nativelay = findViewById(R.id.nativelay);
                AdManager.loadNativeAd(StartActivity.this,nativelay,"big");
            }
        }
    }


    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, and the system-bar-backgrounds flag is needed
        // for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_start);
        // The update check needs Play services over the network, so it is skipped when offline and
        // mAppUpdateManager stays null.
        if (AdManager.isNetworkAvailable(getApplicationContext())) {
            UpdateApp();
        }

        findViewById(R.id.man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type changes even when the gallery does not open; if the check triggers a
                // permission request, the user must tap again after granting, as the result
                // handler does not reopen the gallery.
                Type="men";
                if (permissionCheck()) {
                    Intent intent = new Intent(getApplicationContext(), GalleryNewActivity.class);
                    AdManager.launchWithInterstitial(StartActivity.this, intent);
                }
            }
        });

        findViewById(R.id.woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Type="women";
                if (permissionCheck()) {
                    Intent intent = new Intent(getApplicationContext(), GalleryNewActivity.class);
                    AdManager.launchWithInterstitial(StartActivity.this, intent);
                }
            }
        });


        findViewById(R.id.child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Type="child";
                if (permissionCheck()) {
                    Intent intent = new Intent(getApplicationContext(), GalleryNewActivity.class);
                    AdManager.launchWithInterstitial(StartActivity.this, intent);

                }
            }
        });

        findViewById(R.id.army).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Type="army";
                if (permissionCheck()) {
                    Intent intent = new Intent(getApplicationContext(), GalleryNewActivity.class);
                    AdManager.launchWithInterstitial(StartActivity.this, intent);
                }
            }
        });


        // Opens the creations screen without any storage check, unlike the category buttons.
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), CreationActivity.class);
                AdManager.launchWithInterstitial(StartActivity.this, intent);

            }
        });

        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            // Logs the call and skips a null intent.
            public void startActivitySafely(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, SettingActivity.class);
                startActivitySafely(StartActivity.this, intent);

            }
        });

        findViewById(R.id.rate_ll).setOnClickListener(new View.OnClickListener() {
            // Logs the call and skips a null intent.
            public void startActivitySafely(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }

            @Override
            public void onClick(View v) {
                // Sends an ACTION_VIEW intent for the store page, leaving the system to pick the
                // handling app.
                startActivitySafely(StartActivity.this, new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp")));
            }
        });

    }


    /**
     * The listener is registered before the info query so that states from a flow started here
     * reach it. The query runs asynchronously: if a flexible update is available, the flow starts;
     * otherwise, if an earlier download is finished but not installed, the restart prompt shows at
     * once.
     */
    public void UpdateApp() {

        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        mAppUpdateManager.registerListener(installStateUpdatedListener);

        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {


            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // Request the update.
                try {

                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, RC_APP_UPDATE);


                } catch (IntentSender.SendIntentException e) {
                    // A failure to start the flow is only printed, and the screen carries on
                    // without updating.
                    e.printStackTrace();
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {

                // After the update is downloaded, show a notification
                // and request user confirmation to restart the app.
                popupSnackbarForCompleteUpdate();
            }
        });

    }

    /**
     * Static so it works with any ComponentActivity passed in, not only this one; a null intent is
     * dropped after logging.
     */
    public static void startActivityForResultSafely(ComponentActivity componentActivity, Intent intent, int requestCode){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)

        {
            return;
        }


        componentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted request delivers empty arrays and is ignored.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0) {

            // Local variable that shadows the field of the same name; only the toast text uses it.
            String permission = null;
            // Reads only the first result.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permission = "Permission Granted";
            }
            else {

                // Any denial, including the first one, sends the user straight to the settings
                // page in addition to the toast.
                openSettings();
                permission = "Permission Denied";
            }
            Toast.makeText( StartActivity.this, permission, Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Requests both storage permissions and returns false only when neither READ nor WRITE is
     * granted; the grant then arrives in onRequestPermissionsResult. Example: READ granted and
     * WRITE denied makes the condition false, so it returns true with no request.
     */
    public  boolean permissionCheck()
    {
        boolean value=true;
        String[] permission = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ){
            ActivityCompat.requestPermissions(StartActivity.this, permission, STORAGE_PERMISSION_REQUEST_CODE);
            value = false;
        }
        return value;
    }
}
