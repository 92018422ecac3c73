package app.settings

/**
 * Each flag has a getter and a setter. Only isFeatureAvailable has no setter.
 */
interface FlagStore {
    val name: String

    fun setFeatureEnabled(value: Boolean)
    fun isFeatureEnabled(): Boolean
    fun isFeatureAvailable(): Boolean
    fun isFeatureVisible(): Boolean

    fun setFeatureVisible(value: Boolean)
    fun isFeatureActive(): Boolean

    fun setFeatureActive(value: Boolean)
    fun isFeatureShown(): Boolean
    fun isFeatureRequested(): Boolean

    fun setFeatureRequested(value: Boolean)

    fun setFeatureShown(value: Boolean)
}
