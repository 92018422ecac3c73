/*
 * Holds the fields that identify one tracked screen view. Its text form and hash also carry a page
 * mode of "free" and a refresh value of "no_refresh", which are fixed and stored in no property.
 */
package app.analytics3

data class FbaScreenData(val screenName: String,
                         val pageType: String,
                         val firstLevHierarchy: String,
                         val secondLevHierarchy: String? = null,
                         val thirdLevHierarchy: String? = null,
                         val screenClass: String,
                         val pubblicationDate: String? = null){

    /**
     * The fixed pageMode and pageRefresh texts appear here even though the class has no such
     * properties, and unset hierarchy levels print as "null".
     */
    override fun toString() = "FBAScreen(screenName=$screenName, pageType=$pageType, " +
                "firstLevHierarchy=$firstLevHierarchy, secondLevHierarchy=$secondLevHierarchy, thirdLevHierarchy=$thirdLevHierarchy, screenClass=$screenClass" +
                ", pageMode=free, pubblicationDate=$pubblicationDate" +
                ", pageRefresh=no_refresh)"

    // the fixed pageMode and pageRefresh values are part of the hash
    override fun hashCode(): Int {
        var result = screenName.hashCode()
        result = 31 * result + pageType.hashCode()
        result = 31 * result + firstLevHierarchy.hashCode()
        // Each optional field that is null adds 0 before the next multiply by 31, so the same
        // fields always give the same hash.
        result = 31 * result + (secondLevHierarchy?.hashCode() ?: 0)
        result = 31 * result + (thirdLevHierarchy?.hashCode() ?: 0)
        result = 31 * result + screenClass.hashCode()
        result = 31 * result + "free".hashCode()
        result = 31 * result + (pubblicationDate?.hashCode() ?: 0)
        result = 31 * result + "no_refresh".hashCode()
        return result
    }

}
