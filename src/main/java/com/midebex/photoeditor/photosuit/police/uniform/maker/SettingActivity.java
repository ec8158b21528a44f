/*
 * Shows the settings screen. The back arrow goes through onBackPressed, and the privacy entry
 * hands AdManager.siteUrl to whichever app handles an ACTION_VIEW intent for it.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.ads.AdManager;

/** Settings: the privacy policy, opened in the browser, and back. */
public class SettingActivity extends Activity {

    /**
     * Unlike BackgroundActivity and CreationActivity, this screen does not override onBackPressed,
     * so leaving it does not change AdManager.interstitialCount.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor needs API 21; older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.setting_activity);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AdManager.siteUrl holds the privacy policy's address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.siteUrl)));
            }
        });
    }
}
