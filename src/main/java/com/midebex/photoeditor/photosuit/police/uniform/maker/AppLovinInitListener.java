/*
 * Listener passed to AppLovinSdk.initializeSdk in App.onCreate; onSdkInitialized does nothing, so
 * startup never waits for or reacts to the result.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final App app;

    public AppLovinInitListener(App app) {
        this.app = app;
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {}
}
