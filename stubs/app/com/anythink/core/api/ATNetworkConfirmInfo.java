// Stand-in for the TopOn (AnyThink) SDK: a download confirmation's details.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
