package app.config2

/**
 * Provides the package name depending on whether the application id is an automotive one.
 */
class PackageNameResolver {

    /**
     * Returns the package name.
     */
    fun getPackageName(): String {
        // Automotive application ids map to the base package name; any other id is returned as is.
        return if ("it.garsatix.radiodeejay".contains("automotive")) {
            "it.android.gedi.onepodcast"
        } else {
            "it.garsatix.radiodeejay"
        }
    }
}
