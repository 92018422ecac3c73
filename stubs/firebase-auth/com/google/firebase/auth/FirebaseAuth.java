// Stand-in for com.google.firebase:firebase-auth (FirebaseAuth), which no registry serves here.
// Written from its caller, auth/FirebaseAuthImpl.kt. There is no auth back end: the user signed in at
// start is the one named by the setting stubs.signedInUser (system property, or the environment
// variable STUBS_SIGNED_IN_USER), else none; a custom token signs in the user its "uid" claim names.
package com.google.firebase.auth;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseUser currentUser) {
        this.currentUser = currentUser;
    }

    @NonNull
    public static FirebaseAuth getInstance(@NonNull FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app.getName());
            if (auth == null) {
                String uid = System.getProperty("stubs.signedInUser", System.getenv("STUBS_SIGNED_IN_USER"));
                auth = new FirebaseAuth(uid == null || uid.isEmpty() ? null : new FirebaseUser(uid));
                INSTANCES.put(app.getName(), auth);
            }
            return auth;
        }
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Signs in the user named by the token's "uid" claim; a token without one is refused. */
    @NonNull
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        String uid = null;
        String[] parts = token.split("\\.");
        if (parts.length >= 2) {
            try {
                String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                        StandardCharsets.UTF_8);
                uid = new JSONObject(payload).optString("uid", null);
            } catch (Exception e) {
                uid = null;
            }
        }
        if (uid == null || uid.isEmpty()) {
            return Tasks.forException(new FirebaseException("The custom token format is incorrect."));
        }
        FirebaseUser user = new FirebaseUser(uid);
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult(user));
    }
}
