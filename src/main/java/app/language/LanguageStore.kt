/*
 * Reads the language from the shared properties model and falls back to the device's language when
 * none is stored. Writes go straight into that model.
 */
package app.language

import app.language.contract.LanguageStoreContract
import com.onesignal.user.internal.properties.PropertiesModelStore

internal class LanguageStore(
    private val _propertiesModelStore: PropertiesModelStore
) : LanguageStoreContract {

    private var deviceLanguageProvider = DeviceLanguageProvider()

    override val language: String
        get() = _propertiesModelStore.model.language ?: deviceLanguageProvider.getLanguage()

    override fun setLanguage(value: String) {
        _propertiesModelStore.model.language = value
    }
}
