package domain.binding

/**
 * Why a device could not be bound to the signed-in profile (NONE when it was).
 */
enum class BindDeviceState {
    NONE,
    TOO_MANY_BINDS,
    GENERIC_ERROR,
}
