// Stand-in for com.google.firebase:firebase-database (ValueEventListener), which no registry serves
// here. Written from the project's callers (app/resume2).
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
