// Stand-in for the TopOn (AnyThink) SDK: details of a dismissed splash ad.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
