package app.fetch

import auth2.AuthJwt
import auth2.CustomJwt
import data.result.DataResult

    /**
     * The JWT lambda: trades the caller's token for the custom sign-in token.
     */
    interface ItemFetcher {
        suspend fun checkCustomJwt(authJwt: AuthJwt): DataResult<CustomJwt>
    }
