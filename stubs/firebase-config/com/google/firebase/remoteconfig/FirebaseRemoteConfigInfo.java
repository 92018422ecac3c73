// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfigInfo), which no registry
// serves here. Written from its caller, app/remoteconfig2/FirebaseRemoteConfigDataSourceImpl.kt.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    private final int lastFetchStatus;

    FirebaseRemoteConfigInfo(int lastFetchStatus) {
        this.lastFetchStatus = lastFetchStatus;
    }

    /** FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET (0) or LAST_FETCH_STATUS_SUCCESS (-1). */
    public int getLastFetchStatus() {
        return lastFetchStatus;
    }
}
