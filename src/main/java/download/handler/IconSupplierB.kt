/*
 * Supplies the drawable resource id of the plain download icon on each call.
 */
package download.handler

import it.garsatix.radiodeejay.R

object IconSupplierB : () -> Int {
    override fun invoke(): Int {
        return R.drawable.download
    }
}
