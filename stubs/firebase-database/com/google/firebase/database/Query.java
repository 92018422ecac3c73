// Stand-in for com.google.firebase:firebase-database (Query), which no registry serves here.
// Written from the project's callers (app/resume2): listeners, one-shot reads and limitToFirst.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    // -1: no limit
    final int limitToFirst;

    Query(FirebaseDatabase database, List<String> path, int limitToFirst) {
        this.database = database;
        this.path = path;
        this.limitToFirst = limitToFirst;
    }

    /** Answers at once with the current value, then after every change of it. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.addListener(this, listener, true);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    private boolean keepSynced;

    /** The store is in this process, so it is always in sync; the flag is only kept. */
    public void keepSynced(boolean keepSynced) {
        this.keepSynced = keepSynced;
    }

    /** The current value, as a completed task. */
    @NonNull
    public Task<DataSnapshot> get() {
        return Tasks.forResult(database.read(path, limitToFirst));
    }

    /** The first children in key order. */
    @NonNull
    public Query limitToFirst(int limit) {
        if (limit <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        return new Query(database, path, limit);
    }
}
