// Stand-in for the Mintegral SDK's preload callback interface, with the two callbacks that a_2 forwards.
package com.mbridge.msdk.out;

public interface PreloadListener {
    void onPreloadFaild(String msg);

    void onPreloadSucceed();
}
