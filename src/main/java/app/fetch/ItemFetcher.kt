package app.fetch

import auth2.AuthJwt

    /**
     * A single suspending fetch that takes an AuthJwt and returns no value.
     */
    interface ItemFetcher {
        suspend fun fetchItems(internal: AuthJwt)
    }
