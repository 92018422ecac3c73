// Stand-in for com.google.firebase:firebase-database (DatabaseReference), which no registry serves
// here. Written from the project's callers (app/resume2): child paths, writes and removals.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, -1);
    }

    /** A path below this one; "a/b" goes two levels down. */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) childPath.add(segment);
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * Stores a Long, Double, String, Boolean, Map, List or model object (its fields become
     * children); null removes the node. The write is done when the task is returned.
     */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> removeValue() {
        return setValue(null);
    }
}
