// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfigClientException), which no
// registry serves here. Caught by app/remoteconfig2/FirebaseRemoteConfigDataSourceImpl.kt; the
// stand-in's fetch never fails, so it never throws one.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigClientException extends FirebaseException {
    public FirebaseRemoteConfigClientException(String message) {
        super(message);
    }
}
