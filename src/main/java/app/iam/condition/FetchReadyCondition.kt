/*
 * A condition over tokens grouped by section key. It is met once the section named by key holds a
 * non-null USER entry. It reports whichever of the USER and SUBSCRIPTION data has the greatest
 * rywToken.
 */
package app.iam.condition

import conditions.Condition
import conditions.TokenKey
import tokens.TokenKeys

class FetchReadyCondition(
    private val key: String
) : Condition {
    override fun isMet(indexedTokens: Map<String, Map<TokenKey, RywData?>>): Boolean {
        val tokensForSection = indexedTokens[key] ?: return false
        val peekToken = tokensForSection[TokenKeys.USER]
        return peekToken != null
    }

    /**
     * Tokens compare as strings; on a tie, maxByOrNull keeps the USER entry because it comes
     * first.
     */
    override fun getRywData(indexedTokens: Map<String, Map<TokenKey, RywData?>>): RywData? {
        val tokensForSection = indexedTokens[key] ?: return null
        return listOfNotNull(
            tokensForSection[TokenKeys.USER],
            tokensForSection[TokenKeys.SUBSCRIPTION]
        )
            .maxByOrNull { it.rywToken ?: "" }
    }

    override val id: String = ID
    companion object {
        const val ID: String = "IamFetchReadyCondition"
    }
}
