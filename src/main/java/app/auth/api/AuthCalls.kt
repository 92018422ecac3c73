/*
 * Declares one suspending operation that runs a named action with optional inputs.
 */
package app.auth.api

interface AuthCalls {
    suspend operator fun invoke(action: String, input: List<Pair<String, Any?>>?=null,loadingMessage:String? = null,maxUses:Int? = null, page: Int = 1):Any?
}
