/*
 * Pairs an optional JWT with an optional error; toString masks only jwt and prints error as is.
 */
package auth2

import app.parsing.StringUtils

data class CustomJwt(val jwt: String?, val error: String?) {
   public override fun toString(): String {
      val maskedJwt = StringUtils.mask(jwt)
      return "CustomJwt(jwt=" + maskedJwt + ", error=" + error + ")"
   }
}
