// Stand-in for the TopOn (AnyThink) SDK: told the result of the integration check.
package com.anythink.core.api;

public interface ATDetectionResultCallback {
    void onSucess(String tag);

    void onError(String tag);
}
