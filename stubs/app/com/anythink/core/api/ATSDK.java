// Stand-in for the TopOn (AnyThink) SDK: initialization and settings, which take effect at once.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void integrationChecking(Context context) {
    }

    public static void setDetectionListener(ATDetectionResultCallback callback) {
    }

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void init(Context context, String appId, String appKey) {
    }
}
