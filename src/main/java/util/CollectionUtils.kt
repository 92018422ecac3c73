package util

import java.security.MessageDigest

object CollectionUtils {
    /**
     * The signature the account gateway checks: the parts are joined with no separator, in order,
     * and hashed with SHA-256, as lowercase hex. The same parts always give the same hash.
     */
    fun hash(vararg parts: Any?): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(parts.joinToString("").toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
