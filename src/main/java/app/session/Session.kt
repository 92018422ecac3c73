/*
 * Exposes session fields as typed properties backed by the OneSignal Model property map, so every
 * read and write goes through a fixed string key.
 */
package app.session

import com.onesignal.common.modeling.Model

class Session() : Model() {
    /**
     * Unlike the other properties, sessionId gives its getter no default supplier.
     */
    var sessionId: String
        get() = getStringProperty("sessionId")
        set(value) {
            setStringProperty("sessionId", value)
        }

    /**
     * When the key is unset, the getter falls back to the current clock time, the same as
     * focusTime.
     */
    var startTime: Long
        get() = getLongProperty("startTime") { System.currentTimeMillis() }
        set(value) {
            setLongProperty("startTime", value)
        }

    var activeDuration: Long
        get() = getLongProperty("activeDuration") { 0L }
        set(value) {
            setLongProperty("activeDuration", value)
        }


    /**
     * Defaults to false, as activeDuration defaults to 0.
     */
    var isValid: Boolean
        get() = getBooleanProperty("isValid") { false }
        set(value) {
            setBooleanProperty("isValid", value)
        }

    var focusTime: Long
        get() = getLongProperty("focusTime") { System.currentTimeMillis() }
        set(value) {
            setLongProperty("focusTime", value)
        }
}
