// Stand-in for com.google.firebase:firebase-database-ktx (the Firebase.database extension), which no
// registry serves here. Written from its caller, app/resume2/UserRefCache.kt.
package com.google.firebase.database.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

/** The database at url of the given app. */
fun Firebase.database(app: FirebaseApp, url: String): FirebaseDatabase =
    FirebaseDatabase.getInstance(app, url)
