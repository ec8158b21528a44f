// Stand-in for the AppLovin SDK: the configuration that initialization reports.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
