package app.prefs

import app.settings.FlagStore
import local.AppPrefsLocalSource

/**
 * Every FlagStore call goes straight to appPrefsLocalSource with no caching or defaults, so each
 * read reflects the source's current value.
 */
class AppPrefsRepository (val appPrefsLocalSource: AppPrefsLocalSource): FlagStore {
    override fun setFlagA(value: Boolean) {
        appPrefsLocalSource.setFlagA(value)
    }

    override fun isFlagB(): Boolean {
        return appPrefsLocalSource.isFlagB()
    }

    override fun isFlagC(): Boolean {
        return appPrefsLocalSource.isFlagC()
    }

    override fun isFlagD(): Boolean {
       return appPrefsLocalSource.isFlagD()
    }

    override fun setFlagE(value: Boolean) {
        appPrefsLocalSource.setFlagE(value)
    }

    override fun isFlagF(): Boolean {
        return appPrefsLocalSource.isFlagF()
    }

    override fun setFlagG(value: Boolean) {
        appPrefsLocalSource.setFlagG(value)
    }

    override fun isFlagH(): Boolean {
        return appPrefsLocalSource.isFlagH()
    }

    override fun isFlagI(): Boolean {
        return appPrefsLocalSource.isFlagI()
    }

    override fun setFlagJ(value: Boolean) {
        appPrefsLocalSource.setFlagJ(value)
    }

    /**
     * The only non-Boolean accessor; it returns the source's String unchanged.
     */
    override fun getName(): String {
        return appPrefsLocalSource.getName()
    }

    override fun setFlagL(value: Boolean) {
        appPrefsLocalSource.setFlagL(value)
    }
}
