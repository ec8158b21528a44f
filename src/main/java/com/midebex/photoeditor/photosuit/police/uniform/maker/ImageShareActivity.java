/*
 * Shows a saved image with its path and lets the user share it, either straight to one of three
 * apps picked by package name or through the system chooser. Each direct button first checks that
 * its package is installed, then shareToPackage builds an ACTION_SEND intent with a Uri and
 * promotional text. The remaining share button has the media scanner index the file and shares the
 * Uri the scanner reports. The home button reaches the gallery through AdManager, and a native ad
 * is loaded once into the ad slot when a resume finds a network.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;

import app.ads.AdManager;

import java.io.File;

public class ImageShareActivity extends Activity {
    public TextView pathText;
    public ImageView homeButton;
    public ImageView backButton;
    public ImageView previewImage;
    public LinearLayout whatsappLayout;
    public LinearLayout instagramLayout;
    public LinearLayout facebookLayout;
    public LinearLayout shareOtherLayout;
    /**
     * Read from the "imagepath" intent extra. When the extra is absent this stays null, and
     * neither the path text nor the preview is set.
     */
    public String imagePath;


    public void scanFileAndShare(final Context context, String filePath) {
        String[] paths = new String[1];
        paths[0] = filePath;
        // scanFile returns at once, so the intent is built only in onScanCompleted, from the media
        // store Uri the scan reports rather than a file Uri.
        MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download This " + getString(R.string.app_name) + " Application :  https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                safeStartActivity(ImageShareActivity.this, Intent.createChooser(shareIntent, ""));

            }
        });
    }



    /**
     * Looks up the package's ApplicationInfo, which throws NameNotFoundException when the package
     * is not found, giving false.
     */
    public  static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Starts the activity unless the intent is null.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }


    public void shareToPackage(String pack) {
        File imageFile = new File(imagePath);
        // When the file is missing the method returns without any message to the user.
        if (imageFile.exists()) {
            Uri uri = null;
            // Above API 21 the Uri comes from FileProvider. Its authority is the package name plus
            // ".fileprovider" and must match a provider the app declares, or getUriForFile throws.
            // API 21 and below use a plain file Uri.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
             uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", imageFile);
         }else {
                uri = Uri.fromFile(imageFile);
         }
           Intent intent = new Intent();
          intent.setAction(Intent.ACTION_SEND);
         // Setting the package limits the intent to that one app, so no chooser is shown.
         intent.setPackage(pack);
           intent.putExtra(Intent.EXTRA_TEXT, "Download This " + getString(R.string.app_name) + " Application :  https://play.google.com/store/apps/details?id=" + getPackageName());
           intent.putExtra(Intent.EXTRA_STREAM,uri);
         intent.setType("image/*");
       // If no activity in that package accepts the intent, startActivity throws and the toast is
       // shown instead.
       try {
          safeStartActivity(this, intent);
      } catch (Exception ex) {
           Toast.makeText(this, "Sharing App Not Installed", Toast.LENGTH_SHORT).show();
     }
      }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Each system back press adds one to AdManager's shared interstitial counter.
        AdManager.interstitialCount++;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect with this flag set; both need API 21 or later.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.image_share_activity);
        imagePath = getIntent().getStringExtra("imagepath");
        pathText = findViewById(R.id.path);
        backButton = findViewById(R.id.back_button);
        previewImage = findViewById(R.id.preview_image);
        homeButton = findViewById(R.id.home);
        whatsappLayout = findViewById(R.id.whatsup_layout);
        facebookLayout = findViewById(R.id.facebook_layout);
        instagramLayout = findViewById(R.id.instagram_layout);
        shareOtherLayout = findViewById(R.id.share_others_layout);
        if (imagePath != null) {
            pathText.setText("" + imagePath);
            Glide.with(this).load(imagePath).into(previewImage);
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shows the same image again in a cancelable dialog without a title bar,
                    // styled with UserDialog.
                    Dialog dialog = new Dialog(ImageShareActivity.this, R.style.UserDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_layout);
                    ImageView preview_image = dialog.findViewById(R.id.image);
                    Glide.with(ImageShareActivity.this).load(imagePath).into(preview_image);
                    dialog.show();
                }
            });
        }
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three direct-share buttons differ only in package name and toast text.
                if (isAppInstalled(getApplicationContext(), "com.whatsapp")==true){
                    shareToPackage("com.whatsapp");
                }else {
                    Toast.makeText(ImageShareActivity.this, "WhatsApp is Not Install", Toast.LENGTH_SHORT).show();
                }
            }
        });
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled(getApplicationContext(), "com.instagram.android")==true){
                    shareToPackage("com.instagram.android");
                }else {
                    Toast.makeText(ImageShareActivity.this, "Instagram is Not Install", Toast.LENGTH_SHORT).show();
                }
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled(getApplicationContext(), "com.facebook.katana")==true){
                    shareToPackage("com.facebook.katana");
                }else {
                    Toast.makeText(ImageShareActivity.this, "Facebook is Not Install", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context for the scan; the chooser itself is still started
                // from this activity.
                scanFileAndShare(getApplicationContext(), imagePath);
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), GalleryNewActivity.class);
                // Navigation to the gallery goes through AdManager.launchWithInterstitial, which
                // gets this activity and the intent.
                AdManager.launchWithInterstitial(ImageShareActivity.this, in);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bypasses this activity's onBackPressed, so no ad counter update here
                ImageShareActivity.super.onBackPressed();
            }
        });
    }
    /**
     * Set when the native ad request is made, so later resumes do not load another ad into the
     * same slot.
     */
    public boolean adShown = false;
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }
    public boolean paused = false;
    @Override
    public void onResume() {
        super.onResume();
        // If the first resume has no network, adShown stays false and the load is tried again on
        // the next resume.
        if (!adShown && AdManager.isNetworkAvailable(this)) {
            adShown = true;
            AdManager.loadMaxNative(this, findViewById(R.id.recyclerAds), "big");
        }
    }
}
