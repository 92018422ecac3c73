package loader

interface PageLoader {
    /**
     * page and size are nullable, so paging arguments are optional.
     */
    suspend fun loadPage(page: Int?, size: Int?): Page
}
