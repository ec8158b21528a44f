/*
 * Detection listener passed to ATSDK.setDetectionListener in App.onCreate; both callbacks ignore
 * their tag, so a detection result has no effect.
 */
package com.midebex.photoeditor.photosuit.police.uniform.maker;

import com.anythink.core.api.ATDetectionResultCallback;

public class AppDetectionCallback implements ATDetectionResultCallback {
    public final App app;

    public AppDetectionCallback(App app) {
        this.app = app;
    }

    @Override
    public void onSucess(String tag){}
    @Override
    public void onError(String tag){}
}
