/*
 * Supplies the drawable resource id of the downloading icon on each call.
 */
package download.handler

import it.garsatix.radiodeejay.R

object IconSupplierC : () -> Int {
    override fun invoke(): Int {
        return R.drawable.downloading
    }
}
