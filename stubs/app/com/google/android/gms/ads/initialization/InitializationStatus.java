// Stand-in for the AdMob SDK: the status that initialization reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
