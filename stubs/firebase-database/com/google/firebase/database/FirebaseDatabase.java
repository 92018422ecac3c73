// Stand-in for com.google.firebase:firebase-database (FirebaseDatabase), which no registry serves here.
// Written from the project's callers (app/resume2): an in-process tree per app and URL, with no server.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    // One database per app and URL, as the service keeps one per instance URL.
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final String url;
    private final Object lock = new Object();
    // The whole tree; null is the empty database.
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private boolean persistenceEnabled;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    @NonNull
    public static FirebaseDatabase getInstance(@NonNull FirebaseApp app, @NonNull String url) {
        synchronized (INSTANCES) {
            String key = app.getName() + "|" + url;
            FirebaseDatabase db = INSTANCES.get(key);
            if (db == null) {
                db = new FirebaseDatabase(url);
                INSTANCES.put(key, db);
            }
            return db;
        }
    }

    /** Recorded only: the data lives in this process, so there is no disk cache to turn on. */
    public void setPersistenceEnabled(boolean isEnabled) {
        persistenceEnabled = isEnabled;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // ---- the in-process store behind the references

    DataSnapshot read(List<String> path, int limitToFirst) {
        synchronized (lock) {
            Object value = Tree.get(root, path);
            if (limitToFirst >= 0) value = Tree.limitToFirst(value, limitToFirst);
            // Nodes are never changed in place (Tree.set copies the maps on its way down), so the
            // snapshot may share them.
            return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        }
    }

    void write(List<String> path, Object value) {
        Object tree = Tree.fromObject(value);
        synchronized (lock) {
            root = Tree.set(root, path, tree);
        }
        notifyListeners(path);
    }

    void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener);
        DataSnapshot snapshot = read(query.path, query.limitToFirst);
        if (!once) {
            synchronized (lock) {
                registration.lastValue = snapshot.value;
                registrations.add(registration);
            }
        }
        // The service answers a new listener with the current value at once.
        listener.onDataChange(snapshot);
    }

    void removeListener(Query query, ValueEventListener listener) {
        synchronized (lock) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.listener == listener && r.query.path.equals(query.path)) registrations.remove(i);
            }
        }
    }

    /** Tells every listener above or below the written path, when its own value changed. */
    private void notifyListeners(List<String> written) {
        List<Registration> toCall = new ArrayList<>();
        List<DataSnapshot> snapshots = new ArrayList<>();
        synchronized (lock) {
            for (Registration r : registrations) {
                if (!Tree.related(r.query.path, written)) continue;
                DataSnapshot snapshot = read(r.query.path, r.query.limitToFirst);
                if (Tree.equal(snapshot.value, r.lastValue)) continue;
                r.lastValue = snapshot.value;
                toCall.add(r);
                snapshots.add(snapshot);
            }
        }
        for (int i = 0; i < toCall.size(); i++) toCall.get(i).listener.onDataChange(snapshots.get(i));
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object lastValue;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
