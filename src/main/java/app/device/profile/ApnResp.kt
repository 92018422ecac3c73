/*
 * Carries a subscriber flag, a brand list and nullable profile, productId and promoId values.
 */
package app.device.profile

data class ApnResp(
    val isSubscriber: Boolean,
    val brand: List<String>,
    val profile: ApnProfile?,
    val productId: String?,
    val promoId: String?
)
