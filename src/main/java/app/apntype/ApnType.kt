package app.apntype

/**
 * The account-gateway page an APN link opens: account deletion, the paywall or support.
 */
enum class ApnType {
    ACCOUNT_DELETION,
    PAYWALL,
    SUPPORT,
}
