// Stand-in for com.google.firebase:firebase-auth (AuthResult), which no registry serves here.
// Written from auth/FirebaseAuthImpl.kt, which reads the signed-in user.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    @Nullable
    public FirebaseUser getUser() {
        return user;
    }
}
