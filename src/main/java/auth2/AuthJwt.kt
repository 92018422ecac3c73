/*
 * Holds a JWT and a hash id; toString masks both through StringUtils.mask.
 */
package auth2

import app.parsing.StringUtils

data class AuthJwt(val jwt: String, val hashId: String) {
  public override fun toString(): String {
      return "AuthJwt(jwt=" + StringUtils.mask(jwt) + ", hashId=" + StringUtils.mask(hashId) + ")"
  }

}
