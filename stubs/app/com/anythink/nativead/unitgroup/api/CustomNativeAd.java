// Stand-in for the TopOn (AnyThink) SDK: a native ad's texts, which name its placement id.
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
    private final String placementId;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescriptionText() {
        return "Body of " + placementId;
    }

    public String getCallToActionText() {
        return "Open";
    }
}
