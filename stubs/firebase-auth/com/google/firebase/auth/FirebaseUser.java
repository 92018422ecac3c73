// Stand-in for com.google.firebase:firebase-auth (FirebaseUser), which no registry serves here.
// Written from auth/FirebaseAuthImpl.kt, which reads the uid.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }
}
