/*
 * Hands out references to users/<gigyaId>/<category value> in a database on the "secondary"
 * Firebase app, building each one once and reusing it later.
 */
package app.resume2

import app.auth.model.UserAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import model.Category

object UserRefCache {
    /**
     * Built lazily, so persistence is turned on before any reference is taken, since Firebase
     * accepts setPersistenceEnabled only before other use of the database.
     */
    private val databaseLazy = lazy {
        Firebase.database(Firebase.app("secondary"), "https://user-data.example/")
            .apply { setPersistenceEnabled(true) }
            .reference
    }
    private val refCache = mutableMapOf<Pair<String, Category>, DatabaseReference>()

    fun userRef(userAuth: UserAuth?, child: Category): DatabaseReference? {
        if (userAuth != null) {
            // Cached per user, so a different signed-in user never gets another user's node
            val key = userAuth.gigyaId to child
            return refCache[key] ?: (databaseLazy.value.child("users").child(userAuth.gigyaId)
            .child(child.value).also {
                refCache[key] = it
            })
        }
        // A null userAuth gives null rather than a reference.
        return null
    }
}
