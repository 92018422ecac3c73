/*
 * Adds a messaging property to Firebase that returns the default FirebaseMessaging instance on
 * each access.
 */
package app.messaging2

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
