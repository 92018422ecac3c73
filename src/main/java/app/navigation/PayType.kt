package app.navigation

import java.util.Locale

/**
 * Whether content needs a subscription. Room stores the name (AudioDaoImpl.payToString); the API
 * sends the lower-case word in "pay".
 */
enum class PayType {
    FREE,
    PREMIUM;

    companion object {
        // Keyed by the lower-case word; callers lower-case the API text first.
        val byName: Map<String, PayType> = values().associateBy { it.name.lowercase(Locale.ROOT) }

        // Null for an unknown word, so callers can fall back to FREE.
        fun byKey(key: String): PayType? = byName[key.lowercase(Locale.ROOT)]
    }
}
