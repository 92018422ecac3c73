// Stand-in for com.google.firebase:firebase-database (DatabaseError), which no registry serves here.
// Written from the project's callers (app/resume2), which read its message. The in-process store
// never cancels a listener, so it never makes one.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
